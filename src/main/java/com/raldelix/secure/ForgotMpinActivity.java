/*
 * Runs a two-step reset of the user's PIN. The user enters a new PIN, a token is fetched, and both
 * are posted to the reset endpoint; a reply tagged PIN then reveals the OTP field and verify
 * button so the PIN and OTP can be posted to the verify endpoint. Both requests report back
 * through onResult, which tells the steps apart by the tag it receives and swaps the visible
 * views, so the verify button stays hidden until that first reply. A non-cancelable progress
 * dialog covers each request and is hidden when any reply arrives.
 */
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

import token.TokenProvider;
import token.TokenCallback;

import requests.OtpVerifyRequester;
import requests.PinResetRequester;

import app.session.SessionStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.content.ContextCompat;

import popup.DialogCallback;
import popup.DialogStyle;
import popup.DialogVisibility;
import popup.PopupDialog;

/**
 * Acts as the click handler for both buttons and as the ResponseListener that the requesters call
 * back with a tag and a message.
 */
public class ForgotMpinActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used only as the Crashlytics log text written before each recorded exception.
     */
    public static final String TAG = ForgotMpinActivity.class.getSimpleName();
    public Context context;
    public ProgressDialog progressDialog;
    public SessionStore session;

    /**
     * pinInput holds the new PIN in both steps, while otpInput is read only from the verify
     * button, which is hidden until the second step.
     */
    public EditText pinInput, otpInput;
    public TextView pinErrorView, otpErrorView;
    /**
     * Points at this activity and is handed to the requesters, so their replies arrive in
     * onResult.
     */
    public ResponseListener responseListener;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; focusAndShowKeyboard switches the mode
        // later when a field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mpinforgot);
        this.context = this;
        responseListener = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays on screen until hideProgress in onResult removes it.
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.forgot_pin));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pinInput = findViewById(R.id.input_pin);
        pinErrorView = findViewById(R.id.errorinputpin);

        // The OTP block and verify button start hidden; onResult shows them and hides the PIN
        // block once a reply tagged PIN arrives.
        findViewById(R.id.otp_verify).setVisibility(View.GONE);
        findViewById(R.id.btn_verify).setVisibility(View.GONE);

        otpInput = findViewById(R.id.input_otp);
        otpErrorView = findViewById(R.id.errorinputotp);
        findViewById(R.id.btn_forgot).setOnClickListener(this);
        // The verify listener is attached now, even though the button is hidden, so it works as
        // soon as onResult makes the button visible.
        findViewById(R.id.btn_verify).setOnClickListener(this);
    }

    /**
     * Moves focus to the given field and, only if the focus request is granted, switches the
     * window to always show the keyboard so the user can correct the value.
     */
    public final void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this screen, whichever step is showing.
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            // Each case validates its inputs before any network work, so an invalid entry only
            // shows an inline error.
            switch (v.getId()) {
                case R.id.btn_forgot: {
                    if (validatePin()) {
                        // The token arrives asynchronously, and the PIN field is read inside the
                        // callback, so the PIN sent is whatever the field holds when the token
                        // returns.
                        TokenProvider.fetch(context, new TokenCallback() {
                            @Override
                            public void onResult(String pinToke, String pin, String otp) {
                                // An empty token ends the attempt quietly, with no request, no
                                // progress dialog and no message.
                                if (pinToke.length()>0){
                                    callResetPin(ForgotMpinActivity.this, getPinInput(ForgotMpinActivity.this).getText().toString().trim(), pinToke);
                                }
                            }
                        });
                    }
                }break;
                case R.id.btn_verify: {
                    // The && operator evaluates left to right and skips the OTP check when the PIN
                    // fails, so only one error is shown at a time.
                    if (validatePin() && validateOtp()) {
                        // Sends the trimmed PIN and OTP directly; unlike the first step, no token
                        // is fetched here.
                        verifyOtp(pinInput.getText().toString().trim(), otpInput.getText().toString().trim());
                    }
                }break;
            }
        } catch (Exception e) {
            // Any exception on the click path is recorded to Crashlytics and swallowed, so the
            // screen stays open.
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the trimmed PIN has at least four characters; this method checks
     * nothing but the length.
     */
    public final boolean validatePin() {
        try {
            // Input made only of spaces trims to length 0 and lands here as well.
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
                // Clears any earlier error once the PIN is long enough.
                pinErrorView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            // A failure while reading the views counts as invalid, so no request is sent.
            return false;
        } return true;
    }

    /**
     * Accepts any non-empty trimmed OTP; no length or format is enforced here.
     */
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


    /**
     * Posts the new PIN and the fetched token to the reset endpoint; the requester replies through
     * responseListener, and onResult then hides the progress dialog.
     */
    public final void resetPin(String pin,String token) {
        try {
            // Connectivity is checked first; when offline, nothing is sent and no progress dialog
            // appears, only the popup below.
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> parms = new HashMap<>();
                // The form fields are the session API token, the PIN under the literal key pin,
                // the fetched token and the format flag.
                parms.put(AppConstants.keyApiToken, session.getApiToken());
                parms.put("pin", pin);
                parms.put(AppConstants.keyResponseToken, token);
                parms.put(AppConstants.keyFormat, AppConstants.keyJson);
                PinResetRequester.getInstance(context).sendRequest(responseListener, AppConstants.resetPinUrl, parms);
            } else {
                // Both popup callbacks are empty, so neither button starts a retry; the user taps
                // the reset button again once connected.
                new PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                        .setStyle(DialogStyle.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), DialogVisibility.Visible)
                        .setPositiveCallback(new DialogCallback() {
                            @Override
                            public void onClick() {

                            }
                        }) .setNegativeCallback(new DialogCallback() {
                    @Override
                    public void onClick() {

                    }
                })
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Second step: posts the PIN and OTP to the verify endpoint, with the same connectivity check
     * and progress handling as resetPin.
     */
    public final void verifyOtp(String pin, String otp) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> parms = new HashMap<>();
                parms.put(AppConstants.keyApiToken, session.getApiToken());
                // Here the PIN goes under the shared keyPin constant, whereas resetPin uses the
                // literal pin key; the OTP goes under the literal otp key.
                parms.put(AppConstants.keyPin, pin);
                parms.put("otp", otp);
                parms.put(AppConstants.keyFormat, AppConstants.keyJson);
                OtpVerifyRequester.getInstance(context).sendRequest(responseListener, AppConstants.resetPinVerifyUrl, parms);
            } else {
                new PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                        .setStyle(DialogStyle.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), DialogVisibility.Visible)
                        .setPositiveCallback(new DialogCallback() {
                            @Override
                            public void onClick() {

                            }
                        }) .setNegativeCallback(new DialogCallback() {
                    @Override
                    public void onClick() {

                    }
                })
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Receives every requester reply, and the tag picks the branch; any tag other than PIN or PINV
     * is shown as an error carrying the message.
     */
    @Override
    public void onResult(String tag, String msg) {
        try {
            // The progress dialog is hidden before branching, so it goes away on every branch,
            // including the error one.
            hideProgress();
            if (tag.equals("PIN")) {
                // Switches to the verify step. pinInput is not cleared, so verifyOtp later reads
                // the same PIN the user typed in the first step.
                findViewById(R.id.otp_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_verify).setVisibility(View.VISIBLE);
                findViewById(R.id.cr_pin).setVisibility(View.GONE);
                findViewById(R.id.btn_forgot).setVisibility(View.GONE);
                // Concatenating with an empty string turns a null message into the text null
                // instead of throwing.
                Toast.makeText(context, ""+msg, Toast.LENGTH_LONG).show();
            } else if (tag.equals("PINV")) {
                // Success popup: both the positive and negative buttons finish the screen, and the
                // popup is set not cancelable.
                new PopupDialog.DialogBuilder(this)
                        .setTitleColor(Color.parseColor(AppConstants.colorGreen))
                        .setTitle(getString(R.string.success))
                        .setMessage(msg)
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConstants.colorGreenDark))
                        .setStyle(DialogStyle.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_success), DialogVisibility.Visible)
                        .setPositiveCallback(new DialogCallback() {
                            @Override
                            public void onClick() {
                                finish();

                            }
                        }) .setNegativeCallback(new DialogCallback() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                        .show();
            } else {
                // An error leaves the current step on screen so the user can retry; both popup
                // callbacks are empty.
                new PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                        .setTitle(getString(R.string.oops))
                        .setMessage(msg)
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                        .setStyle(DialogStyle.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), DialogVisibility.Visible)
                        .setPositiveCallback(new DialogCallback() {
                            @Override
                            public void onClick() {
                            }
                        }) .setNegativeCallback(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                })
                        .show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }



    /**
     * The isShowing check keeps a reply from dismissing a dialog that is already gone.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The isShowing check keeps repeated requests from showing the same dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Static accessor that lets the token callback read the PIN field of a given activity.
     */
    public static EditText getPinInput(ForgotMpinActivity forgotMpinActivity) {
        return forgotMpinActivity.pinInput;
    }

    /**
     * Static bridge from the token callback into resetPin.
     */
    public static void callResetPin(ForgotMpinActivity forgotMpinActivity, String pin, String pinToke) {
        forgotMpinActivity.resetPin(pin,pinToke);
    }
}
