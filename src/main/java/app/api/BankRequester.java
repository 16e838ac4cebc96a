package app.api;

import android.content.Context;

import com.raldelix.model.BankBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import data.AppData;
import network.FormRequester;

// The company bank accounts (banksUrl) into AppData.bankList: "BANK", or "ELSE" when there are none.
public class BankRequester extends FormRequester {

    public static BankRequester instance;

    public BankRequester(Context context) {
        super(context);
    }

    public static BankRequester getInstance(Context context) {
        if (instance == null) {
            instance = new BankRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        List<BankBean> banks = new ArrayList<>();
        JSONArray rows = response.equals("null") || response.equals("") ? new JSONArray() : new JSONArray(response);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            BankBean bank = new BankBean();
            bank.setId(row.getString("id"));
            bank.setBankname(row.getString("bankname"));
            bank.setAccountname(row.getString("accountname"));
            bank.setAccountnumber(row.getString("accountnumber"));
            bank.setIfsc(row.getString("ifsc"));
            bank.setBranchname(row.getString("branchname"));
            bank.setIsmain(row.getString("ismain"));
            bank.setIsdmr(row.getString("isdmr"));
            banks.add(bank);
        }
        AppData.bankList = banks;
        callback.onResult(banks.isEmpty() ? "ELSE" : "BANK", banks.isEmpty() ? "Bank details not found!" : "Load");
    }
}
