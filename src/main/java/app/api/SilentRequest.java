/*
 * Fetches provider-type data in the background and stores the raw reply in SessionStore without
 * telling the caller anything. sendRequest queues a single-attempt form POST. onResponse saves any
 * body other than "null", empty or "[]", and onErrorResponse only logs. The listener passed in is
 * stored, but no callback reports to it, so results are seen only through SessionStore.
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

import listener.ResponseListener;
import app.smslink.AppConstants;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;

public class SilentRequest implements Response.Listener<String>, Response.ErrorListener {

    public Context context;
    public ResponseListener listener;
    public static final String TAG = "p0";

    public RequestQueue queue;
    public static SilentRequest instance;
    public static SessionStore session;

    public SilentRequest(Context context) {
        this.context = context;
        this.queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * session is static and set only here. An instance built directly with the constructor would
     * reach onResponse with no SessionStore, and the save would throw into the catch.
     */
    public static SilentRequest getInstance(Context context) {
        if (instance == null) {
            instance = new SilentRequest(context);
            session = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The body is stored as received, with no parsing or validation.
                session.saveProviderTypes(response);
            }

        } catch (Exception e) {
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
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
        // Zero retries: one attempt with a 300000 ms timeout.
        RetryPolicy policy = new DefaultRetryPolicy(5 * 60 * 1000, 0, 0); // Disable timeout retry
        jsonPostRequest.setRetryPolicy(policy);
        queue.add(jsonPostRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are logged only when logging is enabled; nothing is reported to the user or to
        // Crashlytics.
        if (AppConstants.enabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }


}
