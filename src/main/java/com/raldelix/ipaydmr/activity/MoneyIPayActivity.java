package com.raldelix.ipaydmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;

import app.session.SessionStore;

// iPay/DMR6 money transfer (home tile 1101): the remitter's mobile, then its beneficiaries (IPayTabsActivity).
public class MoneyIPayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ek);
        SessionStore session = new SessionStore(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(session.getIpayDmrName());
        setSupportActionBar(toolbar);
        EditText remitterInput = findViewById(R.id.customer_no);
        findViewById(R.id.validate).setOnClickListener(v -> {
            if (remitterInput.getText().toString().trim().length() != 10) {
                remitterInput.setError(getString(R.string.err_msg_cust_numberp));
                return;
            }
            session.saveIpayId(remitterInput.getText().toString().trim());
            startActivity(new Intent(this, IPayTabsActivity.class));
        });
    }
}
