/*
 * Lets the user pick a payee either by typing a number or by scanning a QR code, then looks that
 * payee up on the server before moving on to payment. Typed input is checked on every change
 * through NumberTextWatcher, and a finished scan comes back through onActivityResult. Both paths
 * end in sendPayRequest, which shows the progress dialog and posts the session's API token with
 * the payee's username. The server reply arrives in onResult, which hides the dialog and then
 * either opens QRScannerActivity with the reply text or shows an alert. A payee equal to the
 * session's own username is never sent for lookup.
 */
package com.raldelix.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;
import com.blikoon.qrcodescanner.QrCodeActivity;

import java.util.HashMap;
import java.util.Map;

import app.api.HttpRequestSender;
import popup.DialogCallback;
import popup.DialogStyle;
import popup.DialogVisibility;
import popup.PopupDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import listener.ResponseListener;

import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import app.session.SessionStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ScanPayActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    Context context;
    /**
     * Extra keys read from the scanner's returned intent: qrResultExtra holds the scanned text on
     * success, and decodeErrorExtra is checked when the scan did not return RESULT_OK.
     */
    final String qrResultExtra = "got_qr_scan_relult";
    final String decodeErrorExtra = "error_decoding_image";
    final String logTag = "QRCScanner-MainActivity";
    /**
     * Set to this activity in onCreate and passed to HttpRequestSender, so lookup replies are
     * delivered to onResult.
     */
    ResponseListener responseListener;
    ApiClient helper;
    private EditText numberInput;
    private TextView errorText;
    private ProgressDialog progressDialog;
    private SessionStore session;
    private Toolbar toolbar;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            // Dispatches on the tapped view's id: QRCODE_IMG starts a scan and my_QRCode opens
            // QRCodeActivity. Any other id does nothing.
            switch (v.getId()) {
                case R.id.QRCODE_IMG:
                    try {
                        // Without camera permission, a popup explains why it is needed, and its
                        // positive button checks again and requests the permission. The popup is
                        // asynchronous, so the check below still fails in this same click, and the
                        // user must tap again after granting.
                        if (!isCameraPermissionGranted()) {
                            new PopupDialog.DialogBuilder(context)
                                    .setTitleColor(Color.parseColor(AppConstants.colorWhite))
                                    .setTitle(getString(R.string.camera_permission))
                                    .setMessage(getString(R.string.camera_des))
                                    .setNegativeText(getResources().getString(R.string.cancel))
                                    .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                                    .setPositiveText(getResources().getString(R.string.grant_permission))
                                    .setPositiveColor(Color.parseColor(AppConstants.colorBlue))
                                    .setStyle(DialogStyle.POP)
                                    .setCancelable(false)
                                    .setIcon(ContextCompat.getDrawable(context, R.drawable.camera), DialogVisibility.Visible)
                                    .setPositiveCallback(new DialogCallback() {
                                        public void onClick() {
                                            if (!isCameraPermissionGranted()) {
                                                promptCameraPermission();
                                            }
                                        }
                                    })
                                    .setNegativeCallback(new DialogCallback() {
                                        public void onClick() {
                                        }
                                    }).show();

                        }
                        if (isCameraPermissionGranted()) {
                            Intent intent = new Intent(context, QrCodeActivity.class);
                            // Request code 101 is the value onActivityResult matches in order to
                            // treat the returned intent as a scan result.
                            startActivityForResult(intent, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(logTag);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.my_QRCode:
                    try {
                        // QRCodeActivity is a different class from the library's QrCodeActivity
                        // scanner. It is opened with a right-to-left slide, and this activity
                        // stays on the stack.
                        Intent intent1 = new Intent(context, QRCodeActivity.class);
                        context.startActivity(intent1);
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Prompting user to grant camera permission
     */
    private void promptCameraPermission() {
        // Both branches send the same CAMERA request with request code 1, so the rationale check
        // does not change what is requested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            //request for the permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    private boolean isCameraPermissionGranted() {
        // Any state other than PERMISSION_GRANTED, including a denial, counts as not granted.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // context and responseListener both hold this activity, so the inner watcher, the dialog
        // callbacks and the request sender can reach it.
        this.context = this;
        responseListener = this;
        session = new SessionStore(context);
        helper = new ApiClient(context);

        // One non-cancelable progress dialog is reused for every lookup. showProgress and
        // dismissProgress check isShowing, so calling either of them again has no further effect.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.wallet_wallet));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        numberInput = findViewById(R.id.input_number);
        focusAndShowKeyboard(numberInput);

        errorText = findViewById(R.id.errorNumber);
        findViewById(R.id.QRCODE_IMG).setOnClickListener(this);
        findViewById(R.id.my_QRCode).setOnClickListener(this);
        // The watcher receives the field itself, because its switch on the view id only acts for
        // input_number.
        numberInput.addTextChangedListener(new NumberTextWatcher(numberInput));
        // This runs after focusAndShowKeyboard and replaces its ALWAYS_VISIBLE mode. The screen
        // therefore opens with the keyboard hidden even though the number field holds focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }

    /**
     * The window switches to ALWAYS_VISIBLE only when requestFocus succeeds; otherwise the current
     * mode is left unchanged.
     */
    private void focusAndShowKeyboard(View view) {
        // keep the soft keyboard visible once the view has taken focus
        if (view.requestFocus())
            getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Returns false and shows an inline error when the trimmed value is empty or has at most 9
     * characters, and hides the error otherwise. Example: "12345" trims to length 5, fails the
     * second test, shows err_v_msg_number and refocuses the field. If an exception occurs, it is
     * logged and the method returns true.
     */
    private boolean validateNumberField() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(R.string.err_msg_number));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                errorText.setText(getString(R.string.err_v_msg_number));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberInput);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    private class NumberTextWatcher implements TextWatcher {

        private View view;

        private NumberTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every edit. A non-empty value is validated first, and the lookup fires only at
         * exactly 10 trimmed characters. A value of 11 or more passes validation but only
         * refocuses the field. Clearing the field hides the error instead of showing
         * err_msg_number.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            switch (view.getId()) {
                case R.id.input_number:
                    try {
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumberField();
                            if (numberInput.getText().toString().trim().length() == 10) {
                                // Typing the session's own username shows a generic message
                                // instead of starting a lookup.
                                if (!numberInput.getText().toString().trim().equals(session.getUserName())) {
                                    sendPayRequest(numberInput.getText().toString().trim());
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                focusAndShowKeyboard(numberInput);
                            }
                        } else {
                            errorText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(logTag);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    break;
            }
        }

        public void afterTextChanged(Editable editable) {

        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, whatever its request code, is treated as a possible decode failure. A
        // null intent or a missing decodeErrorExtra ends here without any message.
        if (resultCode != RESULT_OK) {
            if (data == null)
                return;
            //Getting the passed result
            String result = data.getStringExtra(decodeErrorExtra);
            if (result != null) {
                // Both buttons of this warning only close it.
                new PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.qc_code_error))
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                        .setStyle(DialogStyle.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), DialogVisibility.Visible)
                        .setPositiveCallback(new DialogCallback() {
                            public void onClick() {
                            }
                        })
                        .setNegativeCallback(new DialogCallback() {
                            public void onClick() {
                            }
                        }).show();
            }
        } else {
            // Only request code 101, from the scan started in onClick, is processed when the
            // result is OK.
            if (requestCode == 101) {
                if (data == null)
                    return;
                //Getting the passed result
                String result = data.getStringExtra(qrResultExtra);
                try {
                    // Defaults to "0". If the decrypted JSON has no username key, a lookup for "0"
                    // still goes out unless the session's username is "0".
                    String username = "0";
                    if (result != null) {
                        // The scanned text is decrypted with the session key into a JSON string.
                        // If the result is null, the raw scanned text is shown in a toast instead.
                        String decryptedResult = bg.QrCipher.decrypt(session.getKey(), result);
                        if (decryptedResult != null) {
                            // Malformed JSON throws here, and like any other exception in this
                            // block it ends in the generic something toast below.
                            JSONObject jsonObject = new JSONObject(decryptedResult);

                            if (jsonObject.has("username")) {
                                username = jsonObject.getString("username");
                            }
                            if (!username.equals(session.getUserName())) {
                                sendPayRequest(username);
                            } else {
                                // Scanning a code that names the session's own username shows the
                                // raw scanned text instead of starting a lookup.
                                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The lookup is sent only when NetworkUtils reports a connection; otherwise a warning dialog
     * appears and no progress dialog is shown. The parameters are the session API token, the payee
     * under keyUid and the format key, and the reply comes back through onResult.
     */
    private void sendPayRequest(String username) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyUid, username);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                HttpRequestSender.getInstance(context).sendRequest(responseListener, AppConstants.nameByUsernameUrl, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String tag, String message) {
        try {
            dismissProgress();
            // The progress dialog is dismissed before the tag is checked. Tag "200" passes the
            // reply message to QRScannerActivity as keyOpCode, with keyType set to "false". Every
            // other tag shows the message in an alert, using the error style only for "FAILED" and
            // a warning for "201", "ERROR" and anything else.
            if (tag.equals("200")) {
                Intent intent = new Intent(context, QRScannerActivity.class);
                intent.putExtra(AppConstants.keyOpCode, message);
                intent.putExtra(AppConstants.keyType, "false");
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                SweetAlertDialog dialog;
                if (tag.equals("201")) {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.oops)).setContentText(message);
                } else if (tag.equals("FAILED")) {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText(getString(R.string.oops)).setContentText(message);
                } else if (tag.equals("ERROR")) {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.oops)).setContentText(message);
                } else {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.oops)).setContentText(message);
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
