package app.api;

import android.content.Context;
import android.util.Log;

import app.smslink.AppConstants;
import app.session.SessionStore;
import java.util.Map;
import listener.ResponseListener;
import network.FormPostRequest;
import network.VolleySingleton;
import org.json.JSONObject;
import reporting.ErrorReporter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StatusRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "i";
    public static StatusRequest instance = null;
    public Context context;
    public static SessionStore store;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public String lastRequest = "blank";

    public StatusRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusRequest getInstance(Context context) {
        if (instance == null) {
            instance = new StatusRequest(context);
            store = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String statusCode = null;
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                statusCode = String.valueOf(error.networkResponse.statusCode);
                if (statusCode.equals("404")) {
                    callback.onResult("ERROR", AppConstants.msgNotFound);
                } else if (statusCode.equals("500")) {
                    callback.onResult("ERROR", AppConstants.msgGenericError);
                }else if (statusCode.equals("503")) {
                    callback.onResult("ERROR", AppConstants.msgMaintenance);
                }else if (statusCode.equals("504")) {
                    callback.onResult("ERROR", AppConstants.msgGatewayTimeout);
                } else {
                    callback.onResult("ERROR", AppConstants.msgServerError);
                }
                if (AppConstants.enabled)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", AppConstants.msgServerError);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", AppConstants.msgServerError);
        }

        ErrorReporter.getInstance().recordException(new Exception(lastRequest
                + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        String resultResponse = response;
        try {
            JSONObject jsonobject = new JSONObject(response);
            if (response.equals("null") || response.equals("") || response.equals("[]")){
                callback.onResult("ELSE", "Server not Responding!");
            }else{
                String code = jsonobject.getString("statuscode");
                String message = jsonobject.getString("status");
                if (code.equals("SUCCESS")){
                    callback.onResult(code, message);
                }else if (code.equals("FAILED")){
                    callback.onResult(code, message);
                }else{
                    callback.onResult(code, "Server not Responding!");
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            ErrorReporter.getInstance().recordException(new Exception(lastRequest
                    + " " + resultResponse));
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
        }

        if (AppConstants.enabled)
            Log.e(TAG, "Response  :: " + resultResponse);
    }

    public void sendRequest(ResponseListener listener, String url,
                            Map<String, String> params) {

        callback = listener;

        Request<String> request = new FormPostRequest(url, params, this, this);

        if (AppConstants.enabled)
            Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString()
                + params.toString();
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1.0F));
        requestQueue.add(request);
    }
}
