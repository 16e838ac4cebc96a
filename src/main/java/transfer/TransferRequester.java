package transfer;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Money transfers (UPI id payments, DMT): reports "VPA" on SUCCESS, any other code ("00", "PENDING", "FAILED") as it is.
public class TransferRequester extends FormRequester {

    public static TransferRequester instance;

    public TransferRequester(Context context) {
        super(context);
    }

    public static TransferRequester getInstance(Context context) {
        if (instance == null) {
            instance = new TransferRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String code = json.getString("statuscode");
        callback.onResult(code.equals("SUCCESS") ? "VPA" : code, json.getString("status"));
    }
}
