package requests;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import beans.BeneficiaryBean;
import data.AppData;

import network.FormRequester;

// Loads (or changes, then reloads) the sender's beneficiaries into AppData.beneficiaryList; "0" = done.
public class TransactionRequest extends FormRequester {

    public static TransactionRequest instance;

    public TransactionRequest(Context context) {
        super(context);
    }

    public static TransactionRequest getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.getString("statuscode").equals("0")) {
            AppData.beneficiaryList = new Gson().fromJson(json.getString("recipient_list"), new TypeToken<List<BeneficiaryBean>>() {}.getType());
        }
        callback.onResult(json.getString("statuscode"), json.getString("status"));
    }
}
