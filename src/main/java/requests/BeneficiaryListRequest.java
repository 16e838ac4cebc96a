package requests;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldelix.model.BankBean;

import org.json.JSONObject;

import java.util.List;

import data.AppData;

import network.FormRequester;

// Loads the banks a beneficiary may hold into AppData.ekoBankList; "0" = done.
public class BeneficiaryListRequest extends FormRequester {

    public static BeneficiaryListRequest instance;

    public BeneficiaryListRequest(Context context) {
        super(context);
    }

    public static BeneficiaryListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryListRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.getString("statuscode").equals("0")) {
            AppData.ekoBankList = new Gson().fromJson(json.getString("banks"), new TypeToken<List<BankBean>>() {}.getType());
        }
        callback.onResult(json.getString("statuscode"), json.getString("status"));
    }
}
