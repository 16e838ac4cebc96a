package com.raldelix.ekosettlement.act;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.session.SessionStore;

// Eko AePS settlement: the Eko settlement balance the session holds.
public class EkoSettlementActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        SessionStore session = new SessionStore(getApplicationContext());
        ((TextView) findViewById(R.id.info_title)).setText(getString(R.string.eko_settlement, session.getEkoName()));
        ((TextView) findViewById(R.id.info_text)).setText(getString(R.string.settlement_balance, session.getEkoBalanceStr()));
    }
}
