/*
 * Submits an order as a form POST and maps the statuscode in the JSON object reply to a listener
 * result. sendRequest stores the listener and the request text, then queues a single-attempt
 * request. Volley later calls onResponse or onErrorResponse on the singleton. A SUCCESS reply is
 * reported as "ORDERID" with the server's status text, and every transport error gets one fixed
 * connectivity message.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import listener.ResponseListener;
import app.smslink.AppConstants;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OrderRequest implements Response.Listener<String>, Response.ErrorListener {

    public Context context;
    public ResponseListener listener;
    public static final String TAG = "o0";

    public RequestQueue queue;
    public static OrderRequest instance;
    public static SessionStore session;
    public String lastRequest = "blank";

    public OrderRequest(Context context) {
        this.context = context;
        this.queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static OrderRequest getInstance(Context context) {
        if (instance == null) {
            instance = new OrderRequest(context);
            session = new SessionStore(context);
        }
        return instance;
    }


    @Override
    public void onResponse(String response) {
        try {
            // Parsing runs first, so any body that is not a JSON object goes straight to the catch
            // and is reported as ERROR.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Both keys must be present; if either is missing, the read throws into the catch.
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    listener.onResult("ORDERID", status);

                } else if (statuscode.equals("FAILED")) {
                    // FAILED passes the server's status text through. Any other code, e.g.
                    // PENDING, is forwarded with a fixed message instead.
                    listener.onResult(statuscode, status);
                } else {
                    listener.onResult(statuscode, "Server not Responding!");
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");

                // Besides the catch, this is the only result path that is also sent to Crashlytics
                // with the last request.
                FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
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
        // Zero retries and zero backoff: Volley sends the order POST once and reports a timeout
        // after 300000 ms instead of resending it.
        RetryPolicy policy = new DefaultRetryPolicy(5 * 60 * 1000, 0, 0); // Disable timeout retry
        jsonPostRequest.setRetryPolicy(policy);
        queue.add(jsonPostRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The status code is not inspected, so server errors and network failures all get this
        // same message.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.enabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }
}
