/*
 * Asks the server for the state of a transaction and passes its statuscode and status to a
 * ResponseListener. Callers use getInstance and then sendRequest, and Volley calls onResponse or
 * onErrorResponse on the same instance. Results go to the callback from the most recent
 * sendRequest, and failures are also logged to Crashlytics with the URL and params.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.smslink.AppConstants;
import listener.ResponseListener;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

import org.json.JSONObject;

public class TransactionStatusRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "l";
    public ResponseListener callback;
    public static TransactionStatusRequest instance;

    public static SessionStore dbHelper;
    public Context context;
    public RequestQueue requestQueue;
    public String requestInfo = "blank";

    public TransactionStatusRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the shared instance and its SessionStore on the first call only, keeping that first
     * Context.
     */
    public static TransactionStatusRequest getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionStatusRequest(context);
            dbHelper = new SessionStore(context);
        }
        return instance;
    }

    /**
     * Maps HTTP 404, 500, 503 and 504 to their own messages. Any other status, or an error with no
     * response body, becomes msgServerError. The Crashlytics report follows in all cases.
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
            // The body must be a JSON object containing "statuscode" and "status". Otherwise the
            // catch reports "ERROR".
            JSONObject jsonObject = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                // SUCCESS and FAILED both pass code and text through unchanged. Any other code
                // keeps its name but gets a fixed message, so
                // {"statuscode":"PENDING","status":"x"} yields ("PENDING", "Server not
                // Responding!").
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult(statuscode, status);
                } else if (statuscode.equals("FAILED")) {
                    callback.onResult(statuscode, status);
                } else {
                    callback.onResult(statuscode, "Server not Responding!");
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + response));
        }
        if (AppConstants.enabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    /**
     * Stores the callback and requestInfo before queuing, because the reply handlers read both
     * fields.
     */
    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        FormPostRequest postDataRequest = new FormPostRequest(url, params, this, this);
        if (AppConstants.enabled) {
            Log.e(TAG, url.toString() + params.toString());
        }
        requestInfo = url.toString() + params.toString();
        // Allows one retry: 300000 ms on the first attempt and 600000 ms on the second, under the
        // 1.0 backoff multiplier.
        postDataRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(postDataRequest);
    }
}
