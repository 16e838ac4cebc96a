package com.raldelix.secure;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import listener.ResponseListener;

import com.raldelix.R;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import pindialog.PinDialog;
import pindialog.PinDialogListener;

import requests.OtpVerifyRequester;
import requests.PinResetRequester;

import app.session.SessionStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ForgotMpinActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = ForgotMpinActivity.class.getSimpleName();
    public Context context;
    public ProgressDialog progressDialog;
    public SessionStore session;

    public EditText pinInput, otpInput;
    public TextView pinErrorView, otpErrorView;
    public ResponseListener responseListener;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mpinforgot);
        this.context = this;
        responseListener = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.forgot_pin));
        setSupportActionBar(toolbar);
        getSupportActionBar().s(true);

        pinInput = findViewById(R.id.input_pin);
        pinErrorView = findViewById(R.id.errorinputpin);

        findViewById(R.id.otp_verify).setVisibility(View.GONE);
        findViewById(R.id.btn_verify).setVisibility(View.GONE);

        otpInput = findViewById(R.id.input_otp);
        otpErrorView = findViewById(R.id.errorinputotp);
        findViewById(R.id.btn_forgot).setOnClickListener(this);
        findViewById(R.id.btn_verify).setOnClickListener(this);
    }

    public final void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_forgot: {
                    if (validatePin()) {
                        PinDialog.showPinDialog(context, new PinDialogListener() {
                            @Override
                            public void onPinEntered(String pinToke, String pin, String otp) {
                                if (pinToke.length()>0){
                                    callResetPin(ForgotMpinActivity.this, getPinInput(ForgotMpinActivity.this).getText().toString().trim(), pinToke);
                                }
                            }
                        });
                    }
                }break;
                case R.id.btn_verify: {
                    if (validatePin() && validateOtp()) {
                        verifyOtp(pinInput.getText().toString().trim(), otpInput.getText().toString().trim());
                    }
                }break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final boolean validatePin() {
        try {
            if (pinInput.getText().toString().trim().length() < 1) {
                pinErrorView.setText(getString(R.string.enter_new_pin));
                pinErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(pinInput);
                return false;
            } else if (pinInput.getText().toString().trim().length() <= 3) {
                pinErrorView.setText(getString(R.string.enter_new_pin));
                pinErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(pinInput);
                return false;
            } else {
                pinErrorView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        } return true;
    }

    public final boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpErrorView.setText(getString(R.string.err_msg_rbl_otp));
                otpErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpInput);
                return false;
            } else {
                otpErrorView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
        return true;
    }


    public final void resetPin(String pin,String token) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> parms = new HashMap<>();
                parms.put(AppConstants.keyApiToken, session.getApiToken());
                parms.put("pin", pin);
                parms.put(AppConstants.keyResponseToken, token);
                parms.put(AppConstants.keyFormat, AppConstants.keyJson);
                PinResetRequester.getInstance(context).sendRequest(responseListener, AppConstants.resetPinUrl, parms);
            } else {
                new he.c_2.b_2(context)
                        .t(Color.parseColor(AppConstants.colorYellow))
                        .A(getString(R.string.oops))
                        .v(getString(R.string.no_network))
                        .x(getResources().getString(R.string.cancel))
                        .w(Color.parseColor(AppConstants.colorGrey))
                        .z(getResources().getString(R.string.ok))
                        .y(Color.parseColor(AppConstants.colorYellow))
                        .s(he.a_2.POP)
                        .r(false)
                        .u(b0.a_2.d(context, R.drawable.ic_warning_black_24dp), he.d_2.Visible)
                        .b(new he.b_2() {
                            @Override
                            public void a() {

                            }
                        }) .a(new he.b_2() {
                    @Override
                    public void a() {

                    }
                })
                        .q();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void verifyOtp(String pin, String otp) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> parms = new HashMap<>();
                parms.put(AppConstants.keyApiToken, session.getApiToken());
                parms.put(AppConstants.keyPin, pin);
                parms.put("otp", otp);
                parms.put(AppConstants.keyFormat, AppConstants.keyJson);
                OtpVerifyRequester.getInstance(context).sendRequest(responseListener, AppConstants.resetPinVerifyUrl, parms);
            } else {
                new he.c_2.b_2(context)
                        .t(Color.parseColor(AppConstants.colorYellow))
                        .A(getString(R.string.oops))
                        .v(getString(R.string.no_network))
                        .x(getResources().getString(R.string.cancel))
                        .w(Color.parseColor(AppConstants.colorGrey))
                        .z(getResources().getString(R.string.ok))
                        .y(Color.parseColor(AppConstants.colorYellow))
                        .s(he.a_2.POP)
                        .r(false)
                        .u(b0.a_2.d(context, R.drawable.ic_warning_black_24dp), he.d_2.Visible)
                        .b(new he.b_2() {
                            @Override
                            public void a() {

                            }
                        }) .a(new he.b_2() {
                    @Override
                    public void a() {

                    }
                })
                        .q();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String tag, String msg) {
        try {
            hideProgress();
            if (tag.equals("PIN")) {
                findViewById(R.id.otp_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.cr_pin).setVisibility(View.GONE);
                findViewById(R.id.btn_forgot).setVisibility(View.GONE);
                Toast.makeText(context, ""+msg, Toast.LENGTH_LONG).show();
            } else if (tag.equals("PINV")) {
                new he.c_2.b_2(this)
                        .t(Color.parseColor(AppConstants.colorGreen))
                        .A(getString(R.string.success))
                        .v(msg)
                        .x(getResources().getString(R.string.cancel))
                        .w(Color.parseColor(AppConstants.colorGrey))
                        .z(getResources().getString(R.string.ok))
                        .y(Color.parseColor(AppConstants.colorGreenDark))
                        .s(he.a_2.POP)
                        .r(false)
                        .u(b0.a_2.d(context, R.drawable.ic_success), he.d_2.Visible)
                        .b(new he.b_2() {
                            @Override
                            public void a() {
                                finish();

                            }
                        }) .a(new he.b_2() {
                    @Override
                    public void a() {
                        finish();
                    }
                })
                        .q();
            } else {
                new he.c_2.b_2(context)
                        .t(Color.parseColor(AppConstants.colorYellow))
                        .A(getString(R.string.oops))
                        .v(msg)
                        .x(getResources().getString(R.string.cancel))
                        .w(Color.parseColor(AppConstants.colorGrey))
                        .z(getResources().getString(R.string.ok))
                        .y(Color.parseColor(AppConstants.colorYellow))
                        .s(he.a_2.POP)
                        .r(false)
                        .u(b0.a_2.d(context, R.drawable.ic_warning_black_24dp), he.d_2.Visible)
                        .b(new he.b_2() {
                            @Override
                            public void a() {
                            }
                        }) .a(new he.b_2() {
                    @Override
                    public void a() {
                    }
                })
                        .q();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }



    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static EditText getPinInput(ForgotMpinActivity forgotMpinActivity) {
        return forgotMpinActivity.pinInput;
    }

    public static void callResetPin(ForgotMpinActivity forgotMpinActivity, String pin, String pinToke) {
        forgotMpinActivity.resetPin(pin,pinToke);
    }
}
