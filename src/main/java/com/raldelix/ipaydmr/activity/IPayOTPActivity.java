package com.raldelix.ipaydmr.activity;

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
import ne.BeneficiaryService;

// iPay/DMR6: the OTP (sent to the remitter's mobile) that confirms a step on a beneficiary: "VAL_BEN" verifies it,
// "DEL" deletes it (extra "false"); without an OTP reference one is asked for first. Then the list again.
public class IPayOTPActivity extends AppCompatActivity implements ResponseListener {

    public SessionStore session;
    public EditText otpInput;
    public String otpReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        session = new SessionStore(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("DEL".equals(getIntent().getStringExtra("false")) ? R.string.delete_bene : R.string.verify_bene);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.textView_send)).setText(getString(R.string.otp_sent_sender) + " " + session.getIpayId());
        otpInput = findViewById(R.id.firstPinView);
        otpReference = getIntent().getStringExtra("otpReference");
        if (otpReference.isEmpty())
            send("");
        findViewById(R.id.btn_otp).setOnClickListener(v -> send(otpInput.getText().toString().trim()));
    }

    public void send(String otp) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put("remitter_id", session.getIpayId());
        params.put("beneficiary_id", getIntent().getStringExtra("beneficiary_id"));
        params.put("otpReference", otpReference);
        params.put(AppConstants.keyOtp, otp);
        params.put(AppConstants.keyType, getIntent().getStringExtra("false"));
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        BeneficiaryService.getInstance(this).sendRequest(this, AppConstants.ipayBeneficiaryOtpUrl, params);
    }

    @Override
    public void onResult(String response, String message) {
        if (response.equals("SEND")) {
            otpReference = message;
        } else if (response.equals("0")) {
            startActivity(new Intent(this, IPayTabsActivity.class));
            finish();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
