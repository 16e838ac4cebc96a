/*
 * Sends a form POST for transaction records through the shared Volley queue and turns the reply
 * into TransactionRecord objects. fetchTransactions stores the caller's ResponseListener and
 * enqueues a request whose success and error callbacks are this object, so the outcome arrives
 * later in onResponse or onErrorResponse. A parsed list is published in the static
 * AppData.transactionRecords before the listener is told "A101" after a SUCCESS status code,
 * "A102" otherwise, or "ERROR" with a message. A single instance is kept in a static field, so
 * each fetch replaces the listener that earlier fetches registered.
 */
package app.melnevia;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.smslink.AppConstants;
import data.AppData;
import listener.ResponseListener;
import network.FormPostRequest;
import network.VolleySingleton;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TransactionService implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "d";
    public static TransactionService instance;
    public Context context;
    /**
     * Holds the URL and form data of the latest fetch, starting as "blank". onErrorResponse
     * attaches it to the Crashlytics report.
     */
    public String lastRequest = "blank";
    public ResponseListener listener;
    public RequestQueue requestQueue;
    /**
     * Replaced by a new list on every response and then published to AppData.transactionRecords.
     */
    public List<TransactionRecord> transactions;
    public static SessionStore session;

    public TransactionService(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The instance is created on the first call only. Later calls return it with the first Context
     * and ignore their argument, and the static session is also made only at that first call.
     */
    public static TransactionService getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionService(context);
            session = new SessionStore(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        try {
            // The status-code switch runs only when the error carries a response with a body.
            // Errors without one, such as a timeout, get the generic server message.
            if (e.networkResponse != null && e.networkResponse.data != null) {
                // 503, 504, 404 and 500 each map to their own AppConstants message. Any other
                // code, for example 401, gets msgServerError.
                switch (e.networkResponse.statusCode) {
                    case 503:
                        listener.onResult("ERROR", AppConstants.msgMaintenance);
                        break;
                    case 504:
                        listener.onResult("ERROR", AppConstants.msgGatewayTimeout);
                        break;
                    case 404:
                        listener.onResult("ERROR", AppConstants.msgNotFound);
                        break;
                    case 500:
                        listener.onResult("ERROR", AppConstants.msgGenericError);
                        break;
                    default:
                        listener.onResult("ERROR", AppConstants.msgServerError);
                        break;
                }
                if (AppConstants.enabled)
                    Log.e(TAG, "onErrorResponse  :: " + e.getMessage());
            } else {
                listener.onResult("ERROR", AppConstants.msgServerError);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            listener.onResult("ERROR", AppConstants.msgServerError);
        }
        // This runs after every error path, so each failed request is reported once, tagged with
        // lastRequest.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + e.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {

            // A fresh list is made on every response so that a list published by an earlier
            // response is not changed by this one.
            transactions = new ArrayList<TransactionRecord>();

            // The literal replies "null", "" and "[]" skip parsing and report "A102" with an empty
            // list.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                // statusCode stays empty when the key is missing, so only a "statuscode" of
                // exactly "SUCCESS" leads to parsing.
                String statusCode = "";

                if (jsonObject.has("statuscode"))
                    statusCode = jsonObject.getString("statuscode");
                if (jsonObject.has("status"))
                    jsonObject.getString("status");
                if (statusCode.equals("SUCCESS")) {

                    // Defaults to an empty array, so a SUCCESS reply without "data" still yields
                    // "A101" with zero records.
                    String data = "[]";
                    if (jsonObject.has("data")) {
                        data = jsonObject.getString("data");
                    }
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonCategoryItem = jsonArray.getJSONObject(i);
                        TransactionRecord transactionRecord = new TransactionRecord();

                        // getString throws when a key is absent, which abandons the whole reply at
                        // the catch below. A JSON null value comes back as the text "null", which
                        // the adapter treats as missing.
                        transactionRecord.setUsername(jsonCategoryItem.getString("username"));
                        transactionRecord.setFirstName(jsonCategoryItem.getString("FirstName"));
                        transactionRecord.setMiddleName(jsonCategoryItem.getString("MiddleName"));
                        transactionRecord.setLastName(jsonCategoryItem.getString("LastName"));
                        transactionRecord.setOutletname(jsonCategoryItem.getString("outletname"));
                        transactionRecord.setAmt(jsonCategoryItem.getString("amt"));
                        transactionRecord.setSettledAmount(jsonCategoryItem.getString("settledamt"));
                        transactionRecord.setStatus(jsonCategoryItem.getString("status"));
                        transactionRecord.setRrn(jsonCategoryItem.getString("pgrefno"));
                        transactionRecord.setBank(jsonCategoryItem.getString("aeps_matm_bank"));
                        transactionRecord.setAadhaarCard(jsonCategoryItem.getString("aeps_aadhaar_matm_card"));
                        transactionRecord.setType(jsonCategoryItem.getString("aeps_matm_type"));
                        transactionRecord.setMobile(jsonCategoryItem.getString("aeps_matm_mobile"));
                        transactionRecord.setTimestamp(jsonCategoryItem.getString("ist"));
                        transactions.add(transactionRecord);
                    }
                    // Must be assigned before onResult, because the adapter's "A101" handler reads
                    // the records from AppData.transactionRecords, not from an argument.
                    AppData.transactionRecords = transactions;
                    listener.onResult("A101", "");
                } else {
                    // Even without a SUCCESS status the shared list is replaced with an empty one,
                    // so earlier records do not stay there for the next reader.
                    AppData.transactionRecords = transactions;
                    listener.onResult("A102", "transaction record not found!");
                }
            } else {
                AppData.transactionRecords = transactions;
                listener.onResult("A102", "transaction record not found!");
            }
        } catch (Exception e) {
            // Any parse error is reported as "ERROR" with a fixed message.
            // AppData.transactionRecords keeps what it held before, since its assignment was not
            // reached.
            listener.onResult("ERROR", "Something wrong happening!!");
            // Only the exception's class name is recorded, not the response text.
            FirebaseCrashlytics.getInstance().recordException(new Exception("Transaction response parse failed: " + e.getClass().getSimpleName()));
            if (AppConstants.enabled)
                Log.e(TAG, e.toString());
        }
        if (AppConstants.enabled)
            Log.e(TAG, "Response  :: " + response);
    }

    /**
     * The listener is overwritten before enqueuing, so a reply to an earlier request that is still
     * pending is delivered to this newer listener.
     */
    public void fetchTransactions(ResponseListener listener, String url, Map<String, String> data) {
        this.listener = listener;
        FormPostRequest request = new FormPostRequest(url, data, this, this);
        if (AppConstants.enabled)
            Log.e(TAG, url.toString() + data.toString());
        lastRequest = url.toString() + data.toString();
        // 300000 ms is five minutes for the first attempt. DefaultRetryPolicy enlarges the timeout
        // by the backoff multiplier on each retry.
        int socketTimeout = 300000;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        // Volley delivers the outcome on the main thread to onResponse or onErrorResponse of this
        // object.
        requestQueue.add(request);
    }
}
