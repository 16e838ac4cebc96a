package requestmanager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldelix.model.LastTenBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import data.AppData;
import listener.ResponseListener;
import network.FormRequester;

// Loads the user's last ten transactions into AppData.lastTenList and reports "LAST" (an expired session: "FAILED").
public class LastTenFetcher extends FormRequester {

    public static LastTenFetcher instance;

    public LastTenFetcher(Context context) {
        super(context);
    }

    public static LastTenFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new LastTenFetcher(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    @Override
    public void handle(String response) throws Exception {
        if (response.trim().startsWith("{")) {
            reportStatus(new JSONObject(response), "LAST");
            return;
        }
        List<LastTenBean> rows = new Gson().fromJson(response, new TypeToken<List<LastTenBean>>() { }.getType());
        AppData.lastTenList = rows == null ? new ArrayList<LastTenBean>() : rows;
        callback.onResult("LAST", "Load");
    }
}
