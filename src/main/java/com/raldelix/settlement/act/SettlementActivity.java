package com.raldelix.settlement.act;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import app.api.LoginRequester;
import app.session.SessionStore;
import app.smslink.AppConstants;
import listener.ResponseListener;

// AePS settlement: the settlement balance as the server has it now.
public class SettlementActivity extends AppCompatActivity implements ResponseListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ((TextView) findViewById(R.id.info_title)).setText(R.string.settlement);
        loadBalances(this, this);
    }

    // The settlement balances come with the verify-token answer, which saves them.
    public static void loadBalances(Context context, ResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, new SessionStore(context).getApiToken());
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        LoginRequester.getInstance(context).postRequest(listener, AppConstants.verifyTokenUrl, params);
    }

    @Override
    public void onResult(String code, String message) {
        ((TextView) findViewById(R.id.info_text)).setText(code.equals("SUCCESS") ? getString(R.string.settlement_balance,
                new SessionStore(getApplicationContext()).getStBalanceStr()) : message);
    }
}
