package app.api;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Sends the login OTP; on success the session saved at the LOGINOTP step is logged in with the new api token.
public class LoginOtpRequest extends FormRequester {

    public static LoginOtpRequest instance;

    public LoginOtpRequest(Context context) {
        super(context);
    }

    public static LoginOtpRequest getInstance(Context context) {
        if (instance == null) {
            instance = new LoginOtpRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.getString("statuscode").equals("SUCCESS")) {
            store.saveUserLogin("login", json.getString("apiToken"), store.getDeviceId());
        }
        reportStatus(json, "SUCCESS");
    }
}
