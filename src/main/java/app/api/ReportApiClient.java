package app.api;

import android.content.Context;

import com.raldelix.model.FundReceivedBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import data.AppData;
import network.FormRequester;

// A page of the fund received statement (main or DMR) into AppData.fundReceivedList: "FUND", or "ELSE" when empty.
public class ReportApiClient extends FormRequester {

    public static ReportApiClient instance;

    public ReportApiClient(Context context) {
        super(context);
    }

    public static ReportApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ReportApiClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        AppData.fundReceivedList = parseStatement(response);
        report(AppData.fundReceivedList);
    }

    public void report(List<FundReceivedBean> rows) {
        callback.onResult(rows.isEmpty() ? "ELSE" : "FUND", rows.isEmpty() ? "No Record Found!" : "Load");
    }

    // The rows of a fund statement (received or transferred; paymentby = the other user).
    public static List<FundReceivedBean> parseStatement(String response) throws Exception {
        List<FundReceivedBean> list = new ArrayList<>();
        JSONArray rows = response.equals("null") || response.equals("") ? new JSONArray() : new JSONArray(response);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            FundReceivedBean bean = new FundReceivedBean();
            bean.setPaymentby(row.getString("paymentby"));
            bean.setCREDIT(row.getString("CREDIT"));
            bean.setDEBIT(row.getString("DEBIT"));
            bean.setBalance(row.getString("balance"));
            bean.setTranid(row.getString("tranid"));
            bean.setPaymentinfo(row.getString("paymentinfo"));
            bean.setPaymentMode(row.getString("paymentmode"));
            bean.setTimestamp(row.getString("timestamp"));
            list.add(bean);
        }
        return list;
    }
}
