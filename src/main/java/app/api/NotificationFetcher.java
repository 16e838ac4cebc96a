package app.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listener.ResponseListener;
import app.smslink.AppConstants;
import data.AppData;
import com.raldelix.model.NotificationItem;
import network.FormPostRequest;
import network.VolleySingleton;
import org.json.JSONArray;
import org.json.JSONObject;
import reporting.ErrorReporter;
import app.session.SessionStore;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NotificationFetcher implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "h0";
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    public List<NotificationItem> notifications;
    public static NotificationFetcher instance;
    public static SessionStore session;
    public String requestKey = "blank";

    public NotificationFetcher(Context context) {
        this.context = context;
        this.queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static NotificationFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationFetcher(context);
            session = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        String unreadcount = "";

        JSONObject msgObj;
        JSONArray msgArr;
        String min = "[]";
        try {
            notifications = new ArrayList<>();
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONObject jObj = new JSONObject(response);

                if (jObj.has("unreadcount")) {
                    unreadcount = jObj.getString("unreadcount");
                }

                if (jObj.has("data")) {
                    min = jObj.getString("data");
                }

                msgArr = new JSONArray(min);

                for (int i = 0; i < msgArr.length(); i++) {
                    msgObj = msgArr.getJSONObject(i);

                    NotificationItem n = new NotificationItem();

                    n.setId(msgObj.getString("id"));
                    n.setMessage(msgObj.getString("message"));
                    n.setTimestamp(msgObj.getString("timestamp"));
                    String icon = msgObj.getString("opname");


                    String url = session.getFilesDomain() + session.getIcon() + icon + AppConstants.pngExtension;
                    n.setUrl(url);
                    notifications.add(n);
                }
                AppData.notifications = notifications;
                callback.onResult("ND", unreadcount);

            } else {
                AppData.notifications = notifications;
                callback.onResult("ND", "0");
            }

        } catch (Exception e) {
            callback.onResult("ND", "Something wrong happening!!");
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

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {

        Request<String> postRequest;
        callback = listener;
        postRequest = new FormPostRequest(url, params, this, this);

        if (AppConstants.enabled) {
            Log.e(TAG, url.toString() + params.toString());
        }

        requestKey = url.toString() + params.toString();

        postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 0.0f));

        queue.add(postRequest);
    }

}
