package app.api;

import android.content.Context;

import data.AppData;

// A page of the fund transfer statement (main or DMR) into AppData.dataSource: "FUND", or "ELSE" when empty.
public class ApiRequestManager extends ReportApiClient {

    public static ApiRequestManager instance;

    public ApiRequestManager(Context context) {
        super(context);
    }

    public static ApiRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequestManager(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        AppData.dataSource = parseStatement(response);
        report(AppData.dataSource);
    }
}
