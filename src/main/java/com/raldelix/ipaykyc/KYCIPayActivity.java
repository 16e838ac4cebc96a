package com.raldelix.ipaykyc;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.session.SessionStore;

// The money-transfer KYC the service requires before transfers: its status and documents as the session holds them.
public class KYCIPayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        SessionStore session = new SessionStore(getApplicationContext());
        ((TextView) findViewById(R.id.info_title)).setText(getString(R.string.ipay_kyc_title, session.getIpayDmrName()));
        ((TextView) findViewById(R.id.info_text)).setText(getString(R.string.ipay_kyc_status, session.getIpayKycStatus(),
                session.getIpayKycDocs()));
    }
}
