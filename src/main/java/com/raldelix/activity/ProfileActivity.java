package com.raldelix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.session.SessionStore;
import app.smslink.AppConstants;

// The user's profile and KYC details; with keyPanCard the user is told that Aadhaar and PAN are needed before going on.
public class ProfileActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        SessionStore prefs = new SessionStore(getApplicationContext());
        ((TextView) findViewById(R.id.profile_name)).setText(prefs.getFirstName() + " " + prefs.getLastName());
        ((TextView) findViewById(R.id.profile_username)).setText(prefs.getUserName());
        ((TextView) findViewById(R.id.profile_aadhaar)).setText(getString(R.string.aadhaar_number, prefs.getAadhaarNumber()));
        ((TextView) findViewById(R.id.profile_pan)).setText(getString(R.string.pan_number, prefs.getPanCard()));
        ((TextView) findViewById(R.id.profile_kyc)).setText(getString(R.string.kyc_status, prefs.getKycStatus()));
        boolean kycNeeded = getIntent().getBooleanExtra(AppConstants.keyPanCard, false);
        findViewById(R.id.profile_kyc_needed).setVisibility(kycNeeded ? View.VISIBLE : View.GONE);
    }
}
