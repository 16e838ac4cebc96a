/*
 * Runs one biometric transaction from device check to the transaction result, then hands that
 * result back to the caller. Location permission leads to a device-info capture. A valid reply
 * triggers a PID capture. The captured fields, device metadata, location and intent extras are
 * then merged into a request. The view model handles two network steps: submitCapture first, and
 * then processAeps once the initiate response arrives. Both outcomes leave through
 * finishWithCancel or finishWithSuccess, which return the finger count to the caller. State flows
 * between these callbacks only through the activity's fields, so the steps must run in this order.
 */
package com.lordafen.aepssdk.ui.scan

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import com.lordafen.aepssdk.data.InRequest
import com.lordafen.aepssdk.data.InitiateAepsResponse
import com.lordafen.aepssdk.data.ProcessAepsRequest
import com.lordafen.aepssdk.data.ProcessAepsResponse

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import res.LayoutIds
import res.StringIds
import res.ViewIds

import sdk.AepsSdk

import dialog.LoadingDialogFragment

import viewmodel.AepsViewModel
import viewmodel.AepsViewState

import util.ActivityRequestCodes
import util.LocationPermissionHelper
import util.ValidationUtils

import xml.CaptureFormRequest
import xml.XmlParser

/**
 * Drives the capture flow through system callbacks: permission results, activity results, location
 * updates and LiveData observers.
 */
class ScanFingerPrintActivity : AppCompatActivity() {

    private lateinit var locationManager: LocationManager
    /**
     * Holds only the most recently shown loading dialog, so a DISMISS closes that one.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set by the LocationPermissionHelper callback and by a successful location-settings result.
     * startLocationUpdates starts the capture only while this is true.
     */
    private var locationPermissionGranted = false

    /**
     * Built in submitAepsRequest and read in onInitiateResult. The initiate result must therefore
     * not arrive before a submit, or the lateinit access throws.
     */
    private lateinit var processAepsRequest: ProcessAepsRequest
    /**
     * Parsed from the device-info capture result and later copied into the PID response before
     * submission. It stays null if the device info was never valid.
     */
    private var deviceInfo: DeviceInfo? = null
    private var deviceName: String? = null
    private lateinit var selectedBank: Bank
    private var amount: String? = null
    private var mobileNumber: String? = null
    private var transactionMode: String? = null
    /**
     * Default coordinates that are sent unchanged unless the listener or a last known GPS fix
     * replaces them.
     */
    private var latitude = "18.5204"
    private var longitude = "73.8567"
    /**
     * Default that is always overwritten in readIntentExtras.
     */
    private var transactionType = "CASH_WITHDRAW"

    private val viewModel by viewModels<AepsViewModel>()

    /**
     * Taken from the intent (5 when the extra is absent), sent as fType in the request, and echoed
     * back in both finish results.
     */
    private var fingerCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.LAYOUT_SCAN_FINGER_PRINT)
        // Runs before requestLocationPermission so the permission flag can be set first. If the
        // helper's callback has not fired by then, the flag stays false and no capture is
        // launched.
        initDeviceListener()
        // Must follow setContentView, because it writes into the device-name TextView.
        readIntentExtras()
        observeViewModel()
        setupClickListeners()
        requestLocationPermission()
    }

    private fun requestLocationPermission() {
        // Only the fine-location check decides the branch. When it is missing, both coarse and
        // fine permissions are requested, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startLocationUpdates()
            // Permission is already granted; proceed with location access
        } else {
            // Request the permission
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), ActivityRequestCodes.LOCATION_PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == ActivityRequestCodes.LOCATION_PERMISSION_REQUEST_CODE) {
            // Every requested permission must be granted, so denying either coarse or fine closes
            // the screen. The screen closes without setResult, so the caller receives the default
            // cancelled result with no data.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // Permission granted, start location updates
                startLocationUpdates()
            } else {
                // Permission denied, show a message and finish the activity
                Toast.makeText(this, "Location permission is required", Toast.LENGTH_SHORT).show()
                finish() // Close the activity
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes toolbar navigation through the same cancel result as the close icon.
        finishWithCancel(getString(StringIds.TRANSACTION_CANCELLED))
        return true
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Assigned here, even when no updates start, so that onDestroy and submitAepsRequest can
        // use the manager once this has run.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationPermissionGranted) {
            // Starts the device-info capture whose reply comes back to onActivityResult under
            // CAPTURE_REQUEST_CODE, then subscribes to GPS updates. Updates are requested at
            // intervals of at least 10 ms or 10 m of movement.
            launchCaptureIntent()
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 10L, 10.0f, locationListener
            )
        }
    }

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // Handle location update
            Log.d("Sample", location.toString())
            // Stores coordinates as strings, since InRequest takes lat and long as text.
            latitude = location.latitude.toString()
            longitude = location.longitude.toString()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because the manager is initialized only when startLocationUpdates has run.
        if (::locationManager.isInitialized) locationManager.removeUpdates(locationListener)
    }

    override fun onBackPressed() {
        // Sets the cancel result before the default back handling finishes the activity.
        finishWithCancel(getString(StringIds.TRANSACTION_CANCELLED))
        super.onBackPressed()
    }

    @SuppressLint("SetTextI18n")
    private fun readIntentExtras() {
        selectedBank = Gson().fromJson(
            intent.getStringExtra(ActivityRequestCodes.IntentExtraKeys.SELECTED_BANK_KEY),
            object : TypeToken<Bank>() {}.type
        )
        deviceName =
            intent.getStringExtra(ActivityRequestCodes.IntentExtraKeys.DEVICE_NAME_KEY)
        mobileNumber =
            intent.getStringExtra(ActivityRequestCodes.IntentExtraKeys.MOBILE_NUMBER_KEY)
        transactionMode =
            intent.getStringExtra(ActivityRequestCodes.IntentExtraKeys.TRANSACTION_MODE_KEY)
        amount =
            intent.getStringExtra(ActivityRequestCodes.IntentExtraKeys.AMOUNT_KEY)
        // A missing extra becomes the literal text "null", because toString on a null String?
        // yields that.
        transactionType =
            intent.getStringExtra(ActivityRequestCodes.IntentExtraKeys.TRANSACTION_TYPE_KEY)
                .toString()

        // Defaults to 5 when the caller supplies no finger count.
        val noOfTimes = intent.getIntExtra(
            ActivityRequestCodes.IntentExtraKeys.FINGER_COUNT_EXTRA_KEY, 5
        )

        fingerCount = noOfTimes

        val deviceNameTextView = findViewById<TextView>(ViewIds.DEVICE_NAME_TEXT_VIEW)
        deviceNameTextView.text = "Selected device - $deviceName"
    }

    private fun initDeviceListener() {
        // Only records the helper's answer. Acting on it is left to startLocationUpdates.
        LocationPermissionHelper(this).verifyLocationPermission(object :
            LocationPermissionHelper.LocationPermissionCallback {
            override fun onResult(hasPermission: Boolean) {
                locationPermissionGranted = hasPermission
            }
        })
    }

    private fun observeViewModel() {
        // The three observers close the network chain. processResult ends the screen with success,
        // initiateResult triggers the second call, and viewState toggles the loading dialog.
        viewModel.processResult.observe(this) { result ->
            onProcessResult(result)
        }
        viewModel.initiateResult.observe(this) { result ->
            onInitiateResult(result)
        }
        viewModel.viewState.observe(this) { result ->
            applyLoadingState(result)
        }
    }

    private fun setupClickListeners() {
        findViewById<Button>(ViewIds.CANCEL_BUTTON).setOnClickListener {
            // Labelled as a cancel button, but it restarts the permission check and, when the flag
            // allows it, a new device-info capture.
            requestLocationPermission()
        }
        findViewById<ImageView>(ViewIds.CLOSE_IMAGE).setOnClickListener {
            finishWithCancel(getString(StringIds.TRANSACTION_CANCELLED))
        }
    }

    /**
     * An implicit Intent that carries only the capture action. Whichever app handles that action
     * answers in onActivityResult.
     */
    private fun launchCaptureIntent() = with(Intent()) {
        action = ActivityRequestCodes.CAPTURE_ACTION
        startActivityForResult(this, ActivityRequestCodes.CAPTURE_REQUEST_CODE)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results enter these branches. Any cancelled result, whatever the request
        // code, shows a single toast further down.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActivityRequestCodes.LOCATION_SETTINGS_REQUEST_CODE) {
                locationPermissionGranted = true
                // After location settings succeed, the flag is forced true and the permission path
                // runs again, so startLocationUpdates can launch the capture.
                requestLocationPermission()
            }
            if (requestCode == ActivityRequestCodes.CAPTURE_REQUEST_CODE) {
                val dnc = data?.getStringExtra("DNC")
                val dnr = data?.getStringExtra("DNR")
                val deviceInfo = data?.getStringExtra("DEVICE_INFO")
                val rdServiceInfo = data?.getStringExtra("RD_SERVICE_INFO")
                val deviceStatusText = findViewById<TextView>(ViewIds.DEVICE_STATUS_TEXT_VIEW)

                // The checks are ordered. A DNC extra wins over DNR, and both win over a missing
                // RD service info. Only when none of these three is present does parsing go ahead.
                if (dnc != null) {
                    deviceStatusText.text = getString(StringIds.DNC_MESSAGE)
                } else if (dnr != null) {
                    deviceStatusText.text = getString(StringIds.DNR_MESSAGE)
                } else if (rdServiceInfo.isNullOrEmpty()) {
                    deviceStatusText.text = getString(StringIds.RD_SERVICE_ERROR)
                } else {
                    val rdServiceInfoRes = XmlParser().parseRdServiceInfo(rdServiceInfo)
                    if (rdServiceInfoRes != null) {
                        if (ValidationUtils.isValid(deviceInfo)) {
                            this.deviceInfo = XmlParser().parseDeviceInfo(deviceInfo)
                            // Builds the default PID options from the form. The branches below may
                            // replace the XML for specific device names.
                            val inputPidData = CaptureFormRequest().apply {
                                fCount = "1"
                                fType = "0"
                                iCount = "0"
                                posh = "1"
                                timeout = "15000"
                                otp = ""
                                env = "P"
                            }
                            var pidXmlInit = inputPidData.formCaptureRequestXML()
                            // Compares the selected device name with string resources. The first
                            // match replaces the XML with a fixed option string. The form-options
                            // branch, or a name that matches nothing, keeps the form-built XML.
                            when (deviceName) {
                                getString(StringIds.DEVICE_NAME_STANDARD) -> {
                                    pidXmlInit =
                                        "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>"
                                }

                                getString(StringIds.DEVICE_NAME_SHORT_TIMEOUT) -> {
                                    inputPidData.posh = "UNKNOWN"
                                    pidXmlInit =
                                        "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"\" posh=\"UNKNOWN\" /><Demo></Demo><CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>"
                                }

                                getString(StringIds.DEVICE_NAME_CONNECTION) -> {
                                    pidXmlInit =
                                        "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><Demo></Demo><CustOpts><Param name=\"\" value=\"\"/> <Param name=\"Connection\" value=\"Y\"/></CustOpts></PidOptions>"
                                }

                                getString(StringIds.DEVICE_NAME_FORM_OPTIONS) -> {
                                    // keeps the options built by the form
                                }

                                getString(StringIds.DEVICE_NAME_LEFT_THUMB) -> {
                                    pidXmlInit = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"LEFT_THUMB\"  /></PidOptions>"
                                }

                                getString(StringIds.DEVICE_NAME_XML_DECLARED) -> {
                                    pidXmlInit =
                                        "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions><Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>"
                                }
                            }

                            // An empty options string starts no PID capture, and the screen then
                            // waits with no status change.
                            if (pidXmlInit.isNotEmpty()) {
                                val intent = Intent()
                                intent.action = ActivityRequestCodes.PID_ACTION
                                intent.putExtra("PID_OPTIONS", pidXmlInit)
                                // The reply returns under PID_REQUEST_CODE and is handled in the
                                // branch below.
                                startActivityForResult(
                                    intent, ActivityRequestCodes.PID_REQUEST_CODE
                                )
                            }

                        } else {
                            deviceStatusText.text = getString(StringIds.DEVICE_INFO_INVALID)
                        }
                    } else {
                        deviceStatusText.text = getString(StringIds.RD_SERVICE_INFO_INVALID)
                        Toast.makeText(
                            applicationContext,
                            getString(StringIds.RD_SERVICE_INFO_INVALID_TOAST),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            if (requestCode == ActivityRequestCodes.PID_REQUEST_CODE) {
                val pidData = data?.getStringExtra("PID_DATA")
                ValidationUtils.isValid(pidData)
                // A null parse result leads to a toast rather than a submit.
                val pidDataRes = XmlParser().parseCaptureResponse(pidData)

                if (pidDataRes != null) {
                    val sessionKey = pidDataRes.sessionKey
                    val hmac = pidDataRes.hmac
                    val piddata = pidDataRes.piddata
                    // The session key, HMAC and PID data must all be valid. If any one fails, the
                    // device's error info is shown as status instead.
                    if (ValidationUtils.isValid(sessionKey) && ValidationUtils.isValid(hmac) && ValidationUtils.isValid(
                            piddata
                        )
                    ) {
                        // Each device-info field overrides the parsed capture value only when
                        // valid. Because the block runs only when deviceInfo is non-null, a
                        // missing deviceInfo means submitAepsRequest is never called.
                        deviceInfo?.apply {
                            if (ValidationUtils.isValid(dpId)) pidDataRes.dpID = dpId
                            if (ValidationUtils.isValid(rdsId)) pidDataRes.rdsID = rdsId
                            if (ValidationUtils.isValid(rdsVer)) pidDataRes.rdsVer = rdsVer
                            if (ValidationUtils.isValid(dc)) pidDataRes.dc = dc
                            if (ValidationUtils.isValid(mi)) pidDataRes.mi = mi
                            if (ValidationUtils.isValid(mc)) pidDataRes.mc = mc
                            if (ValidationUtils.isValid(dpId)) pidDataRes.dpID = dpId
                            if (ValidationUtils.isValid(pidDatatype)) pidDataRes.pidDatatype =
                                pidDatatype
                            submitAepsRequest(pidDataRes)
                        }
                    } else {
                        val deviceStatusText =
                            findViewById<TextView>(ViewIds.DEVICE_STATUS_TEXT_VIEW)
                        // Shows the capture's own error text, which may be empty.
                        deviceStatusText.text = pidDataRes.errInfo
                    }
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(StringIds.PID_PARSE_ERROR),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }


        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "User cancelled", Toast.LENGTH_LONG).show()
        }
    }

    @SuppressLint("MissingPermission")
    private fun submitAepsRequest(pidDataRes: CaptureResponse) {
        // A last known GPS fix takes precedence over listener values. A null fix keeps whatever
        // latitude and longitude are already held.
        val lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

        lastKnownLocation?.let {
            latitude = lastKnownLocation.latitude.toString()
            longitude = lastKnownLocation.longitude.toString()
        }

        // The shared SDK configuration supplies the retailer API token for both the stored request
        // and the initial call.
        val agent = AepsSdk.getInstance().configuration
        // agent_id is left empty here and filled in onInitiateResult from the first transaction.
        // The amount is normalized through Double, so "100" becomes "100.0", while a null amount
        // becomes "null" and fails to parse.
        val inRequest = InRequest(
            agent_id = "", amount = amount.toString().toDouble().toString(),
            transactionmode = transactionMode.toString(),
            bankiin = selectedBank.bank_iin,
            lat = latitude,
            long = longitude,
            mobilenumber = mobileNumber.toString(),
            terminalid = "",
            sp_key = transactionType,
            pIdDataType = pidDataRes.pidDatatype,
            pIdData = pidDataRes.piddata,
            ci = pidDataRes.ci,
            dc = pidDataRes.dc,
            dpID = pidDataRes.dpID,
            errCode = pidDataRes.errCode,
            errInfo = pidDataRes.errInfo,
            fCount = pidDataRes.fCount,
            fType = fingerCount.toString(),
            hmac = pidDataRes.hmac,
            iCount = pidDataRes.iCount,
            mc = pidDataRes.mc,
            mi = pidDataRes.mi,
            nMPoints = pidDataRes.nmPoints,
            pCount = pidDataRes.pCount,
            pType = pidDataRes.pType,
            qScore = pidDataRes.qScore,
            rdsID = pidDataRes.rdsID,
            rdsVer = pidDataRes.rdsVer,
            sessionKey = pidDataRes.sessionKey,
            srno = pidDataRes.srno
        )

        // Kept in a field rather than sent now, because it can go out only after the initiate step
        // returns an agent id.
        processAepsRequest = ProcessAepsRequest(
            apiToken = agent?.retailerDetail?.apiToken, request = inRequest,
            param = "Android Client"
        )
        // The first network step sends only the token, format, amount and sp_key. A null token
        // makes the String cast throw before the call.
        viewModel.submitCapture(
            mapOf(
                "apiToken" to (agent?.retailerDetail?.apiToken as String),
                "format" to "json",
                "amt" to amount.toString().toDouble().toString(),
                "sp_key" to transactionType
            )
        )
    }

    private fun onInitiateResult(initiateAepsResponse: InitiateAepsResponse) {
        Log.d("onInitiateAepsResponse:", Gson().toJson(initiateAepsResponse))
        // A status code of FAILED or RPI ends the flow with the server's status text. Any other
        // code continues to the process step.
        if (initiateAepsResponse.statuscode == "FAILED" || initiateAepsResponse.statuscode == "RPI") {
            finishWithCancel(initiateAepsResponse.status.toString())
        } else {
            processAepsRequest.request?.apply {
                // Reads the first transaction, so the response must contain at least one
                // transaction.
                this.agent_id = (initiateAepsResponse.transactions[0].agent_id)
            }
            viewModel.processAeps(processAepsRequest)
        }
    }

    private fun onProcessResult(processAepsResponse: ProcessAepsResponse) {
        // Stores the response on the SDK singleton, where the caller can read it after the success
        // result.
        AepsSdk.getInstance().processAepsResponse = processAepsResponse
        Log.d("onProcessAepsResponse: ", Gson().toJson(processAepsResponse))
        finishWithSuccess("Successfully fetched")
    }

    private fun applyLoadingState(viewState: AepsViewState) {
        // Each LOADING shows a new dialog and overwrites the reference. DISMISS closes only that
        // latest dialog, and any other state is ignored.
        when (viewState) {
            AepsViewState.LOADING -> {
                loadingDialog = LoadingDialogFragment.newInstance(getString(StringIds.NET_REQ_MESSAGE))
                loadingDialog?.show(supportFragmentManager, "loadingDialog")
            }

            AepsViewState.DISMISS -> {
                loadingDialog?.dismiss()
            }

            else -> {
            }
        }
    }

    /**
     * Both exit helpers attach the finger count along with their message. The cancel path uses
     * RESULT_CANCELED.
     */
    private fun finishWithCancel(message: String) = with(Intent()) {
        putExtra(ActivityRequestCodes.IntentExtraKeys.CANCEL_MESSAGE_KEY, message)
        putExtra(ActivityRequestCodes.IntentExtraKeys.FINGER_COUNT_KEY, fingerCount)
        setResult(RESULT_CANCELED, this)
        finish()
    }

    /**
     * The success path uses RESULT_OK. This is the only exit that returns success, and it is
     * reached only through onProcessResult.
     */
    private fun finishWithSuccess(message: String) = with(Intent()) {
        putExtra(ActivityRequestCodes.IntentExtraKeys.SUCCESS_MESSAGE_KEY, message)
        putExtra(ActivityRequestCodes.IntentExtraKeys.FINGER_COUNT_KEY, fingerCount)
        setResult(RESULT_OK, this)
        finish()
    }
}
