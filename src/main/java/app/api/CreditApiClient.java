package app.api;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Marks a payment request accepted (updatePaymentRequestStatusUrl, status "1"): "ACCEPT" on success, else "FAILED"/"ERROR".
public class CreditApiClient extends FormRequester {

    public static CreditApiClient instance;

    public CreditApiClient(Context context) {
        super(context);
    }

    public static CreditApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new CreditApiClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(new JSONObject(response), "ACCEPT");
    }
}
