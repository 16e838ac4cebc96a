package app.api;

import android.content.Context;
import android.util.Log;

import app.smslink.AppConstants;
import app.session.SessionStore;
import com.raldelix.model.Commission;
import com.raldelix.model.DataOuter;
import com.raldelix.model.Slab;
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

public class CommissionRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "j";
    public static CommissionRequest instance = null;
    public Context context;
    public static SessionStore store;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public String lastRequest = "blank";

    public CommissionRequest(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static CommissionRequest getInstance(Context context) {
        if (instance == null) {
            instance = new CommissionRequest(context);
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

    public List<Commission> commissions;
    public List<DataOuter> outers;
    public List<Slab> slabs;

    @Override
    public void onResponse(String response) {
        try {
            commissions = new ArrayList<>();
            outers = new ArrayList<>();
            slabs = new ArrayList<>();
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ERROR", "Server not Responding!");
            } else {
                // the response is a bare array; wrap it so it can be read as an object
                StringBuffer buffer  = new StringBuffer("{\"listview\":" + response + "}");
                JSONObject jsonObject  = new JSONObject(buffer.toString());
                JSONArray  result = jsonObject.getJSONArray("listview");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject objnew = result.getJSONObject(i);
                    Commission commission = new Commission();
                    outers = new ArrayList<>();
                    commission.setProvidertype(objnew.getString("providertype"));
                    commission.setIcon(objnew.getString("icon"));
                    commission.setProviderscount(objnew.getInt("providerscount"));
                    JSONArray list = objnew.getJSONArray("data");
                    for (int j = 0; j < list.length(); j++) {
                        JSONObject o = list.getJSONObject(j);
                        DataOuter b = new DataOuter();
                        slabs = new ArrayList<>();
                        b.setProvidername(o.getString("providername"));
                        b.setProvidercode(o.getString("providercode"));
                        b.setIspercent(o.getBoolean("ispercent"));
                        b.setCommission(o.getString("commission"));
                        b.setIsslab(o.getBoolean("isslab"));
                        b.setSlabcount(o.getInt("slabcount"));
                        if (o.getBoolean("isslab")) {
                            JSONArray jsonArray  = o.getJSONArray("slab");
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject obj = jsonArray.getJSONObject(k);
                                Slab s = new Slab();
                                s.setMin(obj.getInt("min"));
                                s.setMax(obj.getInt("max"));
                                s.setIspercent(obj.getBoolean("ispercent"));
                                s.setCommission(obj.getString("commission"));
                                slabs.add(s);
                                b.setSlab(slabs);
                            }
                        }
                        outers.add(b);
                        commission.setData(outers);
                    }
                    commissions.add(commission);
                }
                AppData.commissions = commissions;
                callback.onResult("COMM", "null");
            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            ErrorReporter.getInstance().recordException(new Exception(lastRequest
                    + " " +response));
            if (AppConstants.enabled) {
                Log.e(TAG, e.toString());
            }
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
        lastRequest = url.toString() + params.toString();
        request.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                1,
                1.0F));
        requestQueue.add(request);
    }

}
