/*
 * Requests a completion status with a form POST and maps the statuscode in the JSON object reply
 * to a listener result, renaming SUCCESS to "COMP". The singleton stores the listener and the
 * request text in sendRequest and queues the request with a five-minute timeout and Volley's
 * default retries. Results come back through onResponse or onErrorResponse. HTTP failures are
 * converted to user messages by status code.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

import listener.ResponseListener;
import app.smslink.AppConstants;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class StatusRequest2 implements Response.Listener<String>, Response.ErrorListener {
    public Context context;
    public ResponseListener listener;
    public static final String TAG = "n";

    public RequestQueue queue;
    public static StatusRequest2 instance;
    public static SessionStore session;
    public String lastRequest = "blank";


    public StatusRequest2(Context context) {
        this.context = context;
        this.queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily builds the single instance. The context from the first call is kept for as long as
     * the instance lives, and later contexts are ignored.
     */
    public static StatusRequest2 getInstance(Context context) {
        if (instance == null) {
            instance = new StatusRequest2(context);
            session = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A body that is not a JSON object throws here and goes to the catch, which reports
            // ERROR and records the body.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                // For example, {"statuscode":"SUCCESS","status":"Done"} reaches the listener as
                // ("COMP", "Done").
                if (statuscode.equals("SUCCESS")) {
                    listener.onResult("COMP", status);

                } else if (statuscode.equals("FAILED")) {
                    listener.onResult(statuscode, status);

                } else {
                    // Unknown codes keep the code but replace the server's text with a fixed
                    // message.
                    listener.onResult(statuscode, "Server not Responding!");
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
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
        // 300000 ms per attempt with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(5 * 60 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonPostRequest.setRetryPolicy(policy);
        queue.add(jsonPostRequest);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            VolleyError volleyError = error;
            // Timeouts and connection failures carry no networkResponse and get msgServerError.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                String errorMessage;
                int networkResponse = volleyError.networkResponse.statusCode;
                // Only 404, 500, 503 and 504 have their own messages; others, such as 502, use
                // msgServerError.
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
        // Every Volley error is recorded in Crashlytics with the last request text.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }


}
