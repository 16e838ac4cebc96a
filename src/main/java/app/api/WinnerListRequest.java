/*
 * Loads the list of winners over the shared Volley queue, turns each JSON element into a
 * WinnerBean and publishes the list to AppData.winners. The caller is told with "WIN", or with
 * "ELSE" when the reply is empty. Callers use getInstance and then sendRequest. Volley calls
 * onResponse or onErrorResponse on the same instance, which report to the callback from the latest
 * sendRequest and send failures to Crashlytics.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldelix.model.WinnerBean;
import app.smslink.AppConstants;
import data.AppData;
import listener.ResponseListener;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WinnerListRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "k1";
    public ResponseListener callback;
    public static WinnerListRequest instance;

    public static SessionStore dbHelper;
    public Context context;
    public RequestQueue requestQueue;
    /**
     * Replaced with a new list at the start of every response.
     */
    public List<WinnerBean> winners;
    public String requestInfo = "blank";

    public WinnerListRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily builds the shared instance and its SessionStore, keeping the first Context passed in.
     */
    public static WinnerListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new WinnerListRequest(context);
            dbHelper = new SessionStore(context);
        }
        return instance;
    }

    /**
     * Chooses a message by HTTP status for 404, 500, 503 and 504, and uses msgServerError for any
     * other code or for a failure without a body.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                if (error.networkResponse.statusCode == 404) {
                    callback.onResult("ERROR", AppConstants.msgNotFound);
                } else if (error.networkResponse.statusCode == 500) {
                    callback.onResult("ERROR", AppConstants.msgGenericError);
                } else if (error.networkResponse.statusCode == 503) {
                    callback.onResult("ERROR", AppConstants.msgMaintenance);
                } else if (error.networkResponse.statusCode == 504) {
                    callback.onResult("ERROR", AppConstants.msgGatewayTimeout);
                } else {
                    callback.onResult("ERROR", AppConstants.msgServerError);
                }
                if (AppConstants.enabled) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", AppConstants.msgServerError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.msgServerError);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            winners = new ArrayList<WinnerBean>();
            // An empty reply publishes an empty list to AppData.winners before reporting ("ELSE",
            // "No Record Found!"). Code reading AppData afterwards sees no winners rather than an
            // earlier list.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                AppData.winners = winners;
                callback.onResult("ELSE", "No Record Found!");
            } else {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    WinnerBean bean = new WinnerBean();
                    // All six keys are read with getString. A record missing any of them aborts
                    // the parse before AppData is updated, and the caller receives "ERROR".
                    bean.setUser(jsonObject.getString("user"));
                    bean.setAwardedamount(jsonObject.getString("awardedamount"));
                    bean.setDescription(jsonObject.getString("description"));
                    bean.setSchemename(jsonObject.getString("schemename"));
                    bean.setTimestamp(jsonObject.getString("timestamp"));
                    bean.setParent(jsonObject.getString("parent"));
                    winners.add(bean);
                }
                AppData.winners = winners;
                // The callback carries only "Load", so the caller must read the winners from
                // AppData. With a three-element array, AppData.winners holds three beans when this
                // runs.
                callback.onResult("WIN", "Load");
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + response));
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConstants.enabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        FormPostRequest postDataRequest = new FormPostRequest(url, params, this, this);
        if (AppConstants.enabled) {
            Log.e(TAG, url.toString() + params.toString());
        }
        requestInfo = url.toString() + params.toString();
        // One retry is allowed: a 300000 ms first timeout, then 600000 ms on the retry.
        postDataRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(postDataRequest);
    }
}
