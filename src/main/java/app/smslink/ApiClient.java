package app.smslink;

import android.content.Context;
import android.location.LocationManager;

// Lookups the screens share.
public class ApiClient {

    public Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    // True when the GPS or the network location provider is on.
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
