package app.api;

import android.content.Context;
import android.util.Log;

import app.smslink.AppConstants;
import app.session.SessionStore;
import com.raldelix.model.PackageBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import listener.ResponseListener;
import network.FormPostRequest;
import network.VolleySingleton;
import org.json.JSONArray;
import org.json.JSONObject;
import reporting.ErrorReporter;
import data.AppData;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PackageListRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "j0";
    public static PackageListRequest instance = null;
    public Context context;
    public static SessionStore store;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public String lastRequest = "blank";
    public List<PackageBean> packages;

    public PackageListRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static PackageListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PackageListRequest(context);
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
        try {
            packages = new ArrayList<>();
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                AppData.packages = packages;
                callback.onResult("PK", "Load");
            } else {
                JSONArray list = new JSONArray(response);
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o = list.getJSONObject(i);
                        PackageBean b = new PackageBean();
                        b.setId(o.getString("id"));
                        b.setName(o.getString("name"));
                        packages.add(b);
                    }
                    AppData.packages = packages;
                    callback.onResult("PK", "Load");
            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
            ErrorReporter.getInstance().recordException(new Exception(lastRequest
                    + " " + response));
        }

        if (AppConstants.enabled)
            Log.e(TAG, "Response  :: " + response);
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
