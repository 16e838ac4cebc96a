/*
 * Verifies the one-time code the user types after login. onCreate reads a value from the launching
 * intent under keyPwd, shows a prompt ending with part of the stored user name, and wires up the
 * verify button. verifyOtp posts the user name, that value, the device id and the code while a
 * blocking progress dialog is shown, and onResult receives the reply. On SUCCESS the user goes to
 * CustomActivity, or to ProfileActivity with a PAN-card flag when GST checking is forced and
 * Aadhaar or PAN is still empty; other statuses show a dialog and keep this screen open.
 */
package com.raldelix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.chaos.view.PinView;
import com.raldelix.R;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import app.api.LoginOtpRequest;

import app.session.SessionStore;

import listener.ResponseListener;

import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener,
        ResponseListener {
    public static final String TAG = OTPActivity.class.getSimpleName();
    public ApiClient apiClient;
    public Context context;
    public SessionStore prefs;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public TextView sendText;
    public Toolbar toolbar;
    /**
     * Cancelled when the toolbar back arrow is pressed; once cancelled, a Timer accepts no further
     * tasks.
     */
    public Timer timer;
    /**
     * Filled from the intent extra stored under AppConstants.keyPwd and sent back under that same
     * key; it stays "" when the intent has no extras.
     */
    public String mobileNumber;
    public CoordinatorLayout coordinatorLayout;
    public PinView pinView;

    public OTPActivity() {
        timer = new Timer();
        mobileNumber = "";
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View btn) {
        try {
            int id = btn.getId();
            if (id == R.id.btn_otp) {
                // Only codes of six or more characters after trimming are sent; shorter input is
                // ignored without any message.
                if (pinView.getText().toString().trim().length() > 5) {
                    verifyOtp(pinView.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        context = this;
        responseListener = this;
        prefs = new SessionStore(getApplicationContext());
        apiClient = new ApiClient(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while verification is pending; in this
        // class only hideProgress, called from onResult, closes it.
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.otp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTPActivity.this.timer.cancel();
                OTPActivity.this.onBackPressed();
            }
        });
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                this.mobileNumber = (String) bundle.get(AppConstants.keyPwd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        sendText = (TextView) findViewById(R.id.textView_send);
        // Expects a stored user name of at least eight characters; substring(8) shows everything
        // after the first eight, so a ten-character name shows its last two.
        sendText.setText(getString(R.string.please_type_the_verification_code_sent_to)+ prefs.getUserName().substring(8));
        pinView = (PinView) findViewById(R.id.firstPinView);
        findViewById(R.id.btn_otp).setOnClickListener(this);
        // onClick ignores every id except btn_otp, so tapping the toolbar does nothing there.
        findViewById(R.id.toolbar).setOnClickListener(this);

    }

    @Override
    public void onResult(String status, String message) {
        try {
            // The dialog is dismissed first, so every outcome, including an exception below,
            // leaves no blocking dialog on screen.
            hideProgress();
            Intent newIntent;
            if (status.equals("SUCCESS")) {
                // Example: with check GST and force GST both "true" and an empty PAN card,
                // ProfileActivity opens with keyPanCard set to true and the method returns early.
                // With both numbers filled, or with either flag not "true", CustomActivity opens
                // instead.
                if (prefs.getCheckGst().equals("true")) {
                    if(prefs.getForceGst().equals("true")) {
                        if (prefs.getAadhaarNumber().equals("") || prefs.getAadhaarNumber().length() < 1 ||
                                prefs.getPanCard().length() < 1 || prefs.getPanCard().equals("")) {
                            newIntent = new Intent(context, ProfileActivity.class);
                            newIntent.putExtra(AppConstants.keyPanCard, true);
                            ((Activity) context).startActivity(newIntent);
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            return;
                        }
                        else {
                            newIntent = new Intent(this, CustomActivity.class);
                            startActivity(newIntent);

                        }
                    }
                    else {
                        newIntent = new Intent(this, CustomActivity.class);
                        startActivity(newIntent);
                    }
                }
                else {
                    newIntent = new Intent(this, CustomActivity.class);
                    startActivity(newIntent);
                }

                // finish removes this screen, so pressing back on the next screen does not come
                // back to the code entry.
                finish();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message)
                        .show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message)
                        .show();
            } else {
                // Statuses other than SUCCESS, FAILED and ERROR show the generic server message
                // instead of the reply text.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * @param otp - User entered OTP code
     */
    public final void verifyOtp(String otp) {
        try {
            // Sends the user name, the intent value under keyPwd, the device id under the ip key,
            // the code and the format; the reply comes back to onResult through responseListener.
            // When offline it only shows a warning and never opens the dialog.
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Otp verification...");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyUid, prefs.getUserName());
                params.put(AppConstants.keyPwd, this.mobileNumber);
                params.put(AppConstants.keyIp, prefs.getDeviceId());
                params.put(AppConstants.keyOtp, otp);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                LoginOtpRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.loginOtpUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // The guard keeps a repeated call from showing the dialog twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
