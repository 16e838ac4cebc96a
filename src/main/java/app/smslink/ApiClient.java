package app.smslink;

import android.content.Context;
import android.location.LocationManager;

import com.raldelix.model.ProviderTypes;

import data.AppData;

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

    // "true" when the provider type asks for the transaction PIN (its enablepin), else "false".
    public static String getSetting(String category) {
        if (AppData.providerTypes != null) {
            for (ProviderTypes type : AppData.providerTypes) {
                if (type.getProvidertype().equals(category)) {
                    return type.getEnablepin().equals("true") ? "true" : "false";
                }
            }
        }
        return "false";
    }
}
