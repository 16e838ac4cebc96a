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
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StatusChecker implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "h";
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    public static StatusChecker instance;
    public static SessionStore session;

    public String requestKey = "blank";

    public StatusChecker(Context context) {
        this.context = context;
        this.queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusChecker getInstance(Context context) {
        if (instance == null) {
            instance = new StatusChecker(context);
            session = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {

                switch (response.statusCode) {
                    case 404:
                        callback.onResult("ERROR", AppConstants.msgNotFound);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConstants.msgMaintenance);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConstants.msgGenericError);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConstants.msgGatewayTimeout);
                        break;
                    default:
                        callback.onResult("ERROR", AppConstants.msgServerError);
                        break;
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

        ErrorReporter.getInstance().recordException(new Exception(requestKey + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {

        JSONObject jObj;
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                jObj = new JSONObject(response);
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                    String code = jObj.getString("statuscode");
                    String status = jObj.getString("status");

                    callback.onResult(code, status);
                }

            } else {
                callback.onResult("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            ErrorReporter.getInstance().recordException(new Exception(requestKey + " " + response));
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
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

        requestKey = url.toString() + params.toString();

        postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0f));
        queue.add(postRequest);


    }

}
