package app.api;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Wallet-to-wallet calls (payee lookup, transfer): passes the server's statuscode and status on as they are.
public class HttpRequestSender extends FormRequester {

    public static HttpRequestSender instance;

    public HttpRequestSender(Context context) {
        super(context);
    }

    public static HttpRequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequestSender(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        callback.onResult(json.getString("statuscode"), json.getString("status"));
    }
}
