/*
 * Collects a customer number and a first name, checks them locally and sends a registration
 * request for that customer. The number field starts filled with the customer id held in the
 * session. Pressing the register button runs the number check and then the name check, and calls
 * registerCustomer only if both pass; the reply comes back to onResult on this activity. A reply
 * of "00" opens OTCActivity with the first name and closes this screen, while any other reply
 * shows its message in a warning dialog.
 */
package com.raldelix.ekodmr.eko;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;
import requests.CustomerRegisterRequest;
import app.session.SessionStore;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CreateCustomerActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public Context context;
    public static final String LOG_TAG = CreateCustomerActivity.class.getSimpleName();
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public SessionStore session;
    /**
     * Set to this activity and handed to the registration request so that its reply reaches
     * onResult.
     */
    public ResponseListener callback;
    public EditText customerNoInput, firstNameInput;
    public TextInputLayout customerNoLayout, firstNameLayout;
    public ProgressDialog progressDialog;
    public ApiClient customerService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden at first; focusView later switches the window to
        // always-visible when a field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ekocreatecustomer);
        context = this;
        callback = this;
        session = new SessionStore(getApplicationContext());
        customerService = new ApiClient(context);
        progressDialog = new ProgressDialog(context);
        // Non-cancelable, so only hideProgress, called at the start of onResult, closes it.
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.customer_reg));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        customerNoLayout = (TextInputLayout) findViewById(R.id.input_layout_customer_no);
        firstNameLayout = (TextInputLayout) findViewById(R.id.input_layout_first);

        customerNoInput = (EditText) findViewById(R.id.input_customer_no);
        firstNameInput = (EditText) findViewById(R.id.input_first);
        // Prefilled with the id stored in the session, such as the number MoneyActivity saves
        // before its lookup.
        customerNoInput.setText(session.getCustomerId());

        findViewById(R.id.btn_reg_cust).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_reg_cust:
                    try {
                        // The checks run in order and stop at the first failure, so a name error
                        // appears only once the number passes.
                        if (!validateCustomerNo()) {
                            return;
                        }
                        if (!validateFirstName()) {
                            return;
                        }
                        // Trimmed the same way the validators trim, so the values sent are the
                        // ones that were checked.
                        String customerNo = customerNoInput.getText().toString().trim();
                        String firstName = firstNameInput.getText().toString().trim();
                        registerCustomer(customerNo, firstName);

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(LOG_TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    @Override
    public void onResult(String response, String message) {
        try {
            hideProgress();
            // "00" is the only success code; every other value, including "ERROR", shows the
            // server message.
            if (response.equals("00")) {
                Intent intent = new Intent(this, OTCActivity.class);
                // The first name travels under the AppConstants.emptyString key, so OTCActivity
                // must read that same key.
                intent.putExtra(AppConstants.emptyString, firstNameInput.getText().toString().trim());
                startActivity(intent);
                // Finishing here means that going back from the next screen skips this form; the
                // transition is applied after the new activity starts.
                finish();
                overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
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

    /**
     * Expects values that have already passed validation; it sends the token, the customer number,
     * the name and the JSON format, or shows a network warning when offline.
     */
    public final void registerCustomer(String customerNumber, String firstName) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyCustId, customerNumber);
                params.put(AppConstants.keyName, firstName);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                CustomerRegisterRequest.getInstance(context).sendRequest(callback, AppConstants.ekoCreateCustomerUrl, params);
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
     * Accepts only a trimmed number of at least 10 characters. An empty field fails with the
     * required-number error, "98765" (5 characters) fails with the second error, and "9876543210"
     * (10 characters) passes and clears the error. Only the length is checked, not whether the
     * characters are digits.
     */
    public final boolean validateCustomerNo() {
        try {
            if (customerNoInput.getText().toString().trim().length() < 1) {
                customerNoLayout.setError(getString(R.string.err_msg_cust_number));
                focusView(customerNoInput);
                return false;
            }
            // Reached only for 1 to 9 characters, because empty input has already returned above.
            if (customerNoInput.getText().toString().trim().length() <= 9) {
                customerNoLayout.setError(getString(R.string.err_msg_cust_numberp));
                focusView(customerNoInput);
                return false;
            } else {
                // Turning error display off removes both the message and the space reserved for
                // it.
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

    /**
     * The name only has to be non-empty after trimming, so "  " fails and "A" passes.
     */
    public final boolean validateFirstName() {
        try {
            if (firstNameInput.getText().toString().trim().length() < 1) {
                firstNameLayout.setError(getString(R.string.err_msg_username));
                focusView(firstNameInput);
                return false;
            } else {
                firstNameLayout.setErrorEnabled(false);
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
     * If the view takes focus, the keyboard mode flips to always visible so the user can correct
     * the field; this screen never sets it back to hidden.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
