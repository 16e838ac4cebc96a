package app.api;

import android.content.Context;

import com.raldelix.model.HistoryBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import data.AppData;
import network.FormRequester;

// Loads a page of the main wallet's transaction history (transactionsUrl) into AppData.historyList.
public class ApiClient2 extends FormRequester {

    public static ApiClient2 instance;

    public ApiClient2(Context context) {
        super(context);
    }

    public static ApiClient2 getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient2(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        if (response.equals("null") || response.equals("") || response.equals("[]")) {
            callback.onResult("ELSE", "No Record Found!");
            return;
        }
        JSONArray rows = new JSONArray(response);
        List<HistoryBean> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            HistoryBean bean = new HistoryBean();
            bean.setSummary(row.getString("summary"));
            bean.setDeduction(row.getString("deduction"));
            bean.setAmt(row.getString("amt"));
            bean.setBalance(row.getString("balance"));
            bean.setStatus(row.getString("status"));
            bean.setTimestamp(row.getString("timestamp"));
            bean.setIsrefundrequest(row.getString("isrefundrequest"));
            bean.setIsrefundprocessed(row.getString("isrefundprocessed"));
            bean.setOpname(row.getString("opname"));
            bean.setMn(row.getString("mn"));
            bean.setTranid(row.getString("tranid"));
            bean.setOptranid(row.getString("optranid"));
            bean.setProvidertype(row.getString("providertype"));
            bean.setServiceproviderid(row.getString("serviceproviderid"));
            items.add(bean);
        }
        AppData.historyList = items;
        callback.onResult("HISTORY", "Load");
    }
}
