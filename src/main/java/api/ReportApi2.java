package api;

import android.content.Context;

import com.google.gson.Gson;
import com.raldelix.model.ReportMainBean;

import data.AppData;

// Loads the main wallet's day book for a date range (todaysReportUrl) into AppData.mainAccountReport.
public class ReportApi2 extends ReportApi {

    public static ReportApi2 instance;

    public ReportApi2(Context context) {
        super(context);
    }

    public static ReportApi2 getInstance(Context context) {
        if (instance == null) {
            instance = new ReportApi2(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        AppData.mainAccountReport = new Gson().fromJson(firstRow(response), ReportMainBean.class);
        callback.onResult("RPM", "Load");
    }
}
