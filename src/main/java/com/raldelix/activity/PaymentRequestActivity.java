package com.raldelix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.home.PaymentRequestFragment;

// A downline user's fund request to the parent: hosts PaymentRequestFragment.
public class PaymentRequestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.payment_req, new PaymentRequestFragment()).commit();
        }
    }
}
