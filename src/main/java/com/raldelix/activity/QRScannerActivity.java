package com.raldelix.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.api.HttpRequestSender;
import app.api.LoginRequester;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;
import reporting.ErrorReporter;

// Wallet to wallet: pays the user ScanPay found (extra keyOpCode = the server's payee record) from the main wallet.
public class QRScannerActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public SessionStore session;
    public ProgressDialog progressDialog;
    public TextView balanceView, errorText;
    public EditText amountInput;
    public String payee = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.wallet_wallet));
        setSupportActionBar(toolbar);
        balanceView = findViewById(R.id.bal);
        balanceView.setText(AppConstants.labelMain + AppConstants.rupeePrefix + session.getUserBalance());
        amountInput = findViewById(R.id.input_amount);
        errorText = findViewById(R.id.errorinputAmount);
        try {
            JSONObject record = new JSONObject(getIntent().getStringExtra(AppConstants.keyOpCode));
            payee = record.getString("username");
            ((TextView) findViewById(R.id.name)).setText(record.getString("name"));
            ((TextView) findViewById(R.id.userid)).setText(payee + "  " + record.getString("outletname"));
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
        }
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String amount = amountInput.getText().toString().trim();
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            errorText.setText(getString(R.string.err_msg_amount));
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        errorText.setVisibility(View.GONE);
        if (!NetworkUtils.Companion.isConnected(this)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            return;
        }
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put(AppConstants.keyUid, payee);
        params.put(AppConstants.keyAmount, amount);
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        HttpRequestSender.getInstance(this).sendRequest(this, AppConstants.walletTransferUrl, params);
    }

    @Override
    public void onResult(String code, String message) {
        progressDialog.dismiss();
        if (code.equals("SUCCESS")) {
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
            amountInput.setText("");
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.keyApiToken, session.getApiToken());
            params.put(AppConstants.keyFormat, AppConstants.keyJson);
            LoginRequester.getInstance(getApplicationContext()).postRequest(new ResponseListener() {
                @Override
                public void onResult(String type, String text) {
                    balanceView.setText(AppConstants.labelMain + AppConstants.rupeePrefix + session.getUserBalance());
                }
            }, AppConstants.verifyTokenUrl, params);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
