/*
 * Queues a request on the shared Volley queue and saves any non-empty reply, unparsed, through
 * SessionStore.saveOperators. No path in this class calls the listener given to sendRequest, so
 * callers learn the outcome only through what the store holds. Failures are logged and sent to
 * Crashlytics.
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

public class ResponseForwardHandler implements Response.Listener<String>, Response.ErrorListener {

    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public static ResponseForwardHandler instance = null;
    /**
     * Assigned only by getInstance, and onResponse writes through it, so the handler must have
     * been obtained that way at least once.
     */
    public static SessionStore store = null;
    public static final String TAG = "c";
    public String lastRequest = "blank";

    public ResponseForwardHandler(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static ResponseForwardHandler getInstance(Context ctx) {
        if (instance == null) {
            instance = new ResponseForwardHandler(ctx);
            store = new SessionStore(ctx);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // When the error has a status code and a body, it is logged if AppConstants.enabled is
            // set. Every error goes to Crashlytics below either way.
            if (response != null && response.data != null) {
                if (AppConstants.enabled)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The text null, an empty body and [] are skipped: saveOperators is not called, so
            // this reply leaves the store untouched.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
            } else {
                // The raw reply string is saved as is; no JSON check happens here.
                store.saveOperators(response);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            if (AppConstants.enabled) Log.e(TAG, e.toString());
        }
        if (AppConstants.enabled) Log.e(TAG, "Response  :: " + response.toString());
    }


    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        callback = listener;

        FormPostRequest sr = new FormPostRequest(url, params, this, this);
        if (AppConstants.enabled) Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString() + params.toString();
        // Sets a 300000 ms timeout, one retry and a multiplier of 1.0.
        sr.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        requestQueue.add(sr);

    }

}
