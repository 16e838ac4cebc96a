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

public class PinValidator implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "h1";
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    public static PinValidator instance;
    public static SessionStore session;

    public String requestKey = "blank";

    public PinValidator(Context context) {
        this.context = context;
        this.queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static PinValidator getInstance(Context context) {
        if (instance == null) {
            instance = new PinValidator(context);
            session = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.enabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }

        ErrorReporter.getInstance().recordException(new Exception(requestKey + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {

        JSONObject jObj;
        try {
            jObj = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String av = jObj.getString("isvalid");
                callback.onResult("PIN", av);
            } else {
                callback.onResult("ELSE", "Server not Responding!");
                ErrorReporter.getInstance().recordException(new Exception(requestKey + " " + response));
            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
            ErrorReporter.getInstance().recordException(new Exception(requestKey + " " + response));
        }
        if (AppConstants.enabled) {
            Log.e(TAG, "Response  :: " + response);
        }


    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        Request<String> postRequest;
        callback = listener;
        postRequest = new FormPostRequest(url, params, this, this);

        if (AppConstants.enabled) {
            Log.e(TAG, url.toString() + params.toString());
        }

        requestKey = url.toString();

        postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        queue.add(postRequest);


    }

}
