package token;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.smslink.AppConstants;
import network.FormPostRequest;
import network.VolleySingleton;
import reporting.ErrorReporter;

// Gets a one-time request token from the server for the next call; an empty token when none came.
public class TokenProvider {

    public static void fetch(Context context, final TokenCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        FormPostRequest request = new FormPostRequest(AppConstants.responseTokenUrl, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String token = "";
                try {
                    token = new JSONObject(response).getString("token");
                } catch (JSONException e) {
                    ErrorReporter.getInstance().recordException(e);
                }
                callback.onResult(token, "", "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult("", "", "");
            }
        });
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }
}
