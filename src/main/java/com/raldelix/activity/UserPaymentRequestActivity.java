package com.raldelix.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import app.adapter.RequestsAdapter;
import app.api.PaymentRequestListRequest;
import app.listener.ActionListener;
import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import listener.ResponseListener;

// The downline's pending payment requests; each is accepted (credits the requester) or rejected in RequestsAdapter,
// which then has the list loaded again.
public class UserPaymentRequestActivity extends AppCompatActivity implements ResponseListener, ActionListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RequestsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_payment_request);

        refreshLayout = findViewById(R.id.swirefersh);
        recyclerView = findViewById(R.id.activity_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRequests();
            }
        });
        loadRequests();
    }

    public void loadRequests() {
        refreshLayout.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, new SessionStore(this).getApiToken());
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        PaymentRequestListRequest.getInstance(this).sendRequest(this, AppConstants.paymentRequestsUrl, params);
    }

    @Override
    public void onResult(String code, String message) {
        refreshLayout.setRefreshing(false);
        if (code.equals("REQUEST") || code.equals("ELSE")) {
            adapter = new RequestsAdapter(this, AppData.requests, this);
            recyclerView.setAdapter(adapter);
            if (code.equals("ELSE")) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }

    // A request was accepted or rejected.
    @Override
    public void onAction(String type, String message, String data) {
        loadRequests();
    }
}
