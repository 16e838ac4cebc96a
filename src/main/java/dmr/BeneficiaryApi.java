package dmr;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Deletes a beneficiary of the sender: SUCCESS is reported as "DEL".
public class BeneficiaryApi extends FormRequester {

    public static BeneficiaryApi instance;

    public BeneficiaryApi(Context context) {
        super(context);
    }

    public static BeneficiaryApi getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryApi(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(new JSONObject(response), "DEL");
    }
}
