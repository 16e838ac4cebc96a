package requestmanager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldelix.model.BannerBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import data.AppData;
import listener.ResponseListener;
import network.FormRequester;

// Loads the banners of the top slider into AppData.topBanners and reports "899" (an expired session: "FAILED").
public class OfferBannerFetcher extends FormRequester {

    public static OfferBannerFetcher instance;

    public OfferBannerFetcher(Context context) {
        super(context);
    }

    public static OfferBannerFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new OfferBannerFetcher(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    @Override
    public void handle(String response) throws Exception {
        if (response.trim().startsWith("{")) {
            reportStatus(new JSONObject(response), "899");
            return;
        }
        List<BannerBean> rows = new Gson().fromJson(response, new TypeToken<List<BannerBean>>() { }.getType());
        show(rows == null ? new ArrayList<BannerBean>() : rows);
    }

    public void show(List<BannerBean> banners) {
        AppData.topBanners = banners;
        callback.onResult("899", "Load");
    }
}
