package com.raldelix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.session.SessionStore;
import app.smslink.AppConstants;

// Jio Phone booking: the booking amount the login answer set for this user.
public class JioBookingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ((TextView) findViewById(R.id.info_title)).setText(AppConstants.jioPhoneBookingLabel);
        ((TextView) findViewById(R.id.info_text)).setText(getString(R.string.jio_booking_amount,
                new SessionStore(getApplicationContext()).getJioBookingAmt()));
    }
}
