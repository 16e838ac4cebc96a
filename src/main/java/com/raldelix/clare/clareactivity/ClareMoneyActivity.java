package com.raldelix.clare.clareactivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;
import com.raldelix.model.RechargeBean;

import java.util.HashMap;
import java.util.Map;

import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import listener.ApiClient;
import listener.ResponseListener;
import requests.ValidateCustomerRequest;

// Clare money transfer (home tile 1103): the sender's mobile signs the sender in (the service's settings and the
// sender's beneficiaries come back), then MoneyIconTextTabsActivity serves it. Shows the user's DMR balance.
public class ClareMoneyActivity extends AppCompatActivity implements ResponseListener, ApiClient {

    public SessionStore session;
    public ProgressDialog progressDialog;
    public EditText customerNoInput;
    public TextView balanceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ek);
        session = new SessionStore(getApplicationContext());
        AppConstants.apiClient = this;
        AppConstants.secondaryApiClient = AppConstants.apiClientB;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(session.getClareName());
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.marqueetext)).setText(Html.fromHtml(session.buildNoticeHtml()));
        ((TextView) findViewById(R.id.ekomsg)).setText(AppData.displayInfo.getDisplaymessage());
        balanceText = findViewById(R.id.dmr);
        customerNoInput = findViewById(R.id.customer_no);
        refresh(session, null, "", "");
        findViewById(R.id.validate).setOnClickListener(v -> {
            String customerNo = customerNoInput.getText().toString().trim();
            if (customerNo.length() != 10) {
                customerNoInput.setError(getString(R.string.err_msg_cust_numberp));
                return;
            }
            session.saveCustomerNo(customerNo);
            progressDialog.setMessage(AppConstants.msgPleaseWait);
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.keyApiToken, session.getApiToken());
            params.put(AppConstants.keyCustId, customerNo);
            params.put(AppConstants.keyFormat, AppConstants.keyJson);
            ValidateCustomerRequest.getInstance(this).sendRequest(this, AppConstants.dmtCustomerUrl, params);
        });
    }

    @Override
    public void onResult(String response, String message) {
        progressDialog.dismiss();
        if (response.equals("00")) {
            startActivity(new Intent(this, MoneyIconTextTabsActivity.class));
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }

    @Override
    public void refresh(SessionStore s, RechargeBean bean, String type, String message) {
        balanceText.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + (session.getSeparateDmrBalance().equals("true")
                ? session.getDmrUserBalance() : session.getUserBalance()));
    }
}
