package app.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import listener.ResponseListener;
import app.smslink.AppConstants;
import network.FormPostRequest;
import network.VolleySingleton;
import org.json.JSONObject;
import reporting.ErrorReporter;
import app.session.SessionStore;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OfferFetcher implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "i0";
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    public static SessionStore session;
    public static OfferFetcher instance;
    public String requestKey = "blank";

    public OfferFetcher(Context context) {
        this.context = context;
        this.queue = VolleySingleton.getInstance(context).getRequestQueue();

    }

    public static OfferFetcher getInstance(Context context) {

        if (instance == null) {
            instance = new OfferFetcher(context);
            session = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {

        JSONObject jObj;
        try {

            jObj = new JSONObject(response);

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {


                String ea = jObj.getString("enableoffer");
                String ti = jObj.getString("title");
                String co = jObj.getString("content");

                session.saveOffers(ea, ti, co);
                callback.onResult("OFFERS", ti);
            }

        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(new Exception(requestKey + " " + response));
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConstants.enabled) {
            Log.e(TAG, "Response  :: " + response);
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            ErrorReporter.getInstance().recordException(new Exception(requestKey + " " + error.toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {

        Request<String> postRequest;
        callback = listener;
        postRequest = new FormPostRequest(url, params, this, this);


        if (AppConstants.enabled) {
            Log.e(TAG, url.toString() + params.toString());
        }
        requestKey = url.toString() + params.toString();
        postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        queue.add(postRequest);

    }

}
