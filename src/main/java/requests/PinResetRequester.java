package requests;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Asks the server to reset the MPIN (it sends an OTP): "PIN" on success, "FAILED" or "ERROR" with the server's status.
public class PinResetRequester extends FormRequester {

    public static PinResetRequester instance;

    public PinResetRequester(Context context) {
        super(context);
    }

    public static PinResetRequester getInstance(Context context) {
        if (instance == null) {
            instance = new PinResetRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(new JSONObject(response), "PIN");
    }
}
