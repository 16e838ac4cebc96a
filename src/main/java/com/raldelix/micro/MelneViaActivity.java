package com.raldelix.micro;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;
import com.raldelix.activity.GetDMRHistoryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.melnevia.MelneViaAdapter;
import app.melnevia.TransactionService;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

// AEPS report (home tile 1004, reports tile 105): the user's AEPS transactions for a date range, a page more at the list's end.
public class MelneViaActivity extends AppCompatActivity implements AbsListView.OnScrollListener {

    public SessionStore session;
    public TextView fromDateText, toDateText;
    public StickyListHeadersListView listView;
    public MelneViaAdapter adapter;
    public int requestedOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_melnevia);
        session = new SessionStore(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.aeps_report));
        setSupportActionBar(toolbar);
        fromDateText = findViewById(R.id.inputDate1);
        toDateText = findViewById(R.id.inputDate2);
        String today = new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date());
        fromDateText.setText(today);
        toDateText.setText(today);
        fromDateText.setOnClickListener(v -> GetDMRHistoryActivity.pickDate(this, fromDateText));
        toDateText.setOnClickListener(v -> GetDMRHistoryActivity.pickDate(this, toDateText));
        listView = findViewById(R.id.activity_stickylistheaders_listview);
        listView.setOnScrollListener(this);
        findViewById(R.id.btn_view).setOnClickListener(v -> loadReport());
        loadReport();
    }

    // A new list for the range; the adapter appends each page TransactionService brings.
    public void loadReport() {
        String date1 = fromDateText.getText().toString(), date2 = toDateText.getText().toString();
        if (!NetworkUtils.Companion.isValid(date1) || !NetworkUtils.Companion.isValid(date2)) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.rp_bad_date)).show();
            return;
        }
        adapter = new MelneViaAdapter(this, new ArrayList<>(), date1, date2);
        listView.setAdapter(adapter);
        fetchPage(0);
    }

    public void fetchPage(int offset) {
        requestedOffset = offset;
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put(AppConstants.keyDate1, adapter.fromDate);
        params.put(AppConstants.keyDate2, adapter.toDate);
        params.put(AppConstants.keyOffset, String.valueOf(offset));
        params.put(AppConstants.keyRows, AppConstants.defaultPageSize);
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        TransactionService.getInstance(this).fetchTransactions(adapter, AppConstants.aepsReportUrl, params);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // At the last row of a full page, the next page.
    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0 && first + visible >= count && count >= requestedOffset + AppConstants.loadMoreThreshold) {
            fetchPage(count);
        }
    }
}
