package com.raldelix.ekosettlement.act;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;
import com.raldelix.settlement.act.SettlementActivity;

import app.session.SessionStore;
import listener.ResponseListener;

// Eko AePS settlement: the Eko settlement balance as the server has it now.
public class EkoSettlementActivity extends AppCompatActivity implements ResponseListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        SessionStore session = new SessionStore(getApplicationContext());
        ((TextView) findViewById(R.id.info_title)).setText(getString(R.string.eko_settlement, session.getEkoName()));
        SettlementActivity.loadBalances(this, this);
    }

    @Override
    public void onResult(String code, String message) {
        ((TextView) findViewById(R.id.info_text)).setText(code.equals("SUCCESS") ? getString(R.string.settlement_balance,
                new SessionStore(getApplicationContext()).getEkoBalanceStr()) : message);
    }
}
