package com.raldelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;
import com.raldelix.model.RechargeBean;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseForwardHandler;
import app.home.HomeFragment;
import app.api.SilentRequest;
import app.session.SessionStore;
import app.smslink.AppConstants;
import listener.ApiClient;

// Home of the signed-in user: shows the balances and a bell that opens the notifications, hosts the dashboard and loads
// the operator and provider-type catalogues the screens read. The dashboard tells it when the balances changed or the user logged out.
public class CustomActivity extends AppCompatActivity implements ApiClient {

    public TextView balanceText, dmrBalanceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        AppConstants.appContext = this;
        AppConstants.apiClientB = this;
        balanceText = findViewById(R.id.balance);
        dmrBalanceText = findViewById(R.id.dmr_balance);
        findViewById(R.id.notifications).setOnClickListener(v -> startActivity(new Intent(this, NotificationsActivity.class)));
        SessionStore session = new SessionStore(getApplicationContext());
        showBalances(session);
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, HomeFragment.newInstance()).commit();

        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        ResponseForwardHandler.getInstance(getApplicationContext()).sendRequest(null, AppConstants.operatorsUrl, params);
        SilentRequest.getInstance(getApplicationContext()).sendRequest(null, AppConstants.providerTypesUrl, params);
    }

    public void showBalances(SessionStore session) {
        balanceText.setText(AppConstants.rupeePrefix + session.getUserBalance());
        dmrBalanceText.setText(getString(R.string.dmr_balance, AppConstants.rupeePrefix + session.getDmrUserBalance()));
        dmrBalanceText.setVisibility(session.getSeparateDmrBalance().equals("true") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh(SessionStore session, RechargeBean bean, String type, String message) {
        if (message.equals(AppConstants.logoutAction)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            showBalances(session);
        }
    }
}
