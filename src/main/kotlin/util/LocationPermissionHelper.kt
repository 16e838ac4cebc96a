package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

// Tells whether the device's location is on (AEPS sends where the agent is); when it is off it opens the
// location settings, answered under LOCATION_SETTINGS_REQUEST_CODE.
class LocationPermissionHelper(private val activity: Activity) {

    interface LocationPermissionCallback {
        fun onResult(hasPermission: Boolean)
    }

    fun verifyLocationPermission(callback: LocationPermissionCallback) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        if (!enabled) {
            activity.startActivityForResult(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), ActivityRequestCodes.LOCATION_SETTINGS_REQUEST_CODE
            )
        }
        callback.onResult(enabled)
    }
}
