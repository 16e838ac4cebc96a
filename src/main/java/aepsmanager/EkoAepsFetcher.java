package aepsmanager;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import listener.ResponseListener;
import network.FormRequester;

// Asks the server for the Eko AePS gateway's keys: SUCCESS reports ("100", the whole answer), otherwise ("101", status).
public class EkoAepsFetcher extends FormRequester {

    public static EkoAepsFetcher instance;

    public EkoAepsFetcher(Context context) {
        super(context);
    }

    public static EkoAepsFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new EkoAepsFetcher(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.getString("statuscode").equals("SUCCESS")) {
            callback.onResult("100", response);
        } else {
            callback.onResult("101", json.getString("status"));
        }
    }
}
