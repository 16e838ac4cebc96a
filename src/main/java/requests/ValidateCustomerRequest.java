package requests;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import beans.BeneficiaryBean;
import beans.DmtConfig;
import beans.LimitBean;
import data.AppData;

import network.FormRequester;

// Looks a sender up by mobile: "00" = known (its limits, and the service's settings and beneficiaries when sent), "463" = not registered.
public class ValidateCustomerRequest extends FormRequester {

    public static ValidateCustomerRequest instance;

    public ValidateCustomerRequest(Context context) {
        super(context);
    }

    public static ValidateCustomerRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ValidateCustomerRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        Gson gson = new Gson();
        if (json.has("limit")) {
            AppData.limitList = gson.fromJson(json.getString("limit"), new TypeToken<List<LimitBean>>() {}.getType());
        }
        if (json.has("config")) {
            AppData.config = AppData.displayInfo = gson.fromJson(json.getString("config"), DmtConfig.class);
        }
        if (json.has("recipient_list")) {
            AppData.beneficiaryList = gson.fromJson(json.getString("recipient_list"), new TypeToken<List<BeneficiaryBean>>() {}.getType());
        }
        callback.onResult(json.getString("statuscode"), json.getString("status"));
    }
}
