package ne;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

import data.AppData;
import oe.BeneficiaryItem;

import network.FormRequester;

// iPay/DMR6 beneficiary calls (list, remove, OTP): ("SEND", otp reference) when an OTP must confirm the step, ("0", message)
// when done (a list goes to AppData.ipayBeneficiaries), else (statuscode, message).
public class BeneficiaryService extends FormRequester {

    public static BeneficiaryService instance;

    public BeneficiaryService(Context context) {
        super(context);
    }

    public static BeneficiaryService getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryService(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String code = json.getString("statuscode");
        if (json.has("data")) {
            AppData.ipayBeneficiaries = new Gson().fromJson(json.getString("data"), new TypeToken<List<BeneficiaryItem>>() {}.getType());
        }
        callback.onResult(code, code.equals("SEND") ? json.getString("otpReference") : json.getString("status"));
    }
}
