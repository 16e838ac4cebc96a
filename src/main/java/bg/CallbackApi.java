package bg;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

// JSON POSTs to the URLs the server hands out (the UPI order's callback), on one shared client.
public class CallbackApi {

    public static CallbackApi instance;
    public final OkHttpClient client = new OkHttpClient();

    public static CallbackApi getInstance() {
        if (instance == null) {
            instance = new CallbackApi();
        }
        return instance;
    }

    public Call postJson(String url, String json) {
        RequestBody body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        return client.newCall(new Request.Builder().url(url).post(body).build());
    }
}
