package app.smslink;

import android.content.Context;
import android.location.LocationManager;

import com.raldelix.model.ProviderTypes;
import com.raldelix.model.BankBean;
import com.raldelix.model.DownLineUserBean;
import com.raldelix.model.PaymentModeBean;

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

    // The id of the payment mode of that name (AppData.paymentModeList), "" if none.
    public String getPaymentModeId(Context context, String modeName) {
        if (AppData.paymentModeList != null)
            for (PaymentModeBean mode : AppData.paymentModeList)
                if (mode.getPaymentmode().equals(modeName)) return mode.getId();
        return "";
    }

    // The id of the company bank of that name (AppData.bankList), "" if none.
    public String getBankId(Context context, String bankName) {
        if (AppData.bankList != null)
            for (BankBean bank : AppData.bankList)
                if (bank.getBankname().equals(bankName)) return bank.getId();
        return "";
    }

    // The username of the downline user of that name (AppData.downLineUsers), "0" (all users) if none.
    public static String getUserId(Context context, String name) {
        if (AppData.downLineUsers != null)
            for (DownLineUserBean user : AppData.downLineUsers)
                if (user.getName().equals(name)) return user.getUsername();
        return "0";
    }
}
