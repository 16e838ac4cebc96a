/*
 * Shows a payee passed in by the launching intent and lets the user enter an amount and a note,
 * confirm them in a popup, then send a transfer request and react to the reply. onCreate reads the
 * payee name, handle and reference from the intent extras and fills the balance header from
 * SessionStore. The pay button runs validateAmount and then a confirmation dialog whose Send
 * action calls sendTransfer. The request carries this activity as its listener, so the reply is
 * handled in onResult, which closes the progress dialog and picks a dialog or a balance refresh by
 * status. AmountWatcher keeps the pay button label in step with the typed amount.
 */
package com.raldelix.upiqrcode;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.api.LoginRequester;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.raldelix.R;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import listener.ApiClient;
import listener.ResponseListener;

import popup.DialogCallback;
import popup.DialogStyle;
import popup.DialogVisibility;
import popup.PopupDialog;

import app.session.SessionStore;

import transfer.TransferRequester;

public class UPIQRScanActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = UPIQRScanActivity.class.getSimpleName();

    public Context context;
    public Toolbar toolbar;
    public SessionStore session;
    public ProgressDialog progressDialog;
    /**
     * Taken from AppConstants.apiClientC at creation and used only in onResult; it can be null,
     * which is why onResult checks it before asking for a refresh.
     */
    public ApiClient navigator;
    /**
     * Set to this activity in onCreate and handed to both requesters, so their replies arrive in
     * onResult.
     */
    public ResponseListener callback;
    public TextView balanceView;
    public TextView dmrBalanceView;
    public ImageView logoImage;

    public TextView nameView, useridView;

    public Button payButton;
    public EditText amountInput;
    public TextView amountErrorView;
    public EditText infoInput;
    public TextView infoErrorView;

    /**
     * Filled from the intent extras in onCreate: the name and handle shown on screen, and the
     * reference sent as the UPI data in sendTransfer. All three stay null when the activity starts
     * without extras.
     */
    public String payeeName,userId,referenceId;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upiqrscan);

        context = this;
        callback=this;
        navigator = AppConstants.apiClientC;
        session = new SessionStore(context);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot close it while a request is pending; hideProgress in
        // onResult is what closes it.
        progressDialog.setCancelable(false);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.UPI_SCAN));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        balanceView = (TextView) findViewById(R.id.bal);
        dmrBalanceView = (TextView) findViewById(R.id.dmr_bal);
        // The flag is compared as the text "true"; any other value shows only the main balance and
        // hides the DMR line.
        if (session.getSeparateDmrBalance().equals("true")) {
            balanceView.setVisibility(View.VISIBLE);
            dmrBalanceView.setVisibility(View.VISIBLE);
            balanceView.setText(AppConstants.labelMain + AppConstants.rupeePrefix + session.getUserBalance());
            dmrBalanceView.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + session.getDmrUserBalance());
        } else {
            balanceView.setText(AppConstants.labelMain + AppConstants.rupeePrefix + session.getUserBalance());
            dmrBalanceView.setVisibility(View.GONE);
        }
        logoImage = findViewById(R.id.image);
        nameView = findViewById(R.id.name);
        useridView = findViewById(R.id.userid);
        payButton = findViewById(R.id.btn_pay);
        amountInput = findViewById(R.id.input_amount);
        amountErrorView  = findViewById(R.id.errorinputAmount);
        infoInput = findViewById(R.id.input_info);
        infoErrorView = findViewById(R.id.errorinputInfo);


        // A missing or wrongly typed extra is logged and sent to Crashlytics instead of closing
        // the screen; the name and handle views then keep whatever text they already had.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                payeeName = (String) extras.get(AppConstants.keyAcNameDmt);
                userId = (String) extras.get(AppConstants.keyUpiHandle);
                referenceId = (String) extras.get(AppConstants.keyUpiData);
                nameView.setText(payeeName);
                useridView.setText(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        findViewById(R.id.btn_pay).setOnClickListener(this);

        // The watcher is given amountInput, so the view id it switches on is always input_amount.
        amountInput.addTextChangedListener(new AmountWatcher(amountInput));

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_pay:
                    try {

                        // The confirmation is offered only when the handle from the extras is
                        // non-empty and validateAmount accepts the amount.
                        if (userId.length() > 0) {
                            if (validateAmount()) {
                                // The message puts the name, the handle and the rupee prefix plus
                                // amount on three lines, e.g. an amount typed as " 250 " shows as
                                // the prefix followed by 250.
                                new PopupDialog.DialogBuilder(this)
                                        .setTitleColor(Color.parseColor(AppConstants.colorWhite))
                                        .setMessage(nameView.getText().toString().trim() + "\n" + useridView.getText().toString().trim() + "\n" + AppConstants.rupeePrefix + amountInput.getText().toString().trim())
                                        .setTitle(getResources().getString(R.string.pay_confirm))
                                        .setNegativeText(getResources().getString(R.string.cancel))
                                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                                        .setPositiveText(getResources().getString(R.string.Send))
                                        .setPositiveColor(Color.parseColor(AppConstants.colorGreenDark))
                                        .setStyle(DialogStyle.POP)
                                        .setCancelable(false)
                                        .setIcon(ContextCompat.getDrawable(context,R.drawable.invoice),
                                                DialogVisibility.Visible)
                                        .setPositiveCallback(new DialogCallback() {
                                            @Override
                                            public void onClick() {
                                                // Sends the trimmed text of both inputs as they read
                                                // when Send is pressed.
                                                sendTransfer(amountInput.getText().toString().trim(),infoInput.getText().toString().trim());
                                            }
                                        })
                                        .setNegativeCallback(new DialogCallback() {
                                            @Override
                                            public void onClick() {
                                                // Cancel clears both inputs; clearing the amount
                                                // makes the watcher reset the pay button to its
                                                // plain label.
                                                amountInput.setText("");
                                                infoInput.setText("");
                                            }
                                        }).
                                        show();
                            }
                        }

                        // The keyboard is hidden after the checks whether or not the dialog
                        // opened, and the window is set to keep it hidden.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // Any reply ends the wait, so the progress dialog is dismissed before the status is
            // examined.
            hideProgress();
            // SUCCESS redraws the header with the same rule as onCreate, showing whatever balances
            // the session holds at this point.
            if (status.equals("SUCCESS")) {
                if (session.getSeparateDmrBalance().equals("true")) {
                    balanceView.setVisibility(View.VISIBLE);
                    dmrBalanceView.setVisibility(View.VISIBLE);
                    balanceView.setText(AppConstants.labelMain + AppConstants.rupeePrefix + session.getUserBalance());
                    dmrBalanceView.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + session.getDmrUserBalance());
                } else {
                    balanceView.setText(AppConstants.labelMain + AppConstants.rupeePrefix + session.getUserBalance());
                    dmrBalanceView.setVisibility(View.GONE);
                }
                // When navigator is null only the local header is redrawn.
                if (navigator != null) {
                    navigator.refresh(session, null, "1", "2");
                }
            } else {
                // A VPA status is treated as success: a follow-up request is sent, a success
                // dialog shows the server message and both inputs are cleared.
                if (status.equals("VPA")) {
                    // This request also passes this activity as its listener, so its reply is
                    // handled by this same method.
                    requestTransactionStatus();
                    SweetAlertDialog mResponseDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    mResponseDialog.setTitleText(getString(R.string.success))
                            .setContentText(message)
                            .show();
                    amountInput.setText("");
                    infoInput.setText("");

                } else if (status.equals("FAILED")) {
                    SweetAlertDialog mResponseDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    mResponseDialog.setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                } else if (status.equals("ERROR")) {
                    SweetAlertDialog mResponseDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    mResponseDialog.setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                } else {
                    SweetAlertDialog mResponseDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    mResponseDialog.setTitleText(getString(R.string.oops))
                            .setContentText(message)
                            .show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends the confirmed amount and note. When offline only a warning dialog appears and no
     * progress is shown, so nothing waits on onResult.
     */
    public final void sendTransfer(String payAmount,String paymentInfo) {
        try {

            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgress();

                // The reference from the intent goes under the UPI data key, next to the API
                // token, the amount, the device location from the session, the note and the
                // response format.
                Map<String, String> pramas = new HashMap<String, String>();
                pramas.put(AppConstants.keyApiToken, session.getApiToken());
                pramas.put(AppConstants.keyUpiData, referenceId);
                pramas.put(AppConstants.keyAmountValue, payAmount);
                pramas.put(AppConstants.keyLatLong, session.getDeviceLocation());
                pramas.put(AppConstants.keyPaymentInfo, paymentInfo);
                pramas.put(AppConstants.keyFormat, AppConstants.keyJson);
                // The progress dialog shown above stays up until onResult hides it.
                TransferRequester.getInstance(context).sendRequest(callback, AppConstants.vpaTransferUrl, pramas);
            } else {
                SweetAlertDialog mResponseDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mResponseDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sends only the API token and the response format to the token-verify URL. Unlike
     * sendTransfer it shows no progress dialog, and its offline case only shows a warning.
     */
    public final void requestTransactionStatus() {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                Map<String, String> pramas = new HashMap<String, String>();
                pramas.put(AppConstants.keyApiToken, session.getApiToken());
                pramas.put(AppConstants.keyFormat, AppConstants.keyJson);
                LoginRequester.getInstance(getApplicationContext()).postRequest(callback, AppConstants.verifyTokenUrl, pramas);
            } else {
                SweetAlertDialog mResponseDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mResponseDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Checks only that the trimmed amount is non-empty, so any text such as "5" passes. On empty
     * input it shows the error line, focuses the field, asks for the keyboard and returns false.
     * If anything inside throws, the exception is logged and the method still returns true.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountErrorView.setText(getString(R.string.err_msg_amount));
                amountErrorView.setVisibility(View.VISIBLE);
                requestFocusAndShowKeyboard(amountInput);
                return false;
            } else {
                amountErrorView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
    }

    /**
     * Keeps the pay button label and the amount error line in step with the amount field after
     * each edit.
     */
    public class AmountWatcher implements TextWatcher {

        /**
         * The watched view; its id chooses the branch in afterTextChanged.
         */
        public View view;

        public AmountWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_amount:
                        if (!amountInput.getText().toString().trim().isEmpty()) {
                            // The text is non-empty here, so this call just hides an error left by
                            // an earlier empty submit.
                            validateAmount();
                            // Only the exact text "0" is wiped, so "00" is kept; setText runs this
                            // watcher again with empty text, which restores the plain pay label.
                            if (amountInput.getText().toString().trim().equals("0")) {
                                amountInput.setText("");
                            } else {
                                // E.g. typing 250 sets the label to the pay text, two spaces, the
                                // rupee prefix and 250.
                                payButton.setText(getString(R.string.pay) + "  " + AppConstants.rupeePrefix + amountInput.getText().toString().trim());
                            }
                        } else {
                            // An emptied field hides the error line and restores the plain pay
                            // label.
                            amountErrorView.setVisibility(View.GONE);
                            payButton.setText(getString(R.string.pay));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * The check keeps a second call from showing the dialog again while it is already open.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call on every reply, since it dismisses only when the dialog is showing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The keyboard mode is changed only when the view actually took focus.
     */
    public final void requestFocusAndShowKeyboard(View etl) {
        if (etl.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
