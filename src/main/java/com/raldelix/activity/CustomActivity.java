package com.raldelix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.smslink.AppConstants;

// Home of the signed-in user: hosts the dashboard.
public class CustomActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        AppConstants.appContext = this;
    }
}
