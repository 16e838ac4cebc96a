/*
 * Collects a transaction PIN on a ten-key keypad and, once a fourth digit is typed, fetches a
 * token and sends a recharge request built from values passed in the launching intent. onCreate
 * copies the intent extras into static fields and wires the keypad and delete button. The digit
 * listener starts requestTransactionPin, whose token callback calls submitRecharge; that shows a
 * progress dialog and hands the request to RechargeRequest with this activity as the listener.
 * onRechargeResult then hides the progress dialog, saves the returned balance, shows a result
 * dialog and closes the screen.
 */
package com.raldelix.secure;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import listener.RechargeListener;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import com.raldelix.R;
import com.raldelix.activity.AboutUsActivity;
import com.raldelix.model.RechargeBean;
import cn.pedant.SweetAlert.SweetAlertDialog;
import image.ImageLoader;
import reporting.ErrorReporter;
import recharge.RechargeRequest;
import app.session.SessionStore;

import java.util.HashMap;
import java.util.Map;

import token.TokenCallback;
import token.TokenProvider;

public class TransactionPinActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener {

    /**
     * Label passed to the error reporter with caught exceptions; onClick sends it alone, while
     * submitRecharge and onRechargeResult add short suffixes.
     */
    public static final String logTag = AboutUsActivity.class.getSimpleName();
    /**
     * These fields are static, so they are shared by every instance of this activity and keep
     * their values after it closes. onCreate overwrites them from the intent extras, and a missing
     * extra sets its field to null. If the intent has no extras at all, the short default strings
     * stay in place and would be sent as request values.
     */
    public static String transactionType = "type", mobileNumber = "mn", operatorCode = "op", amount = "amt",
            customerMobile = "custmn", extraField1 = "field1", extraField2 = "field2", extraField3 = "field3",
            extraField4 = "field4", extraField5 = "field5", extraField6 = "field6", extraField7 = "field7",
            extraField8 = "field8", extraField9 = "field9", extraField10 = "field10", displayText = "text";
    public TextView titleText;
    public PinPFCodeView pinCodeView;
    public Context context;
    public String logoUrl = "";
    public TextView rechargeText;
    public ProgressDialog progressDialog;
    public RechargeListener resultCallback;
    public SessionStore balanceStore;
    public ImageView operatorLogo;
    /**
     * Shared by all ten digit buttons and reads the tapped button's label as the digit. The length
     * is taken before appending so the request starts only on the step from three digits to more
     * than three. For example, with "123" entered, tapping "4" moves the length from 3 to 4 and
     * sends the request; a later tap starts from 4 and sends nothing.
     */
    public final View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int previousLength = pinCodeView.getCode().length();
            if (view instanceof TextView) {
                String string = ((TextView) view).getText().toString();
                // Skips any view whose label is not exactly one character, so a longer label can
                // never be added to the code.
                if (string.length() != 1) {
                    return;
                }
                // appendDigit's returned count drives the delete button, so it shows as soon as
                // the first digit is in.
                setDeleteButtonVisible(pinCodeView.appendDigit(string));
            }
            if (previousLength == 3 && pinCodeView.getCode().length() > 3) {
                requestTransactionPin();
            }
        }
    };
    public View deleteButton;
    /**
     * Clears the whole code and hides the delete button. Returning true consumes the long press,
     * so Android does not also deliver the single-digit delete click.
     */
    public final View.OnLongClickListener deleteLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            pinCodeView.clearCode();
            setDeleteButtonVisible(0);
            return true;
        }
    };
    public final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The count returned by deleteLastDigit decides whether the delete button stays shown;
            // removing the last digit hides it.
            setDeleteButtonVisible(pinCodeView.deleteLastDigit());
        }
    };

    /**
     * Runs when the fourth digit is entered. Errors thrown while starting the token fetch are only
     * reported, and the screen stays open with the code still filled in.
     */
    public final void requestTransactionPin() {
        try {

            // The callback gives three strings, but only the first is used. It goes into
            // submitRecharge's requestId parameter, which sends it under the response-token key,
            // not the request-id key.
            TokenProvider.fetch(context, new TokenCallback() {
                @Override
                public void onResult(String token, String second, String third) {
                    // the first value is sent along with the recharge request
                    if (token.length() > 0) {
                        // Prepaid, DTH and DTH-connection requests send an empty customer number
                        // and empty fields 3 to 10. Every other type sends all stored values. If
                        // the token is empty, nothing is sent and no progress dialog appears.
                        if (transactionType.equals(AppConstants.categoryPrepaid) || transactionType.equals(AppConstants.categoryDth)
                                || transactionType.equals(AppConstants.dthConnectionLabel)) {
                            submitRecharge(mobileNumber, amount, operatorCode, "", extraField1, extraField2, "", "", "", "", "", "", "", "", token);
                        } else {
                            submitRecharge(mobileNumber, amount, operatorCode, customerMobile, extraField1, extraField2, extraField3, extraField4, extraField5,
                                    extraField6, extraField7, extraField8, extraField9, extraField10, token);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(logTag);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Needs onCreate to have run first, because it uses context, progressDialog, balanceStore,
     * pinCodeView and resultCallback. When offline it only shows a warning dialog and sends
     * nothing. The PIN is read from the code view at send time, not passed in.
     */
    public final void submitRecharge(String mobileNumber, String amount, String operatorId, String customerNumber, String extraField1, String extraField2, String extraField3,
                        String extraField4, String extraField5, String extraField6, String extraField7, String extraField8, String extraField9,
                        String extraField10, String requestId) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                // The dialog is not cancelable and is only closed in onRechargeResult, so the user
                // is blocked until the listener is called.
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, balanceStore.getApiToken());
                params.put(AppConstants.keyMn, mobileNumber);
                params.put(AppConstants.keyOperator, operatorId);
                params.put(AppConstants.keyAmount, amount);
                params.put(AppConstants.keyCustomerMobile, customerNumber);
                params.put(AppConstants.keyField1, extraField1);
                params.put(AppConstants.keyField2, extraField2);
                params.put(AppConstants.keyField3, extraField3);
                params.put(AppConstants.keyField4, extraField4);
                params.put(AppConstants.keyField5, extraField5);
                params.put(AppConstants.keyField6, extraField6);
                params.put(AppConstants.keyField7, extraField7);
                params.put(AppConstants.keyField8, extraField8);
                params.put(AppConstants.keyField9, extraField9);
                params.put(AppConstants.keyField10, extraField10);
                // The request id is the API token plus an underscore and the current time in
                // milliseconds. For example, token "abc" gives "abc_" followed by the millisecond
                // count, so two requests sent in different milliseconds get different ids.
                params.put(AppConstants.keyRequestId, balanceStore.getApiToken() + "_" + System.currentTimeMillis());
                params.put(AppConstants.keyPin, pinCodeView.getCode());
                params.put(AppConstants.keyResponseToken, requestId);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                // resultCallback is this activity, so the reply arrives in onRechargeResult.
                RechargeRequest.getInstance(context).serverRequest(resultCallback, AppConstants.rechargeUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(logTag + "  oRC");
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * The isShowing check means calling this twice does not show the dialog twice.
     */
    public final void showProgress() {

        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    /**
     * A positive length shows and enables the delete button. Zero or a negative value hides it
     * with GONE, so it also takes no layout space, but its enabled state is left as it was.
     */
    public final void setDeleteButtonVisible(int passCodeLength) {
        try {
            if (passCodeLength > 0) {

                deleteButton.setVisibility(View.VISIBLE);

            } else {
                deleteButton.setVisibility(View.GONE);
            }

            if (passCodeLength > 0) {


                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
                return;
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * The order matters: context, resultCallback and progressDialog are set before the listeners
     * are attached, so no tap can reach submitRecharge with those still null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pin);
        context = this;
        resultCallback = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        balanceStore = new SessionStore(getApplicationContext());
        operatorLogo = findViewById(R.id.op_logo);
        rechargeText = findViewById(R.id.rech_text);
        pinCodeView = findViewById(R.id.code_view);
        bindDigitButtons();
        titleText = findViewById(R.id.title_text_view);
        titleText.setText(getString(R.string.lock_screen_title_pin));
        deleteButton = findViewById(R.id.button_delete);
        deleteButton.setOnClickListener(deleteClickListener);
        deleteButton.setOnLongClickListener(deleteLongClickListener);
        try {
            Bundle extra = getIntent().getExtras();
            if (extra != null) {
                // Each cast throws ClassCastException if an extra is not a String. The catch below
                // swallows it, so the fields after the failing one keep their earlier values and
                // the logo and text are not set.
                transactionType = (String) extra.get(AppConstants.keyType);
                mobileNumber = (String) extra.get(AppConstants.keyMn);
                operatorCode = (String) extra.get(AppConstants.keyOperator);
                amount = (String) extra.get(AppConstants.keyAmount);
                customerMobile = (String) extra.get(AppConstants.keyCustomerMobile);
                extraField1 = (String) extra.get(AppConstants.keyField1);
                extraField2 = (String) extra.get(AppConstants.keyField2);
                extraField3 = (String) extra.get(AppConstants.keyField3);
                extraField4 = (String) extra.get(AppConstants.keyField4);
                extraField5 = (String) extra.get(AppConstants.keyField5);
                extraField6 = (String) extra.get(AppConstants.keyField6);
                extraField7 = (String) extra.get(AppConstants.keyField7);
                extraField8 = (String) extra.get(AppConstants.keyField8);
                extraField9 = (String) extra.get(AppConstants.keyField9);
                extraField10 = (String) extra.get(AppConstants.keyField10);
                logoUrl = (String) extra.get(AppConstants.keyOpIcon);
                displayText = (String) extra.get(AppConstants.keyText);
                // The logo is loaded only when a URL was passed. The display text is set even when
                // it is null.
                if (logoUrl != null) {
                    ImageLoader.load(operatorLogo, logoUrl, null);
                }
                rechargeText.setText(displayText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRechargeResult(String result, String data, final RechargeBean rechargeBean) {
        try {
            hideProgress();
            if (result.equals("RECHARGE") && rechargeBean != null) {
                // Clears the static number, amount and operator, so these no longer hold the last
                // transaction's values when the activity is opened again.
                mobileNumber = "";
                amount = "";
                operatorCode = "";
                final Dialog dialog;
                // SUCCESS and PENDING both show a success-style dialog, and FAILED shows an
                // error-style one. All three save the returned balance. Any other status shows an
                // error dialog and leaves the stored balance unchanged. Each dialog's OK button
                // closes the activity.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    balanceStore.saveUserBalance(rechargeBean.getBalance());
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark())
                            .setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog messageDialog) {
                                    messageDialog.dismissWithAnimation();
                                    finish();
                                }
                            });
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    balanceStore.saveUserBalance(rechargeBean.getBalance());
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark())
                            .setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog messageDialog) {
                                    messageDialog.dismissWithAnimation();
                                    finish();
                                }
                            });
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    balanceStore.saveUserBalance(rechargeBean.getBalance());
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark())
                            .setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog messageDialog) {
                                    messageDialog.dismissWithAnimation();
                                    finish();
                                }
                            });
                } else {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(rechargeBean.getStatus())
                            .setContentText(rechargeBean.getRemark())
                            .setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog messageDialog) {
                                    messageDialog.dismissWithAnimation();
                                    finish();
                                }
                            });
                }
                dialog.show();

                // If the shared payment helper is set, it is passed the session store so it can
                // refresh after the balance update.
                if (AppConstants.paymentHelper != null)
                    AppConstants.paymentHelper.notifyUpdate(balanceStore, "", "", null);

                // Closes the activity after 10 seconds, ticking every second, even if the user
                // never taps OK. The onTick callbacks do nothing.
                new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        finish();
                    }
                }.start();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(data)
                        .setConfirmText(context.getResources().getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog messageDialog) {
                        messageDialog.dismissWithAnimation();
                        finish();
                    }
                }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(logTag + "  oR");
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Safe to call when nothing is showing, because the dialog is only dismissed while it is
     * visible.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * All ten buttons share one listener, which tells them apart by their label text, not by their
     * view id.
     */
    public final void bindDigitButtons() {
        findViewById(R.id.button_0).setOnClickListener(this.digitClickListener);
        findViewById(R.id.button_1).setOnClickListener(this.digitClickListener);
        findViewById(R.id.button_2).setOnClickListener(this.digitClickListener);
        findViewById(R.id.button_3).setOnClickListener(this.digitClickListener);
        findViewById(R.id.button_4).setOnClickListener(this.digitClickListener);
        findViewById(R.id.button_5).setOnClickListener(this.digitClickListener);
        findViewById(R.id.button_6).setOnClickListener(this.digitClickListener);
        findViewById(R.id.button_7).setOnClickListener(this.digitClickListener);
        findViewById(R.id.button_8).setOnClickListener(this.digitClickListener);
        findViewById(R.id.button_9).setOnClickListener(this.digitClickListener);
    }
}
