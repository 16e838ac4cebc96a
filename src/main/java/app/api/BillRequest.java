package app.api;

import android.content.Context;
import android.util.Log;

import app.smslink.AppConstants;
import app.session.SessionStore;
import com.raldelix.model.AddInfo;
import com.raldelix.model.ViewBillBean;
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

public class BillRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "j1";
    public static BillRequest instance = null;
    public Context context;
    public static SessionStore store;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public String lastRequest = "blank";

    public BillRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static BillRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BillRequest(context);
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
                } else if (statusCode.equals("503")) {
                    callback.onResult("ERROR", AppConstants.msgMaintenance);
                } else if (statusCode.equals("504")) {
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

    public List<ViewBillBean> bills;
    public List<AddInfo> addInfos;

    @Override
    public void onResponse(String response) {
        try {
            bills = new ArrayList<>();
            addInfos = new ArrayList<>();
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("BILL", "null");
            } else {
                JSONObject jsonobject = new JSONObject(response);
                String success = jsonobject.getString("success");
                if (success.equals("true")) {
                    JSONArray list = jsonobject.getJSONArray("data");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o = list.getJSONObject(i);
                        ViewBillBean b = new ViewBillBean();
                        b.setDueDate(o.getString("dueDate"));
                        b.setBillAmount(o.getString("billAmount"));
                        b.setStatusMessage(o.getString("statusMessage"));
                        b.setAcceptPayment(o.getString("acceptPayment"));
                        b.setAcceptPartPay(o.getString("acceptPartPay"));
                        b.setMaxBillAmount(o.getString("maxBillAmount"));
                        b.setCustomername(o.getString("customername"));
                        b.setBillnumber(o.getString("billnumber"));
                        b.setBilldate(o.getString("billdate"));
                        b.setBillperiod(o.getString("billperiod"));

                        JSONArray list2 = o.getJSONArray("AddInfo");
                        if (list2.length() > 0) {
                            for (int j = 0; j < list2.length(); j++) {
                                JSONObject o2 = list2.getJSONObject(j);
                                AddInfo info = new AddInfo();
                                info.setName(o2.getString("name"));
                                info.setValue(o2.getString("value"));
                                addInfos.add(info);
                            }
                        }
                        bills.add(b);
                    }
                }else if (success.equals("false")){
                    JSONArray list = jsonobject.getJSONArray("data");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o = list.getJSONObject(i);
                        ViewBillBean b = new ViewBillBean();
                        b.setDueDate(o.getString("dueDate"));
                        b.setBillAmount(o.getString("billAmount"));
                        b.setStatusMessage(o.getString("statusMessage"));
                        b.setAcceptPayment(o.getString("acceptPayment"));
                        b.setAcceptPartPay(o.getString("acceptPartPay"));
                        b.setMaxBillAmount(o.getString("maxBillAmount"));
                        b.setCustomername(o.getString("customername"));
                        b.setBillnumber(o.getString("billnumber"));
                        b.setBilldate(o.getString("billdate"));
                        b.setBillperiod(o.getString("billperiod"));
                        bills.add(b);
                    }
                }
                AppData.bills = bills;
                AppData.addInfos = addInfos;
                callback.onResult("BILL", success);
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
        AppData.bills = null;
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
