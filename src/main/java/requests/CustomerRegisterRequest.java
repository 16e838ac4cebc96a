package requests;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Registers a sender, or confirms its OTP; the server's statuscode is passed on ("00" = done).
public class CustomerRegisterRequest extends FormRequester {

    public static CustomerRegisterRequest instance;

    public CustomerRegisterRequest(Context context) {
        super(context);
    }

    public static CustomerRegisterRequest getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerRegisterRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        callback.onResult(json.getString("statuscode"), json.getString("status"));
    }
}
