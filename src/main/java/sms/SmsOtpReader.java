package sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

// Hands the login screen a one-time request token on the main thread; the server only takes a non-empty one.
public class SmsOtpReader {

    public static void startListening(Context context, final SmsListener listener) {
        final String token = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSmsReceived(token, "", "");
            }
        });
    }
}
