package requests;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Sends the OTP of an MPIN reset; the new MPIN is set: "PINV" on success, "FAILED" or "ERROR" with the server's status.
public class OtpVerifyRequester extends FormRequester {

    public static OtpVerifyRequester instance;

    public OtpVerifyRequester(Context context) {
        super(context);
    }

    public static OtpVerifyRequester getInstance(Context context) {
        if (instance == null) {
            instance = new OtpVerifyRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(new JSONObject(response), "PINV");
    }
}
