package com.raldelix.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.R;
import com.raldelix.model.HistoryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.adapter.HistoryAdapter;
import app.api.DmrHistoryRequest;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import listener.HistoryCallback;
import listener.ResponseListener;

// Money transfer report (reports tile 106): the DMR wallet's transactions for a date range, paged, with refund requests.
public class GetDMRHistoryActivity extends AppCompatActivity implements ResponseListener, HistoryCallback {

    public SessionStore session;
    public TextView fromDateText, toDateText;
    public RecyclerView listView;
    public HistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr_history);
        session = new SessionStore(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.moneytransfer_report));
        setSupportActionBar(toolbar);
        fromDateText = findViewById(R.id.inputDate1);
        toDateText = findViewById(R.id.inputDate2);
        String today = new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date());
        fromDateText.setText(today);
        toDateText.setText(today);
        fromDateText.setOnClickListener(v -> pickDate(this, fromDateText));
        toDateText.setOnClickListener(v -> pickDate(this, toDateText));
        findViewById(R.id.btn_view).setOnClickListener(v -> fetchHistory());
        listView = findViewById(R.id.activity_listview);
        listView.setLayoutManager(new LinearLayoutManager(this));
        fetchHistory();
    }

    public static void pickDate(Context context, TextView field) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            field.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(picked.getTime()));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    // The first page of the range; HistoryAdapter loads the next ones as the list is scrolled.
    public void fetchHistory() {
        String date1 = fromDateText.getText().toString(), date2 = toDateText.getText().toString();
        if (!NetworkUtils.Companion.isValid(date1) || !NetworkUtils.Companion.isValid(date2)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.rp_bad_date)).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put(AppConstants.keyOffset, AppConstants.defaultOffset);
        params.put(AppConstants.keyRows, AppConstants.defaultPageSize);
        params.put(AppConstants.keyDate1, date1);
        params.put(AppConstants.keyDate2, date2);
        params.put(AppConstants.keyMn, "");
        params.put(AppConstants.keyStatus, "");
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        DmrHistoryRequest.getInstance(this).sendRequest(this, AppConstants.transactionsDmrUrl, params);
    }

    @Override
    public void onResult(String type, String message) {
        if (type.equals("HISTORY") || type.equals("ELSE")) {
            AppConstants.flagAlwaysOn = true;
            adapter = new HistoryAdapter(this, type.equals("ELSE") ? new ArrayList<>() : AppData.dmrHistory, this,
                    fromDateText.getText().toString(), toDateText.getText().toString(), "", "ALL");
            listView.setAdapter(adapter);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }

    // A refund request was sent: the rows are loaded again.
    @Override
    public void onHistoryLoaded(HistoryBean item) {
        fetchHistory();
    }
}
