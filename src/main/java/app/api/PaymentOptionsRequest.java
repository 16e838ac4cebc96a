/*
 * Queries the available payment options. On success, it stores the three option values dcupi,
 * ccwallet and netbanking in the SessionStore, then passes the server's statuscode and status to
 * the caller. Callers use getInstance and then sendRequest. Volley answers through onResponse or
 * onErrorResponse on this instance, which report to the callback from the latest sendRequest and
 * log failures to Crashlytics.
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

public class PaymentOptionsRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "n0";
    public ResponseListener callback;
    public static PaymentOptionsRequest instance;

    public static SessionStore dbHelper;
    public Context context;
    public RequestQueue requestQueue;
    public String requestInfo = "blank";

    public PaymentOptionsRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static PaymentOptionsRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentOptionsRequest(context);
            // dbHelper is created only on the first getInstance call. The save on a SUCCESS reply
            // relies on it.
            dbHelper = new SessionStore(context);
        }
        return instance;
    }

    /**
     * Every failure, whatever its cause or HTTP status, is reported with the same connection
     * message. There is no per-status mapping here.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.enabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The body must parse as a JSON object holding "statuscode" and "status". Anything
            // else lands in the catch and reaches the caller as "ERROR".
            JSONObject jsonObject = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
                FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + response));
            } else {
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                // SUCCESS reads three more keys and saves them before notifying. If any of them is
                // missing, the save is skipped and the result is "ERROR". FAILED passes its status
                // text through. Any other code, such as "PENDING", arrives as ("PENDING", "Server
                // not Responding!").
                if (statuscode.equals("SUCCESS")) {
                    String upi = jsonObject.getString("dcupi");
                    String ccwallet = jsonObject.getString("ccwallet");
                    String netbanking = jsonObject.getString("netbanking");
                    dbHelper.saveUpiOptions(upi, ccwallet, netbanking);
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

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        FormPostRequest postDataRequest = new FormPostRequest(url, params, this, this);
        if (AppConstants.enabled) {
            Log.e(TAG, url.toString() + params.toString());
        }
        requestInfo = url.toString() + params.toString();
        // single attempt, no retries
        postDataRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0f));
        // Queued last, after callback and requestInfo are set, because Volley may deliver the
        // reply at any time once the request is on the queue.
        requestQueue.add(postDataRequest);
    }
}
