package com.raldelix.ekodmr.eko;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import app.api.LoginRequester;
import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;
import requests.ValidateCustomerRequest;
import transfer.TransferRequester;

// Eko: sends money (IMPS) from the sender to one beneficiary; then the sender's limits, the user's balances (and the
// screens showing them) and the transfer list are refreshed.
public class TransferActivity extends AppCompatActivity implements ResponseListener {

    public SessionStore session;
    public ProgressDialog progressDialog;
    public EditText amountInput;
    public TextView amountError;
    public String senderId, recipientId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cltransfer);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.transfer));
        setSupportActionBar(toolbar);
        senderId = session.getCustomerId();
        recipientId = getIntent().getStringExtra(AppConstants.keyIdEko);
        ((TextView) findViewById(R.id.name)).setText("Paying to \n" + getIntent().getStringExtra(AppConstants.keyAcNameEko));
        ((TextView) findViewById(R.id.bankname)).setText("Bank Name. : " + getIntent().getStringExtra(AppConstants.keyBankEko));
        ((TextView) findViewById(R.id.acno)).setText("A/C Number : " + getIntent().getStringExtra(AppConstants.keyAcNoEko));
        ((TextView) findViewById(R.id.ifsc)).setText("IFSC Code : " + getIntent().getStringExtra(AppConstants.keyIfscEko));
        findViewById(R.id.idproof_layout).setVisibility(View.GONE);
        amountInput = findViewById(R.id.input_amt);
        amountError = findViewById(R.id.errorinputamt);
        findViewById(R.id.btn_transfer).setOnClickListener(v -> {
            String amount = amountInput.getText().toString().trim();
            double value;
            try {
                value = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (value <= 0) {
                amountError.setText(getString(R.string.err_amt));
                amountError.setVisibility(View.VISIBLE);
                return;
            }
            amountError.setVisibility(View.GONE);
            progressDialog.setMessage(AppConstants.msgPleaseWait);
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.keyApiToken, session.getApiToken());
            params.put(AppConstants.keyTransferer, senderId);
            params.put(AppConstants.keyBidDmt, recipientId);
            params.put(AppConstants.keyAmountValue, amount);
            params.put(AppConstants.keyType, "IMPS");
            params.put(AppConstants.keyFormat, AppConstants.keyJson);
            TransferRequester.getInstance(this).sendRequest(this, AppConstants.dmtInitiateImpsUrl, params);
        });
    }

    @Override
    public void onResult(String response, String message) {
        progressDialog.dismiss();
        if (response.equals("SUCCESS")) {
            // the balances are saved: the screens showing them refresh
            if (AppConstants.beneBalanceListener != null)
                AppConstants.beneBalanceListener.refresh(session, null, "", "");
            if (AppConstants.moneyBalanceListener != null)
                AppConstants.moneyBalanceListener.refresh(session, null, "", "");
            if (AppConstants.apiClientB != null)
                AppConstants.apiClientB.refresh(session, null, "1", "2");
            if (AppConstants.ipayService != null)
                AppConstants.ipayService.update("", "", "");
        } else if (response.equals("00") || response.equals("PENDING")) {
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(message).show();
            amountInput.setText("");
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.keyApiToken, session.getApiToken());
            params.put(AppConstants.keyCustId, senderId);
            params.put(AppConstants.keyFormat, AppConstants.keyJson);
            ValidateCustomerRequest.getInstance(this).sendRequest((code, status) -> {
                params.remove(AppConstants.keyCustId);
                LoginRequester.getInstance(getApplicationContext()).postRequest(this, AppConstants.verifyTokenUrl, params);
            }, AppConstants.ekoGetCustomersUrl, params);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }
}
