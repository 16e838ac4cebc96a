package com.raldelix.ekodmr.eko;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;
import requests.ValidateCustomerRequest;

// Eko: confirms a new sender with the OTP the server sent to its mobile; then the sender is served (AddBeneMain).
public class OTCActivity extends AppCompatActivity implements ResponseListener {

    public SessionStore session;
    public ProgressDialog progressDialog;
    public EditText otpInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.customer_reg));
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.textView_send)).setText(getIntent().getStringExtra(AppConstants.emptyString) + ", "
                + getString(R.string.otp_sent_sender) + " " + session.getCustomerId());
        otpInput = findViewById(R.id.firstPinView);
        findViewById(R.id.btn_otp).setOnClickListener(v -> {
            progressDialog.setMessage(AppConstants.msgPleaseWait);
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.keyApiToken, session.getApiToken());
            params.put(AppConstants.keyCustId, session.getCustomerId());
            params.put(AppConstants.keyOtp, otpInput.getText().toString().trim());
            params.put(AppConstants.keyFormat, AppConstants.keyJson);
            ValidateCustomerRequest.getInstance(this).sendRequest(this, AppConstants.ekoVerifyCustomerUrl, params);
        });
    }

    @Override
    public void onResult(String response, String message) {
        progressDialog.dismiss();
        if (response.equals("00")) {
            startActivity(new Intent(this, AddBeneMain.class));
            finish();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
