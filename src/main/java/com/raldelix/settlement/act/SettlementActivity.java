package com.raldelix.settlement.act;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.session.SessionStore;

// AePS settlement: the settlement balance the session holds.
public class SettlementActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ((TextView) findViewById(R.id.info_title)).setText(R.string.settlement);
        ((TextView) findViewById(R.id.info_text)).setText(getString(R.string.settlement_balance,
                new SessionStore(getApplicationContext()).getStBalanceStr()));
    }
}
