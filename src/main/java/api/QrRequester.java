package api;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// The user's static UPI QR: reports "QR" with the image URL, else the server's code and message.
public class QrRequester extends FormRequester {

    public static QrRequester instance;

    public QrRequester(Context context) {
        super(context);
    }

    public static QrRequester getInstance(Context context) {
        if (instance == null) {
            instance = new QrRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String code = json.getString("statuscode");
        callback.onResult(code.equals("SUCCESS") ? "QR" : code, json.getString("status"));
    }
}
