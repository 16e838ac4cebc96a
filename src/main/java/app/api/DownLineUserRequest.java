/*
 * Posts form parameters through the Volley request queue and turns a JSON array reply into a list
 * of down-line users, each holding a username and a name. Callers obtain the singleton and call
 * sendRequest with a listener. Volley then calls onResponse or onErrorResponse, which report
 * through that listener. A full parse publishes the list to AppData.downLineUsers before
 * signalling "DOWNUSER".
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.raldelix.model.DownLineUserBean;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import listener.ResponseListener;
import app.smslink.AppConstants;
import data.AppData;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DownLineUserRequest implements Response.Listener<String>, Response.ErrorListener {

    public Context context;
    public ResponseListener listener;
    public static final String TAG = "p";

    public RequestQueue queue;
    public static DownLineUserRequest instance;
    public static SessionStore session;
    public String lastRequest = "blank";

    public List<DownLineUserBean> downLineUsers;

    public DownLineUserRequest(Context context) {
        this.context = context;
        this.queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the single instance and its SessionStore on first use. The context given then
     * is kept, and later contexts are ignored.
     */
    public static DownLineUserRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DownLineUserRequest(context);
            session = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        try {
            downLineUsers = new ArrayList<>();
            // Only the exact bodies "null", empty and "[]" take the ELSE path. Any other text must
            // parse as a JSON array, or the catch reports ERROR.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    DownLineUserBean downLineUser = new DownLineUserBean();
                    // Both keys are required in each element. A missing one throws, so AppData
                    // keeps its previous list while downLineUsers holds the elements read before
                    // the failure.
                    downLineUser.setUsername(jsonObject.getString("username"));
                    downLineUser.setName(jsonObject.getString("name"));
                    downLineUsers.add(downLineUser);
                }
                AppData.downLineUsers = downLineUsers;
                listener.onResult("DOWNUSER", "Load");
            } else {
                listener.onResult("ELSE", "No Record Found User!");
            }

        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
            // The raw body is attached along with the last request, so the failing reply can be
            // inspected in Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
        if (AppConstants.enabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String URL, final Map<String, String> jsonPayLoad) {
        this.listener = listener;
        FormPostRequest jsonPostRequest = new FormPostRequest(URL, jsonPayLoad, this, this);
        if (AppConstants.enabled) {
            Log.e(TAG, URL.toString() + jsonPayLoad.toString());
        }
        lastRequest = URL.toString() + jsonPayLoad.toString();
        // 300000 ms per attempt, retried according to Volley's default count and backoff.
        RetryPolicy policy = new DefaultRetryPolicy(5 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonPostRequest.setRetryPolicy(policy);
        queue.add(jsonPostRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            VolleyError volleyError = error;
            // Without a networkResponse (timeout, no connection), the status mapping is skipped
            // and msgServerError is sent.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                String errorMessage;
                int networkResponse = volleyError.networkResponse.statusCode;
                if (networkResponse == HttpURLConnection.HTTP_NOT_FOUND) {
                    errorMessage = AppConstants.msgNotFound;//error is "Not found"
                } else if (networkResponse == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    errorMessage = AppConstants.msgGenericError;//error is "internal server"
                } else if (networkResponse == HttpURLConnection.HTTP_UNAVAILABLE) {
                    errorMessage = AppConstants.msgMaintenance;//error is "maintenance"
                } else if (networkResponse == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                    errorMessage = AppConstants.msgGatewayTimeout;//error is "gateway timeout"
                } else {
                    errorMessage = AppConstants.msgServerError;
                }
                listener.onResult("ERROR" , errorMessage);
                if (AppConstants.enabled) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                listener.onResult("ERROR" , AppConstants.msgServerError);
            }

        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult("ERROR" , AppConstants.msgServerError);
        }
        // Recorded for every error, including those already mapped to a user message.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }


}
