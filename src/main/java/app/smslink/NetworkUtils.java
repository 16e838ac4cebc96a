package app.smslink;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

// Network and date checks shared by the screens, reached as NetworkUtils.Companion.
public class NetworkUtils {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        // True when the device has a connected network.
        public boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        // True when the text is a date in AppConstants.dateFormatDisplay.
        public boolean isValid(String date) {
            SimpleDateFormat format = new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH);
            format.setLenient(false);
            try {
                format.parse(date);
                return true;
            } catch (ParseException e) {
                return false;
            }
        }
    }
}
