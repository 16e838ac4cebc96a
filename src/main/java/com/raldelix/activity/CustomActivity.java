package com.raldelix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseForwardHandler;
import app.api.SilentRequest;
import app.session.SessionStore;
import app.smslink.AppConstants;

// Home of the signed-in user: hosts the dashboard and loads the operator and provider-type catalogues the screens read.
public class CustomActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        AppConstants.appContext = this;

        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, new SessionStore(getApplicationContext()).getApiToken());
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        ResponseForwardHandler.getInstance(getApplicationContext()).sendRequest(null, AppConstants.operatorsUrl, params);
        SilentRequest.getInstance(getApplicationContext()).sendRequest(null, AppConstants.providerTypesUrl, params);
    }
}
