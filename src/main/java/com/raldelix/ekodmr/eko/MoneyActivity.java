/*
 * Serves as the entry screen for money transfer, showing the balance, a scrolling notice and a
 * display message, and looking up a customer by number. Submitting a number of at least 10
 * characters stores it in the session, clears the field and sends a lookup whose reply returns to
 * onResult. A reply of "463" opens CreateCustomerActivity, "00" opens AddBeneMain, and anything
 * else shows the message in a warning dialog; in every case this screen stays on the back stack.
 * refresh redraws the balance label and can be reached through the listener stored in
 * AppConstants.moneyBalanceListener.
 */
package com.raldelix.ekodmr.eko;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import requests.ValidateCustomerRequest;

import com.google.android.material.textfield.TextInputLayout;
import com.raldelix.R;
import com.raldelix.model.RechargeBean;

import java.util.HashMap;
import java.util.Map;

import data.AppData;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;
import app.session.SessionStore;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * listener.ApiClient is the refresh interface implemented here; it is distinct from
 * app.smslink.ApiClient, the type of customerService.
 */
public class MoneyActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, listener.ApiClient {
    public Context context;
    public static final String LOG_TAG = MoneyActivity.class.getSimpleName();
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public SessionStore session;
    /**
     * Set to this activity and handed to the lookup request so that its reply reaches onResult.
     */
    public ResponseListener callback;
    public listener.ApiClient balanceListener;
    public EditText customerNoInput;
    public TextInputLayout customerNoLayout;
    public TextView balanceText, messageText, marqueeText;

    public ProgressDialog progressDialog;

    public ApiClient customerService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ek);
        context = this;
        callback = this;
        balanceListener = this;
        session = new SessionStore(context);
        customerService = new ApiClient(context);
        // Stored statically so code elsewhere can call refresh and update the balance label while
        // this screen exists.
        AppConstants.moneyBalanceListener = balanceListener;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar title comes from the name held in the session.
        toolbar.setTitle(session.getEkoName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The notice is built as HTML by the session and rendered into styled text for the
        // single-line marquee.
        marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
        marqueeText.setSelected(true); // needed for scrolling
        customerNoLayout = (TextInputLayout) findViewById(R.id.input_layout_customernumber);
        customerNoInput = (EditText) findViewById(R.id.customer_no);
        balanceText = (TextView) findViewById(R.id.dmr);
        // The flag is compared with the text "true": when it matches, the separate DMR balance is
        // shown, otherwise the general user balance. The chosen balance must be a numeric string,
        // so "1500" appears as labelDmr, rupeePrefix, "1500.0".
        if (session.getSeparateDmrBalance().equals("true"))
            balanceText.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + Double.valueOf(session.getDmrUserBalance()).toString());
        else
            balanceText.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
        messageText = (TextView) findViewById(R.id.ekomsg);
        // AppData.displayInfo must already be set before this screen opens, because its message is
        // read here.
        messageText.setText(AppData.displayInfo.getDisplaymessage());
        findViewById(R.id.validate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.validate:
                    try {
                        if (!validateCustomerNo()) {
                            return;
                        }

                        // Saved before the request so CreateCustomerActivity can prefill the
                        // number if the reply is "463".
                        session.saveCustomerId(customerNoInput.getText().toString().trim());
                        validateCustomer(customerNoInput.getText().toString().trim());
                        // The field is cleared right after the request is sent, whatever the reply
                        // turns out to be.
                        customerNoInput.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(LOG_TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    @Override
    public void onResult(String response, String message) {
        try {
            hideProgress();
            // "463" leads to registration and "00" to the recipient tabs; neither branch finishes
            // this activity, so a back press returns here.
            if (response.equals("463")) {
                context.startActivity(new Intent(context, CreateCustomerActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (response.equals("00")) {
                context.startActivity(new Intent(context, AddBeneMain.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else {
                SweetAlertDialog dialog = null;
                if (response.equals("ERROR")) {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                } else {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                }
                dialog.setTitleText(getString(R.string.oops)).setContentText(message).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void refresh(SessionStore s, RechargeBean rechargeBean, String custId, String from) {
        // Falls back to this activity's own store if either the session or the bean is null; the
        // customer id and source are not used. The same "true" flag picks the DMR or the general
        // balance as in onCreate.
        if (s == null || rechargeBean == null) {
            if (session.getSeparateDmrBalance().equals("true"))
                balanceText.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + Double.valueOf(session.getDmrUserBalance()).toString());
            else
                balanceText.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
        } else {
            if (s.getSeparateDmrBalance().equals("true"))
                balanceText.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + Double.valueOf(s.getDmrUserBalance()).toString());
            else
                balanceText.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + Double.valueOf(s.getUserBalance()).toString());
        }
    }

    /**
     * Shows progress and posts the token, the customer number and the JSON format to the
     * get-customers URL; when offline, only a warning dialog appears and no request is sent.
     */
    public final void validateCustomer(String customerNumber) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyCustId, customerNumber);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                ValidateCustomerRequest.getInstance(context).sendRequest(callback, AppConstants.ekoGetCustomersUrl, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Uses the same rule as registration: an empty field gets the first error, 1 to 9 characters
     * get the second, and 10 or more characters pass.
     */
    public final boolean validateCustomerNo() {
        try {
            if (customerNoInput.getText().toString().trim().length() < 1) {
                customerNoLayout.setError(getString(R.string.err_msg_cust_number));
                focusView(customerNoInput);
                return false;
            }
            if (customerNoInput.getText().toString().trim().length() <= 9) {
                customerNoLayout.setError(getString(R.string.err_msg_cust_numberp));
                focusView(customerNoInput);
                return false;
            } else {
                customerNoLayout.setErrorEnabled(false);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On failed validation this makes the keyboard always visible, and nothing on this screen
     * reverts it.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Skips show when the dialog is already up, so repeated taps don't stack dialogs.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
