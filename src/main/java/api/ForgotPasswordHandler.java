package api;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Asks the server to send the user a new password: "SEND" on success, "FAILED" or "ERROR" with the server's status.
public class ForgotPasswordHandler extends FormRequester {

    public static ForgotPasswordHandler instance;

    public ForgotPasswordHandler(Context context) {
        super(context);
    }

    public static ForgotPasswordHandler getInstance(Context context) {
        if (instance == null) {
            instance = new ForgotPasswordHandler(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(new JSONObject(response), "SEND");
    }
}
