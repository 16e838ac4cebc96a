package com.raldelix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.session.SessionStore;

// The company's contact details from the settings the server sent.
public class ContactUsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        SessionStore prefs = new SessionStore(getApplicationContext());
        ((TextView) findViewById(R.id.contact_phone)).setText(prefs.getContact());
        ((TextView) findViewById(R.id.contact_email)).setText(prefs.getEmail());
        ((TextView) findViewById(R.id.contact_address)).setText(prefs.getShopAddress());
        ((TextView) findViewById(R.id.contact_hours)).setText(prefs.getHrs());
        ((TextView) findViewById(R.id.contact_website)).setText(prefs.getWebsite());
    }
}
