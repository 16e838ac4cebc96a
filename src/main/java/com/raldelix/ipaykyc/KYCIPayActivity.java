package com.raldelix.ipaykyc;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

// iPay money transfer asks for an approved KYC (home tile 1101 when the login says ipaydmrkycmandatory and the KYC is not
// approved): the user is told so.
public class KYCIPayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setPadding(48, 48, 48, 48);
        message.setText(R.string.ipay_kyc_needed);
        setContentView(message);
    }
}
