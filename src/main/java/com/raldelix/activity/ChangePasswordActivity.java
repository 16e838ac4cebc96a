/*
 * Lets a signed-in user change their password. Three fields each have a show/hide toggle and an
 * inline error label. On submit, onClick runs validateOldPassword and then validateNewPassword.
 * changePassword posts the token, the old password and the new password through StatusChecker,
 * with this activity as the ResponseListener. onResult handles the reply code. On "SUCCESS" it
 * stores a logged-out session and opens LoginActivity. It also finishes both this screen and the
 * activity held in AppConstants.appContext. Other codes show a warning dialog.
 */
package com.raldelix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import app.api.StatusChecker;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import listener.ResponseListener;

import app.session.SessionStore;

/**
 * One onClick handles all three visibility toggles and the submit button, switched on view id.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = ChangePasswordActivity.class.getSimpleName();
    public Context context;
    public SessionStore sessionManager;
    public ResponseListener responseListener;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Old, new and confirm password fields. Validation and the request both read their trimmed
     * text.
     */
    public EditText oldPasswordField, newPasswordField, confirmPasswordField;
    public Toolbar toolbar;
    /**
     * Each field has an error label, a text label, and an "eye" label whose color marks the
     * current state.
     */
    public TextView errorOldPassword, errorNewPassword, errorConfirmPassword, showHideOldText, showHideNewText, showHideConfText, eyeOld, eyeNew, eyeConf;
    /**
     * Each flag starts true, matching the fields' initial masked input. The toggle branches flip
     * it on every click.
     */
    public boolean oldPasswordHidden = true;
    public boolean newPasswordHidden = true;
    public boolean confirmPasswordHidden = true;
    public ProgressDialog progressDialog;
    /**
     * Label texts. A revealed field gets showText and a masked one gets hideText.
     */
    public String showText = "Show";
    public String hideText = "Hide";

    @Override
    public void onBackPressed() {
        // Closes the screen. The toolbar arrow also routes here.
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.show_hide_pw:
                    // When masked, this switches the field to a visible-password input type. The
                    // bold typeface is applied again after the input-type change. The cursor goes
                    // back to the end of the text, and the eye and label turn solid black. The
                    // else branch restores the masked class-text password type and dims the labels
                    // to a translucent black.
                    if (oldPasswordHidden) {
                        oldPasswordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        oldPasswordField.setTypeface(null, Typeface.BOLD);
                        oldPasswordField.setSelection(oldPasswordField.getText().length());
                        eyeOld.setTextColor(Color.BLACK);
                        oldPasswordHidden = false;
                        showHideOldText.setText(showText);
                        showHideOldText.setTextColor(Color.BLACK);
                    } else {
                        oldPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        oldPasswordField.setTypeface(null, Typeface.BOLD);
                        oldPasswordField.setSelection(oldPasswordField.getText().length());
                        eyeOld.setTextColor(Color.parseColor("#40000000"));
                        oldPasswordHidden = true;
                        showHideOldText.setText(hideText);
                        showHideOldText.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;
                // Same toggle as above, applied to the new-password field and its labels.
                case R.id.show_hide_pw_new:
                    if (newPasswordHidden) {
                        newPasswordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        newPasswordField.setTypeface(null, Typeface.BOLD);
                        newPasswordField.setSelection(newPasswordField.getText().length());
                        eyeNew.setTextColor(Color.BLACK);
                        newPasswordHidden = false;
                        showHideNewText.setText(showText);
                        showHideNewText.setTextColor(Color.BLACK);
                    } else {
                        newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        newPasswordField.setTypeface(null, Typeface.BOLD);
                        newPasswordField.setSelection(newPasswordField.getText().length());
                        eyeNew.setTextColor(Color.parseColor("#40000000"));
                        newPasswordHidden = true;
                        showHideNewText.setText(hideText);
                        showHideNewText.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;
                // Same toggle, applied to the confirm-password field and its labels.
                case R.id.show_hide_pw_conf:
                    if (confirmPasswordHidden) {
                        confirmPasswordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        confirmPasswordField.setTypeface(null, Typeface.BOLD);
                        confirmPasswordField.setSelection(confirmPasswordField.getText().length());
                        eyeConf.setTextColor(Color.BLACK);
                        confirmPasswordHidden = false;
                        showHideConfText.setText(showText);
                        showHideConfText.setTextColor(Color.BLACK);
                    } else {
                        confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        confirmPasswordField.setTypeface(null, Typeface.BOLD);
                        confirmPasswordField.setSelection(confirmPasswordField.getText().length());
                        eyeConf.setTextColor(Color.parseColor("#40000000"));
                        confirmPasswordHidden = true;
                        showHideConfText.setText(hideText);
                        showHideConfText.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;
                case R.id.btn_submit:
                    try {
                        // The && short-circuits, so the new and confirm checks run only once the
                        // old password passes. For example, an empty old field leaves any earlier
                        // new-password error label as it was.
                        if (validateOldPassword() && validateNewPassword()) {
                            // Sends the confirm field's text as the new password. By this point
                            // validation has shown that it equals the trimmed new password.
                            changePassword(oldPasswordField.getText().toString().trim(),
                                    confirmPasswordField.getText().toString().trim());
                            // The fields are cleared right after the request is sent, before any
                            // reply. The values already live in the request map.
                            oldPasswordField.setText("");
                            newPasswordField.setText("");
                            confirmPasswordField.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_changepassword);

        context = this;
        responseListener = this;
        // The session store gets the activity context here.
        sessionManager = new SessionStore(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.titleChangePassword);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorchange);
        oldPasswordField = (EditText) findViewById(R.id.input_old);
        errorOldPassword = (TextView) findViewById(R.id.errorinputold);
        showHideOldText = (TextView) findViewById(R.id.show_hide);
        eyeOld = (TextView) findViewById(R.id.eye);
        newPasswordField = (EditText) findViewById(R.id.input_new);
        errorNewPassword = (TextView) findViewById(R.id.errorinputnew);
        showHideNewText = (TextView) findViewById(R.id.show_hide_new);
        eyeNew = (TextView) findViewById(R.id.eye_new);
        confirmPasswordField = (EditText) findViewById(R.id.input_conf);
        errorConfirmPassword = (TextView) findViewById(R.id.errorinputconf);
        showHideConfText = (TextView) findViewById(R.id.show_hide_conf);
        eyeConf = (TextView) findViewById(R.id.eye_conf);
        // The toggle rows and the submit button all route to this activity's onClick.
        findViewById(R.id.show_hide_pw).setOnClickListener(this);
        findViewById(R.id.show_hide_pw_new).setOnClickListener(this);
        findViewById(R.id.show_hide_pw_conf).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onResult(String response, String message) {
        try {
            dismissProgressDialog();
            if (response.equals("SUCCESS")) {
                // Saves the logout action with zero codes through the session store before moving
                // to login.
                sessionManager.saveUserLogin(AppConstants.logoutAction, AppConstants.zeroCode, AppConstants.zeroCode);
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                ((Activity) AppConstants.appContext).finish();
                finish();
            } else if (response.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (response.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the old field is empty after trimming. The error label is shown and focus
     * moves to the field with the keyboard. For example, "   " trims to "" with length 0 and
     * fails. On success the label is hidden. An exception also yields false, which blocks
     * submission.
     */
    public final boolean validateOldPassword() {
        try {
            if (oldPasswordField.getText().toString().trim().length() < 1) {
                errorOldPassword.setText(getString(R.string.err_msg_old));
                errorOldPassword.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(oldPasswordField);
                return false;
            } else {
                errorOldPassword.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * First requires a non-empty trimmed new password, with its error on the new field. Then it
     * requires the trimmed new and confirm values to match, with its error on the confirm field.
     * For example, "abc1 " and "abc1" both trim to "abc1" and pass. Both labels are hidden only
     * when every check passes. Any exception returns false.
     */
    public final boolean validateNewPassword() {
        try {
            if (newPasswordField.getText().toString().trim().length() < 1) {
                errorNewPassword.setText(getString(R.string.err_msg_new));
                errorNewPassword.setVisibility(View.VISIBLE);

                requestFocusWithKeyboard(newPasswordField);
                return false;
            } else if (!newPasswordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
                errorConfirmPassword.setText(getString(R.string.err_msg_conf));
                errorConfirmPassword.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(confirmPasswordField);
                return false;
            } else {

                errorNewPassword.setVisibility(View.GONE);
                errorConfirmPassword.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Dismisses only a visible dialog, so an offline attempt that never showed it is handled.
     */
    public final void dismissProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Online, this shows "please wait" and posts the token, old password, new password and JSON
     * format flag to the change URL. The reply goes to onResult. Offline, only a network warning
     * appears and no request or progress dialog is started.
     */
    public final void changePassword(String oldPassword, String newPassword) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {

                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgressDialog();

                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.keyApiToken, sessionManager.getApiToken());
                map.put(AppConstants.keyOldPassword, oldPassword);
                map.put(AppConstants.keyNewPassword, newPassword);
                map.put(AppConstants.keyFormat, AppConstants.keyJson);
                StatusChecker.getInstance(context).sendRequest(responseListener, AppConstants.changeUrl, map);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Changes the window's soft-input mode to always visible only if the view actually took focus.
     * This overrides the always-hidden mode set in onCreate.
     */
    public final void requestFocusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Shows the dialog only when it is not already up, which avoids a duplicate show on a quick
     * second submit.
     */
    public final void showProgressDialog() {

        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
