package com.raldelix.ipaydmr.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import app.dmr.beneficiary.BeneficiaryAdapter;
import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import listener.ResponseListener;
import ne.BeneficiaryService;

// iPay/DMR6: the remitter's beneficiaries (transfer when verified, verify, delete).
public class IPayTabsActivity extends AppCompatActivity implements ResponseListener {

    public SessionStore session;
    public RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay_tabs);
        session = new SessionStore(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(session.getIpayDmrName() + " ( " + session.getIpayId() + " )");
        setSupportActionBar(toolbar);
        list = findViewById(R.id.ipay_bene_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put("remitter_id", session.getIpayId());
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        BeneficiaryService.getInstance(this).sendRequest(this, AppConstants.ipayBeneficiariesUrl, params);
    }

    @Override
    public void onResult(String response, String message) {
        if (response.equals("0"))
            list.setAdapter(new BeneficiaryAdapter(this, AppData.ipayBeneficiaries, AppConstants.apiClientB, null));
        else
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
    }
}
