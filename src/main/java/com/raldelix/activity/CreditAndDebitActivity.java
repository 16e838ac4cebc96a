package com.raldelix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiClient;
import app.api.LoginRequester;
import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;

// Fund transfer to a downline user (extra keyUsername: the user, may be ""): credit moves the amount from the signed-in
// user's wallet (main or DMR) to the user's; debit (shown when reversing is allowed) takes it back.
public class CreditAndDebitActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public EditText usernameInput, amountInput, infoInput;
    public TextView amountError;
    public RadioGroup walletGroup;
    public SessionStore session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_debit);

        session = new SessionStore(this);
        usernameInput = findViewById(R.id.input_username);
        amountInput = findViewById(R.id.input_amount);
        amountError = findViewById(R.id.errorinputAmount);
        infoInput = findViewById(R.id.input_info);
        walletGroup = findViewById(R.id.radiogroupdmr);
        String username = getIntent().getStringExtra(AppConstants.keyUsername);
        usernameInput.setText(username == null ? "" : username);
        walletGroup.setVisibility(session.getSeparateDmrBalance().equals("true") ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_debit).setVisibility(session.getReverse().equals("true") ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_credit).setOnClickListener(this);
        findViewById(R.id.btn_debit).setOnClickListener(this);
    }

    // A transfer amount is a number above zero with at most two decimals.
    public static boolean isValidAmount(String amount) {
        return amount.matches("[0-9]+(\\.[0-9]{1,2})?") && Double.parseDouble(amount) > 0;
    }

    @Override
    public void onClick(View view) {
        String amount = amountInput.getText().toString().trim();
        if (usernameInput.getText().toString().trim().length() < 1) {
            usernameInput.setError(getString(R.string.err_msg_username));
            return;
        }
        if (!isValidAmount(amount)) {
            amountError.setText(getString(R.string.err_msg_valid_amount));
            amountError.setVisibility(View.VISIBLE);
            return;
        }
        amountError.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put(AppConstants.keyUid, usernameInput.getText().toString().trim());
        params.put(AppConstants.keyAmount, amount);
        params.put(AppConstants.keyPaymentModeId, "");
        params.put(AppConstants.keyPaymentInfo, infoInput.getText().toString().trim());
        params.put(AppConstants.keyType, walletGroup.getCheckedRadioButtonId() == R.id.dmr ? "dmr" : "main");
        params.put(AppConstants.keyStatus, view.getId() == R.id.btn_debit ? "DR" : "CR");
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        ApiClient.getInstance(this).sendRequest(this, AppConstants.addBalanceUrl, params);
    }

    @Override
    public void onResult(String code, String message) {
        if (code.equals("CRDR")) {
            amountInput.setText("");
            infoInput.setText("");
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
            refreshBalance();
        } else if (!code.equals("SUCCESS")) {   // SUCCESS: the balances were saved by refreshBalance()
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }

    // The signed-in user's balances as the server has them now (the verify-token answer saves them).
    public void refreshBalance() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        params.put(AppConstants.keyIp, session.getDeviceId());
        params.put(AppConstants.keyRegId, "");
        params.put(AppConstants.versionKey, AppConstants.versionName);
        LoginRequester.getInstance(this).postRequest(this, AppConstants.verifyTokenUrl, params);
    }
}
