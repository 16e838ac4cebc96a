/*
 * Shows a fund transfer statement for a chosen date range, fetched from the server and listed in a
 * RecyclerView that can be filtered by typed text. A spinner choice, pull-to-refresh, the
 * statement swap button or the second date picker sets the from and to date texts and calls
 * fetchReport. fetchReport posts the API token, paging values and both dates, and the answer
 * returns through onResult. On the "FUND" code, onResult calls showReportList, which builds an
 * adapter from AppData.dataSource. The reportMode field, "main" or "dmr", is shared by all of
 * these: it picks the request URL, the adapter field, the toolbar title and the swap button icon.
 */
package com.raldelix.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.raldelix.R;
import com.raldelix.model.HistoryBean;

import data.AppData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.api.ApiRequestManager;

import app.adapter.ReportAdapter;

import app.session.SessionStore;

import listener.HistoryCallback;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

public class FundTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, HistoryCallback {

    /**
     * Used as the Crashlytics log message in every catch block of this activity, so logged
     * exceptions can be traced to this screen.
     */
    public static final String TAG = FundTransferActivity.class.getSimpleName();
    public Context context;
    /**
     * Both listener fields point at this activity itself (set in onCreate); responseListener is
     * passed to ApiRequestManager and itemClickListener to each ReportAdapter.
     */
    public ResponseListener responseListener;
    public HistoryCallback itemClickListener;
    public SessionStore prefs;
    public ApiClient database;
    public TextView fromDateView, toDateView;
    public DatePickerDialog fromDatePicker, toDatePicker;
    public Calendar calendar;
    /**
     * Month values are zero-based, as Calendar.MONTH and DatePickerDialog use them; onCreate
     * overwrites these defaults with today. Only the picker callbacks change them later, so a
     * picker reopens on the last date picked there, not on a date set by a spinner preset.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2022;
    public int toDay = 1, toMonth = 1, toYear = 2022;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public LinearLayout searchBar;
    public EditText searchField;
    public Spinner dateSpinner;
    /**
     * Holds the spinner's item text, which onItemSelected compares against literal labels; a label
     * not listed there triggers no fetch.
     */
    public String selectedRange = "Today";
    public ReportAdapter reportAdapter, dmrReportAdapter;
    /**
     * Either "main" or "dmr"; flipped only by the swap button in onClick and read again on every
     * fetch, list build and filter keystroke.
     */
    public String reportMode = "main";
    public SwipeRefreshLayout swipeRefresh;
    public FloatingActionButton swapFab;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables can be loaded from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_fundtransfer);
        context = this;
        responseListener = this;
        itemClickListener = this;
        prefs = new SessionStore(getApplicationContext());
        database = new ApiClient(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.titleFundTransferStatement);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar; before that call getSupportActionBar has no toolbar to
        // return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        // Not cancelable, so once shown it stays until hideProgress runs from onResult.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        // Both ends of the range start at today, with the month zero-based from Calendar.MONTH.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        fromDateView = (TextView) findViewById(R.id.inputDate1);
        toDateView = (TextView) findViewById(R.id.inputDate2);
        // Both texts start as today in AppConstants.dateFormatDisplay; these texts, not the int
        // fields, are what fetchReport sends.
        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        dateSpinner = (Spinner) findViewById(R.id.date);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The custom date section is hidden first and shown again only in the "Custom"
                    // branch.
                    findViewById(R.id.date_section).setVisibility(View.GONE);
                    Calendar calendar = Calendar.getInstance();
                    Date currentDate = new Date(System.currentTimeMillis());
                    calendar.setTime(currentDate);
                    selectedRange = dateSpinner.getSelectedItem().toString();
                    // Preset ranges always end today. For "Last 7 days",
                    // calendar.add(Calendar.DATE, -7) moves the from date back seven days, so the
                    // range spans the seven prior days plus today.
                    if (selectedRange.equals("Today")) {
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        // flagAlwaysOn is a static in AppConstants, so setting it here also
                        // changes it for any other code that reads it; it is passed as
                        // showProgress so the dialog appears.
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.flagAlwaysOn);
                    } else if (selectedRange.equals("Yesterday")) {
                        calendar.add(Calendar.DATE, -1);
                        currentDate = calendar.getTime();
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.flagAlwaysOn);
                    } else if (selectedRange.equals("Last 7 days")) {
                        calendar.add(Calendar.DATE, -7);
                        currentDate = calendar.getTime();
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        // The calendar was shifted back, so a fresh Date is taken to put today in
                        // the to field.
                        currentDate = new Date(System.currentTimeMillis());
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.flagAlwaysOn);
                    } else if (selectedRange.equals("Last 30 days")) {
                        calendar.add(Calendar.DATE, -30);
                        currentDate = calendar.getTime();
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        currentDate = new Date(System.currentTimeMillis());
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.flagAlwaysOn);
                    } else if (selectedRange.equals("Last 60 days")) {
                        calendar.add(Calendar.DATE, -60);
                        currentDate = calendar.getTime();
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        currentDate = new Date(System.currentTimeMillis());
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.flagAlwaysOn);
                    } else if (selectedRange.equals("Custom")) {
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);
                        currentDate = new Date(System.currentTimeMillis());
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        currentDate = new Date(System.currentTimeMillis());
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(currentDate));
                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    // Errors are recorded to Crashlytics and swallowed, so a failed selection
                    // leaves the old list on screen.
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);

        swapFab = findViewById(R.id.report_swap);
        findViewById(R.id.report_swap).setOnClickListener(this);
        // The swap button appears only when the stored value is exactly the string "true";
        // otherwise the screen stays on the main statement.
        if (prefs.getSeparateDmrBalance().equals("true")) {
            findViewById(R.id.report_swap).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.report_swap).setVisibility(View.GONE);
        }

        try {
            // Refetches the current date texts. When either date fails validation the spinner is
            // stopped here, because no request is sent and onResult will not run to stop it.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if ((validateFromDate()) && validateToDate()) {
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.flagAlwaysOn);
                    } else {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Called from onResult after a "FUND" code. It builds a new adapter from AppData.dataSource
     * and the current date texts, and stores it in the field for the current mode so the search
     * watcher can find it. Each call also adds another touch listener to the list and another text
     * watcher to the search field.
     */
    public void showReportList() {
        try {
            AppConstants.flagAlwaysOn = true;
            //Recycler View
            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            // The adapter is replaced on each result rather than updated, so the layout manager
            // and animator are set again each time.
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter is stored in the field that matches reportMode; the other mode's adapter
            // keeps whatever it last held.
            if (reportMode.equals("dmr")) {
                dmrReportAdapter = new ReportAdapter(FundTransferActivity.this, AppData.dataSource, itemClickListener, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), reportMode);
                recyclerView.setAdapter(dmrReportAdapter);
            } else {
                reportAdapter = new ReportAdapter(FundTransferActivity.this, AppData.dataSource, itemClickListener, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), reportMode);
                recyclerView.setAdapter(reportAdapter);
            }
            // Both click callbacks are empty, so row taps and long presses do nothing here.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, final int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));

            searchField = (EditText) findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The adapter is chosen on every keystroke from the current reportMode. If the
                    // mode was just swapped and the other mode's result has not arrived, its field
                    // can still be null, and the null check skips filtering.
                    ReportAdapter adapter = reportMode.equals("dmr") ? dmrReportAdapter : reportAdapter;
                    if (adapter != null) {
                        // Lowercased with the default locale before filtering, so any case
                        // matching depends on ReportAdapter.filter.
                        adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * offset and rows are passed as strings; date1 and date2 are in display format. When offline,
     * no request goes out, so the refresh spinner is stopped here and a warning is shown.
     * Otherwise the result arrives later in onResult through responseListener.
     */
    public final void fetchReport(final String offset, final String rows, final String date1, final String date2, final boolean showProgress) {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                if (showProgress) {
                    progressDialog.setMessage(AppConstants.msgPleaseWait);
                    showProgress();
                }

                // Every request carries the stored API token, paging values, both dates and a JSON
                // format flag under the AppConstants key names.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, prefs.getApiToken());
                params.put(AppConstants.keyOffset, offset);
                params.put(AppConstants.keyRows, rows);
                params.put(AppConstants.keyDate1, date1);
                params.put(AppConstants.keyDate2, date2);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                // reportMode is read when the request is sent, so a swap made while a request is
                // pending does not change that request's URL.
                if (reportMode.equals("dmr")) {
                    ApiRequestManager.getInstance(context).sendRequest(responseListener, AppConstants.fundTransferStatementDmrUrl, params);
                } else {
                    ApiRequestManager.getInstance(context).sendRequest(responseListener, AppConstants.fundTransferStatementUrl, params);
                }
            } else {
                // Stopped here because onResult is never reached on this path.
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog and refresh spinner are cleared first, so every response code leaves
     * neither one running. "ELSE" and "ERROR" show the server's response text; any other code
     * except "FUND" shows the generic server string.
     */
    @Override
    public void onResult(String code, String response) {
        try {
            hideProgress();
            swipeRefresh.setRefreshing(false);
            // Only this code rebuilds the list; after any other code the previous list stays in
            // place.
            if (code.equals("FUND")) {
                showReportList();
            } else if (code.equals("ELSE")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else if (code.equals("ERROR")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(response).show();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onHistoryLoaded(HistoryBean dataBean) {
    }

    /**
     * The annotation is needed because a switch on resource IDs uses values that are not final in
     * library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.date_icon1:
                    showFromDatePicker();
                    break;
                case R.id.date_icon2:
                    showToDatePicker();
                    break;
                case R.id.report_swap:
                    // Switch between the main and the DMR statement
                    try {
                        // Flips between the two statements and updates the icon and title, then
                        // refetches the same date range from the other URL. Any exception in this
                        // block, including from the keyboard hide, is dropped without logging.
                        if (reportMode.equals("main")) {
                            reportMode = "dmr";
                            swapFab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bank_s));
                            toolbar.setTitle(AppConstants.titleDmrFundTransferStatement);
                        } else if (reportMode.equals("dmr")) {
                            reportMode = "main";
                            swapFab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.main_rep));
                            toolbar.setTitle(AppConstants.titleFundTransferStatement);
                        }
                        // With invalid dates the mode still changes but no request is sent, so the
                        // list keeps the previous mode's rows until the next fetch.
                        if ((validateFromDate()) && validateToDate())
                            fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.flagAlwaysOn);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                    try {
                        // Keeps the keyboard hidden after the swap, matching the mode set in
                        // onCreate.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.search_btn:
                    // The search button and the search bar take turns being visible; search_x
                    // reverses this.
                    searchBar.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires afterTextChanged, so the current adapter is filtered
                    // with an empty string.
                    searchField.setText("");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing checks make showProgress and hideProgress safe to call repeatedly; a second
     * fetch does not stack dialogs.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens on the stored from date, with future dates blocked. Picking a date updates the from
     * text and fields and then opens the to picker, so a custom range is always chosen from date
     * first.
     */
    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, so 1 is added to build an M/d/yyyy string for the
                    // Date string parser; month index 0 with day 5 gives "1/5/<year>", which is
                    // then re-shown in the display format.
                    Date date = new Date((monthOfYear + 1) + "/" + (dayOfMonth) + "/" + year);
                    fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(date));
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                    showToDatePicker();
                }
            }, fromYear, fromMonth, fromDay);
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePicker.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The allowed range runs from the from date to today. If the from text cannot be parsed,
     * dateLong stays at the current time, so only today can be picked. Setting a date updates the
     * to fields and fetches once both texts pass validation.
     */
    public final void showToDatePicker() {
        try {
            long dateLong = System.currentTimeMillis();
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Date date = new Date((monthOfYear + 1) + "/" + (dayOfMonth) + "/" + year);
                    toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(date));
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                    if ((validateFromDate()) && validateToDate()) {
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.flagAlwaysOn);
                    }
                }
            }, toYear, toMonth, toDay);
            try {
                // The minimum comes from the from text, not the fromDay fields, so after a spinner
                // preset it follows the preset's from date.
                String dateString = fromDateView.getText().toString().trim();
                Date date = new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).parse(dateString);
                dateLong = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            toDatePicker.getDatePicker().setMinDate(dateLong);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePicker.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fails on empty text or text rejected by NetworkUtils.Companion.isValid; the text turns red
     * and takes focus. A pass restores black, so an earlier error mark is cleared.
     */
    public final boolean validateFromDate() {
        if ((fromDateView.getText().toString().trim().length() < 1) || (NetworkUtils.Companion.isValid(fromDateView.getText().toString().trim()) == false)) {
            fromDateView.setTextColor(Color.RED);
            focusField(fromDateView);
            return false;
        } else {
            fromDateView.setTextColor(Color.BLACK);
            return true;
        }
    }

    /**
     * Same rules as validateFromDate, applied to the to date text.
     */
    public final boolean validateToDate() {
        if ((toDateView.getText().toString().trim().length() < 1) || (NetworkUtils.Companion.isValid(toDateView.getText().toString().trim()) == false)) {
            toDateView.setTextColor(Color.RED);
            focusField(toDateView);
            return false;
        } else {
            toDateView.setTextColor(Color.BLACK);
            return true;
        }
    }

    /**
     * The keyboard is forced visible only when requestFocus succeeds; if the view cannot take
     * focus, the soft input mode is left unchanged.
     */
    public final void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
