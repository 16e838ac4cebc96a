package com.raldelix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.session.SessionStore;

// New accounts are opened by the company: tells the user whom to contact.
public class RegisterActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        SessionStore prefs = new SessionStore(getApplicationContext());
        ((TextView) findViewById(R.id.register_contact)).setText(prefs.getContact() + "\n" + prefs.getEmail());
    }
}
