/*
 * Queues a FormPostRequest on the app's shared Volley queue and turns the reply into a tagged
 * result for a ResponseListener. sendRequest stores the listener and the request text, and Volley
 * then calls onResponse or onErrorResponse on this same object. A JSON reply whose statuscode is
 * SUCCESS or FAILED is reported under the tag LOGOUT. HTTP failures map to AppConstants messages
 * under ERROR and are sent to Crashlytics.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.smslink.AppConstants;
import listener.ResponseListener;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;

import java.util.Map;

import org.json.JSONObject;

public class LogoutStatusHandler implements Response.Listener<String>, Response.ErrorListener {

    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    /**
     * Created on the first getInstance call. Because callback and lastRequest belong to this one
     * object, a second sendRequest before a reply arrives replaces both.
     */
    public static LogoutStatusHandler instance = null;
    public static SessionStore store = null;
    public static final String TAG = "d0";
    /**
     * Holds the url plus params of the latest sendRequest and is attached to each Crashlytics
     * report.
     */
    public String lastRequest = "blank";

    public LogoutStatusHandler(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static LogoutStatusHandler getInstance(Context ctx) {
        if (instance == null) {
            instance = new LogoutStatusHandler(ctx);
            store = new SessionStore(ctx);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // A failure is mapped by status code only when it carries a code and a body; any other
            // failure gets the generic server message. Example: HTTP 502 falls to default and
            // gives msgServerError.
            if (response != null && response.data != null) {
                switch (response.statusCode) {

                    case 404:
                        callback.onResult("ERROR", AppConstants.msgNotFound);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConstants.msgGenericError);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConstants.msgMaintenance);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConstants.msgGatewayTimeout);
                        break;
                    default:
                        callback.onResult("ERROR", AppConstants.msgServerError);

                }
                if (AppConstants.enabled) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", AppConstants.msgServerError);
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.msgServerError);
        }
        // Runs after the mapping, even when the catch fired, so the report carries both
        // lastRequest and Volley's error text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The literal text null, an empty body and [] all count as no data, so they never
            // reach JSONObject.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                JSONObject obj = new JSONObject(response);

                String statuscode = obj.getString("statuscode");

                String status = obj.getString("status");
                // SUCCESS and FAILED both give the tag LOGOUT with the server's status text. Any
                // other code, say PENDING, becomes the tag itself. A missing key throws and ends
                // in the ERROR catch.
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult("LOGOUT", status);
                } else if (statuscode.equals("FAILED")) {
                    callback.onResult("LOGOUT", status);
                } else {
                    callback.onResult(statuscode, "Server not Responding!");
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            if (AppConstants.enabled) Log.e(TAG, e.toString());
        }
        if (AppConstants.enabled) Log.e(TAG, "Response  :: " + response);
    }


    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        callback = listener;

        FormPostRequest sr = new FormPostRequest(url, params, this, this);
        if (AppConstants.enabled) Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString() + params.toString();
        // Sets a five-minute initial timeout, one retry and a backoff multiplier of 1.0.
        sr.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(sr);

    }

}
