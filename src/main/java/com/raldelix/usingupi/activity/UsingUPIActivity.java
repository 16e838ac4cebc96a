/*
 * Android screen for topping up a balance through UPI (Unified Payments Interface). It takes an
 * amount and a "main" or "dmr" mode, asks the server to create an order, and opens the returned
 * payment deeplink in an app chooser. When the user comes back, it posts the order id to the
 * callback URL the server returned and shows the payment status, then calls checkPaymentStatus.
 * The fields orderId, deeplink and callbackUrl are shared state: onResult fills them from the
 * order reply, and onActivityResult reads them later. The calls must therefore run in order:
 * createOrder, then onResult, then the payment app, then onActivityResult.
 */
package com.raldelix.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import bg.CallbackApi;

import com.raldelix.R;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.api.LoginRequester;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.session.SessionStore;

import listener.ResponseListener;

import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import reporting.ErrorReporter;

import app.api.OrderRequest;

/**
 * Acts as its own click listener and as the ResponseListener for both server requests, so every
 * reply, whether an order or a status check, arrives in onResult.
 */
public class UsingUPIActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = UsingUPIActivity.class.getSimpleName();
    public Context context;
    public SessionStore session;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public ApiClient settings;

    public EditText amountInput;
    public TextView errorText;
    public Toolbar toolbar;
    public LinearLayout dmrView;
    public Button mainButton;
    public Button dmrButton;
    /**
     * Holds the payment type sent with the order, either "main" or "dmr". It starts as "main" to
     * match the button colours set in onCreate, and only onClick changes it.
     */
    public String paymentMode = "main";

    static {
        // Lets AppCompat inflate vector drawables from resources. The static block runs once, when
        // the class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly. The toolbar's navigation icon also routes here.
        finish();
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        try {
            // One handler serves the add button and both mode buttons, chosen by view id. Any
            // other id falls through without effect.
            switch (v.getId()) {

                case R.id.btn_add:
                    // Creates an order only when the amount field is non-blank. The trimmed text
                    // is sent as is, with no numeric parsing here.
                    if (validateAmount()) {
                        createOrder(paymentMode, amountInput.getText().toString().trim());
                    }

                    break;
                case R.id.main:

                    try {
                        // Switching to main: the selected button gets white text and the selector
                        // background, and the other button is restyled as unselected.
                        // findViewById(R.id.main) returns the same view as mainButton.
                        paymentMode = "main";
                        mainButton.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
                        dmrButton.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }
                    break;
                case R.id.dmr:
                    try {
                        // Mirror of the main case. Only paymentMode and the two buttons' styles
                        // change, and no request is made until the add button is pressed.
                        paymentMode = "dmr";
                        mainButton.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
                        dmrButton.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }

                    break;


            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens. focusView switches it to visible if
        // validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_icaddbal);

        this.context = this;
        // Kept as a field so the request helpers can be given this activity as their listener.
        this.responseListener = this;
        session = new SessionStore(getApplicationContext());
        settings = new ApiClient(getApplicationContext());
        progressDialog = new ProgressDialog(context);

        // Keeps the dialog on screen until hideProgress runs in onResult, so the user cannot
        // dismiss it while a request is pending.
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.using_upi));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        amountInput = (EditText) findViewById(R.id.input_amount);
        errorText = (TextView) findViewById(R.id.errorinputAmount);
        dmrView = findViewById(R.id.dmr_view);
        mainButton = findViewById(R.id.main);
        dmrButton = findViewById(R.id.dmr);
        // Initial styling marks "main" as selected, which matches the default paymentMode.
        mainButton.setTextColor(Color.WHITE);
        mainButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
        dmrButton.setTextColor(Color.BLACK);
        dmrButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));

        // The dmr toggle is shown only when the stored flag is exactly the string "true". Any
        // other value hides it, and the mode then stays "main".
        if (session.getSeparateDmrBalance().equals("true")) {
            dmrView.setVisibility(View.VISIBLE);
        } else {
            dmrView.setVisibility(View.GONE);
        }
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);


    }



    @Override
    public void onResult(String status, String result) {

        try {
            // Dismisses the progress dialog for every reply, including error statuses.
            hideProgress();

            // "ORDERID" marks the reply to createOrder. A body of "null", "" or "[]" counts as no
            // order and shows a toast.
            if (status.equals("ORDERID")) {
                if (!result.equals("null") && !result.equals("") && !result.equals("[]")) {
                    JSONObject response = new JSONObject(result);
                    orderId = response.has("orderid") ? response.getString("orderid") : "";
                    deeplink = response.has("deeplink") ? response.getString("deeplink") : "upi://pay";
                    callbackUrl = response.has("callback") ? response.getString("callback") : "";
                    if (deeplink.length() > 0) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(deeplink));
                        // The chooser lets the user pick a UPI app. Returning from it triggers
                        // onActivityResult.
                        startActivityForResult(Intent.createChooser(intent, "Pay with..."), 4400);


                    } else {
                        Toast.makeText(context, R.string.something_try, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, R.string.something_try, Toast.LENGTH_LONG).show();
                }
            } else if (!status.equals("SUCCESS")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(status)
                        .setContentText(result)
                        .show();
            }
            // Clears the amount after any reply that is handled without an exception, whether or
            // not an order was made.
            amountInput.setText("");


        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * Sends the API token, payment type, amount and a JSON format flag to the UPI order endpoint.
     * The reply comes back through onResult with this activity as listener. When offline, it only
     * shows a warning and no progress is shown.
     */
    public final void createOrder(final String paymentType, final String amount) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyType, paymentType);
                params.put(AppConstants.keyAmount, amount);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                OrderRequest.getInstance(context).sendRequest(responseListener, AppConstants.generateUpiOrderV3Url, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    public final void hideProgress() {
        // Checking isShowing first makes repeated calls harmless.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void focusView(View view) {
        // The keyboard mode changes only if the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        // Guarded so a second request does not show the dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Returns false when the trimmed amount is empty, such as "   ", and then shows the error and
     * focuses the field. Any non-blank text passes, including "0". An exception also returns
     * false.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(R.string.err_msg_rbl_amt));
                errorText.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
            }


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The callback step below runs whatever the request code or result code is.
            super.onActivityResult(requestCode, resultCode, data);


            if (AppConstants.enabled) {

                // Logs only when AppConstants.enabled is set.
                Log.e("Payment", requestCode + " resultCode = " + resultCode + " data = " + data.getDataString());
            }
            if (NetworkUtils.Companion.isConnected(context)) {

                // Send the order id to the callback URL and show the returned payment status
                new Thread(new Runnable() {
                    public void run() {
                        JSONObject object = new JSONObject();
                        try {
                            // Sends the orderId saved by onResult. It is "0" if no order reply has
                            // set it yet.
                            object.put("orderId", orderId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (AppConstants.enabled) {
                            Log.e("map : ", object.toString());
                        }


                        // Posts {"orderId": ...} as JSON to the callback URL taken from the order
                        // reply.
                        CallbackApi.getInstance().postJson(callbackUrl, object.toString()).enqueue(new Callback() {
                            @Override
                            public void onFailure(final Call call, IOException e) {
                                // Error
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Any network failure of the callback post shows only this
                                        // short toast. No status check follows.
                                        Toast.makeText(UsingUPIActivity.this, "Login failed......", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                // The body is read on the callback thread, so it is complete
                                // before the UI runnable uses it.
                                final String res = response.body().string();

                                if (AppConstants.enabled) {
                                    Log.e("success........", "success" + res);
                                }
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // An empty, "null" or "[]" body is ignored, with no dialog
                                        // and no status check.
                                        if (!res.equals("null") && !res.equals("[]") && !res.equals("")) {
                                            String statuscode = "";
                                            String message = "";
                                            try {
                                                JSONObject messageObj = new JSONObject(res);

                                                statuscode = messageObj.has("statuscode") ? messageObj.getString("statuscode") : "";
                                                message = messageObj.has("status") ? messageObj.getString("status") : "";
                                                // "PENDING" is treated like "SUCCESS" and shown as a
                                                // success dialog. Any other statuscode, including a
                                                // missing one (""), is shown as a warning.
                                                if (statuscode.equals("SUCCESS") || statuscode.equals("PENDING")) {
                                                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText(statuscode)
                                                            .setContentText(message)
                                                            .show();
                                                } else {
                                                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText(statuscode)
                                                            .setContentText(message)
                                                            .show();
                                                }
                                                // Runs after either dialog. It is skipped if the
                                                // JSON fails to parse, because the exception leaves
                                                // the try block first.
                                                checkPaymentStatus();

                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    }
                                });


                            }
                        });
                    }
                }).start();

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts the API token to the token check endpoint through LoginRequester with this activity as
     * listener, so the reply is handled by onResult. When offline, it shows the same network
     * warning as createOrder.
     */
    public final void checkPaymentStatus() {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                LoginRequester.getInstance(getApplicationContext()).postRequest(responseListener, AppConstants.verifyTokenUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }


    /**
     * These three fields hold "0" until an order reply in onResult replaces them. onActivityResult
     * reads orderId and callbackUrl.
     */
    public String orderId = "0";

    public String callbackUrl = "0";
    public String deeplink = "0";
}
