package app.api;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Credits (or debits) a downline user's balance (addBalanceUrl): "CRDR" on success, "FAILED" or "ERROR" with the status.
public class ApiClient extends FormRequester {

    public static ApiClient instance;

    public ApiClient(Context context) {
        super(context);
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(new JSONObject(response), "CRDR");
    }
}
