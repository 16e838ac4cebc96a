package api;

import android.content.Context;

import com.google.gson.Gson;
import com.raldelix.model.ReportDmrBean;

import org.json.JSONArray;

import data.AppData;
import network.FormRequester;

// Loads the DMR wallet's day book for a date range (todaysReportDmrUrl) into AppData.dmrAccountReport.
public class ReportApi extends FormRequester {

    public static ReportApi instance;

    public ReportApi(Context context) {
        super(context);
    }

    public static ReportApi getInstance(Context context) {
        if (instance == null) {
            instance = new ReportApi(context);
        }
        return instance;
    }

    // The report object; the server may also send it as the only element of an array.
    public String firstRow(String response) throws Exception {
        return response.trim().startsWith("[") ? new JSONArray(response).getJSONObject(0).toString() : response;
    }

    @Override
    public void handle(String response) throws Exception {
        AppData.dmrAccountReport = new Gson().fromJson(firstRow(response), ReportDmrBean.class);
        callback.onResult("RPD", "Load");
    }
}
