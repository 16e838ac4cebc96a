/*
 * Shows the wallet top-up screen: the outlet name, the main balance, a DMR balance only when the
 * session flags it as separate, and a charge label per payment mode, all read from SessionStore.
 * Tapping one of four mode rows opens AddBalanceActivity with a mode id and a type flag, and the
 * two report rows open FundReceivedActivity. onCreate also posts a charges request through
 * PaymentOptionsRequest under a non-cancelable progress dialog. The reply comes back to onResult,
 * which closes the dialog and either rewrites charge labels from the session or shows an alert.
 * refresh redraws both balances from the session.
 */
package com.raldelix.paytm.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;
import com.raldelix.activity.FundReceivedActivity;
import com.raldelix.model.RechargeBean;

import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import reporting.ErrorReporter;

import app.api.PaymentOptionsRequest;

import app.session.SessionStore;

/**
 * The activity is its own row click handler, its own ResponseListener for the charges request and
 * its own listener.ApiClient, so no separate listener objects exist.
 */
public class AddMoneyActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, listener.ApiClient{

    public static final String TAG = AddMoneyActivity.class.getSimpleName();

    public Toolbar toolbar;
    /**
     * Text views bound once in onCreate; the charge views are bound again in onResult on success.
     */
    public TextView nameView, balanceView, dmrCurrent, mainText, dmrText, chargeUpi, chargeDcUpi, chargeCcWallet, chargeNetBanking, mainReport, dmrReport;

    public SessionStore session;
    public ProgressDialog progressDialog;
    public ApiClient apiClient;
    public Context context;
    public ResponseListener responseListener;
    public listener.ApiClient apiListener;

    static {
        // This is a process-wide static flag, so it takes effect when the class loads, before any
        // layout inflates vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Closes this activity; the toolbar navigation arrow also routes here.
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        try {
            // Every mode row sends the same extras keys to AddBalanceActivity and differs only in
            // the mode id and type; an id not listed falls through with nothing started.
            switch (v.getId()) {
                case R.id.upi:
                    intent = new Intent(context, AddBalanceActivity.class);
                    intent.putExtra(AppConstants.keyPaymentModeId, AppConstants.modeUpi);
                    // UPI is the only mode that sends type "1"; DC UPI, CC wallet and net banking
                    // all send "0".
                    intent.putExtra(AppConstants.keyType, "1");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.dcupi:
                    intent = new Intent(context, AddBalanceActivity.class);
                    intent.putExtra(AppConstants.keyPaymentModeId, AppConstants.modeDcUpi);
                    intent.putExtra(AppConstants.keyType, "0");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.ccwallet:
                    intent = new Intent(context, AddBalanceActivity.class);
                    intent.putExtra(AppConstants.keyPaymentModeId, AppConstants.modeCcWallet);
                    intent.putExtra(AppConstants.keyType, "0");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.netbanking:
                    intent = new Intent(context, AddBalanceActivity.class);
                    intent.putExtra(AppConstants.keyPaymentModeId, AppConstants.modeNetBanking);
                    intent.putExtra(AppConstants.keyType, "0");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.report_main:
                    intent = new Intent(context, FundReceivedActivity.class);
                    // The report rows reuse the payment-mode key to carry a string flag: "true"
                    // for the main statement and "false" for the DMR statement.
                    intent.putExtra(AppConstants.keyPaymentModeId, "true");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.report_dmr:
                    intent = new Intent(context, FundReceivedActivity.class);
                    intent.putExtra(AppConstants.keyPaymentModeId, "false");
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

            }
        }catch (Exception e){
            // A failure while starting an activity is logged with the tag and recorded, not
            // rethrown, so the screen stays open.
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_paddmoney);
        // context and responseListener must be set before requestPaymentOptions runs below, since
        // it reads both.
        context = AddMoneyActivity.this;
        responseListener = this;
        apiListener = this;
        // Stores this activity in the shared static AppConstants.apiClientK field.
        AppConstants.apiClientK = this;
        session = new SessionStore(getApplicationContext());
        apiClient = new ApiClient(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // The dialog cannot be dismissed by the user; it closes only through dismissProgressDialog
        // in onResult.
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.labelPaytmAddWallet);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nameView = (TextView) findViewById(R.id.list_name);
        nameView.setText(session.getOutlet());
        mainText = (TextView) findViewById(R.id.main_text);
        mainText.setText(AppConstants.labelMain);
        balanceView = (TextView) findViewById(R.id.bal_current);
        balanceView.setText(AppConstants.rupeePrefix+session.getUserBalance());
        dmrText = (TextView) findViewById(R.id.dmr_text);
        dmrCurrent = (TextView) findViewById(R.id.dmr_current);
        // The separate-DMR flag is kept as a string and compared with the literal "true"; any
        // other value hides the divider, the DMR caption and the DMR amount together.
        if (session.getSeparateDmrBalance().equals("true")) {
            dmrText.setText(AppConstants.labelDmr);
            findViewById(R.id.view).setVisibility(View.VISIBLE);
            findViewById(R.id.dmrtext).setVisibility(View.VISIBLE);
            dmrCurrent.setVisibility(View.VISIBLE);
            dmrCurrent.setText(AppConstants.rupeePrefix+session.getDmrUserBalance());
        }else{
            findViewById(R.id.view).setVisibility(View.GONE);
            findViewById(R.id.dmrtext).setVisibility(View.GONE);
            dmrCurrent.setVisibility(View.GONE);
        }

        // The request is sent before the charge labels are bound, so the labels first show the
        // values already in the session and are overwritten when a SUCCESS reply arrives.
        requestPaymentOptions();
        chargeUpi = (TextView) findViewById(R.id.charge_upi);
        // The UPI row shows the same session value, getDcUpi, as the DC UPI row.
        chargeUpi.setText(AppConstants.labelCharges+session.getDcUpi());
        chargeDcUpi = (TextView) findViewById(R.id.charge_dcupi);
        chargeDcUpi.setText(AppConstants.labelCharges+session.getDcUpi());
        chargeCcWallet = (TextView) findViewById(R.id.charge_ccwallet);
        chargeCcWallet.setText(AppConstants.labelCharges+session.getCcWallet());
        chargeNetBanking = (TextView) findViewById(R.id.charge_netbanking);
        chargeNetBanking.setText(AppConstants.labelCharges+session.getNetBanking());
        mainReport = (TextView) findViewById(R.id.main_report);
        mainReport.setText(AppConstants.labelMainGatewayStatement);
        dmrReport = (TextView) findViewById(R.id.dmr_report);
        dmrReport.setText(AppConstants.labelDmrGatewayStatement);
        findViewById(R.id.upi).setOnClickListener(this);
        findViewById(R.id.dcupi).setOnClickListener(this);
        findViewById(R.id.ccwallet).setOnClickListener(this);
        findViewById(R.id.netbanking).setOnClickListener(this);
        findViewById(R.id.report_main).setOnClickListener(this);
        findViewById(R.id.report_dmr).setOnClickListener(this);

    }

    /**
     * Receives the status and message of the charges request; the status is compared as a string.
     */
    @Override
    public void onResult(String success, String message) {
        try {
            // The dialog is closed before the status is checked, so it closes on every outcome,
            // and also when a null status throws in the first comparison and lands in the catch.
            dismissProgressDialog();
            if (success.equals("SUCCESS")) {
                // On success only the DC UPI, CC wallet and net banking labels are re-read from
                // the session; the UPI label keeps what onCreate set.
                chargeDcUpi = (TextView) findViewById(R.id.charge_dcupi);
                chargeDcUpi.setText(AppConstants.labelCharges + session.getDcUpi());
                chargeCcWallet = (TextView) findViewById(R.id.charge_ccwallet);
                chargeCcWallet.setText(AppConstants.labelCharges + session.getCcWallet());
                chargeNetBanking = (TextView) findViewById(R.id.charge_netbanking);
                chargeNetBanking.setText(AppConstants.labelCharges + session.getNetBanking());

            } else if (success.equals("FAILED")) {
                // FAILED shows an error alert with the server message, ERROR a warning with the
                // server message, and any other status a warning with the generic server string.
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else if (success.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }

        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * All four arguments are ignored; both balances are re-read from this activity's own session.
     */
    @Override
    public void refresh(SessionStore sessionStore, RechargeBean bean, String status, String time) {
        try {
            balanceView.setText(AppConstants.rupeePrefix + session.getUserBalance());
            // The DMR amount is rewritten even when its row is hidden, which has no visible
            // effect.
            dmrCurrent.setText(AppConstants.rupeePrefix + session.getDmrUserBalance());
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Posts the API token and the JSON format key to the charges URL; the reply is delivered to
     * onResult through responseListener.
     */
    public final void requestPaymentOptions() {
        try {
            // When offline no dialog is shown and no request is made, so onResult never runs and
            // the labels keep their session values.
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgressDialog();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                PaymentOptionsRequest.getInstance(context).sendRequest(responseListener, AppConstants.paytmChargesUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Guarded so that closing an already closed dialog does nothing.
     */
    public final void dismissProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Guarded so that a second call while the dialog is visible does nothing.
     */
    public final void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }



}
