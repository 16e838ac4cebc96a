package com.raldelix.ipaydmr.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.raldelix.R;
import com.raldelix.ekodmr.eko.TransferActivity;

import app.smslink.AppConstants;

// iPay/DMR6: sends money from the remitter to one of its verified beneficiaries (the Eko transfer screen, iPay's extras).
public class IPayTransferActivity extends TransferActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        senderId = session.getIpayId();
        recipientId = getIntent().getStringExtra(AppConstants.keyBenCodeIpay);
        ((TextView) findViewById(R.id.name)).setText("Paying to \n" + getIntent().getStringExtra(AppConstants.keyAcNameIpay));
        ((TextView) findViewById(R.id.bankname)).setText("Bank Name. : " + getIntent().getStringExtra(AppConstants.keyBankIpay));
        ((TextView) findViewById(R.id.acno)).setText("A/C Number : " + getIntent().getStringExtra(AppConstants.keyAcNoIpay));
        ((TextView) findViewById(R.id.ifsc)).setText("IFSC Code : " + getIntent().getStringExtra(AppConstants.keyIfscIpay));
    }
}
