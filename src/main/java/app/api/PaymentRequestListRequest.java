package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldelix.model.RequestsListBean;

import java.util.ArrayList;
import java.util.List;

import data.AppData;
import network.FormRequester;

// The downline's pending payment requests (paymentRequestsUrl) into AppData.requests: "REQUEST", or "ELSE" when none.
public class PaymentRequestListRequest extends FormRequester {

    public static PaymentRequestListRequest instance;

    public PaymentRequestListRequest(Context context) {
        super(context);
    }

    public static PaymentRequestListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestListRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        AppData.requests = new Gson().fromJson(response, new TypeToken<List<RequestsListBean>>() {}.getType());
        if (AppData.requests == null) {
            AppData.requests = new ArrayList<>();
        }
        callback.onResult(AppData.requests.isEmpty() ? "ELSE" : "REQUEST", AppData.requests.isEmpty() ? "No pending request" : "Load");
    }
}
