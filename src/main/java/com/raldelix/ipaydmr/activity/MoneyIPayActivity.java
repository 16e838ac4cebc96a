package com.raldelix.ipaydmr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.session.SessionStore;

// Money transfer: the sender's mobile number, kept as the session's sender, with the limit the session holds.
public class MoneyIPayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        final SessionStore session = new SessionStore(getApplicationContext());
        final TextView text = findViewById(R.id.info_text);
        final EditText mobile = findViewById(R.id.info_input);
        ((TextView) findViewById(R.id.info_title)).setText(session.getIpayDmrName());
        text.setText(R.string.ipay_sender_hint);
        mobile.setVisibility(View.VISIBLE);
        mobile.setText(session.getIpayCustomer());
        View proceed = findViewById(R.id.info_button);
        ((TextView) proceed).setText(R.string.ipay_proceed);
        proceed.setVisibility(View.VISIBLE);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mobile.getText().toString().trim();
                if (number.length() != 10) {
                    mobile.setError(getString(R.string.ipay_sender_hint));
                    return;
                }
                session.saveIpayCustomer(number);
                text.setText(getString(R.string.ipay_sender, number, session.getIpayRemainingLimit()));
            }
        });
    }
}
