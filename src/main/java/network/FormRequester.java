package network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.session.SessionStore;
import app.smslink.AppConstants;
import listener.ResponseListener;
import reporting.ErrorReporter;

// Shape of the app's form POST calls: sends the params, maps HTTP errors to messages, and hands the body to handle().
public abstract class FormRequester implements Response.Listener<String>, Response.ErrorListener {

    public Context context;
    public SessionStore store;
    public ResponseListener callback;
    public String requestInfo = "blank";

    public FormRequester(Context context) {
        this.context = context;
        this.store = new SessionStore(context);
    }

    // Reads the server's answer and reports it to the callback.
    public abstract void handle(String response) throws Exception;

    // Reports an answer {statuscode, status}: SUCCESS as successCode, FAILED as "FAILED", anything else as "ERROR".
    public void reportStatus(JSONObject json, String successCode) throws JSONException {
        String code = json.getString("statuscode");
        callback.onResult(code.equals("SUCCESS") ? successCode : code.equals("FAILED") ? "FAILED" : "ERROR", json.getString("status"));
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        requestInfo = url + params.keySet();
        FormPostRequest request = new FormPostRequest(url, params, this, this);
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    @Override
    public void onResponse(String response) {
        try {
            handle(response);
        } catch (Exception e) {
            ErrorReporter.getInstance().log(requestInfo);
            ErrorReporter.getInstance().recordException(e);
            callback.onResult("ERROR", "Something wrong happening!!");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        int status = networkResponse == null ? 0 : networkResponse.statusCode;
        if (status == 404) {
            callback.onResult("ERROR", AppConstants.msgNotFound);
        } else if (status == 500) {
            callback.onResult("ERROR", AppConstants.msgGenericError);
        } else if (status == 503) {
            callback.onResult("ERROR", AppConstants.msgMaintenance);
        } else if (status == 504) {
            callback.onResult("ERROR", AppConstants.msgGatewayTimeout);
        } else {
            callback.onResult("ERROR", AppConstants.msgServerError);
        }
        ErrorReporter.getInstance().recordException(new Exception(requestInfo + " " + error));
    }
}
