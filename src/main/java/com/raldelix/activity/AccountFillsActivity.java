/*
 * Shows a date-filtered list of payment records with a text search and two report modes, "main"
 * and "dmr", each fetched from its own URL. The date range comes from the spinner presets or, for
 * "Custom", from a from-date picker that chains into a to-date picker. Preset choices fetch at
 * once. The custom pickers, swipe refresh, the search icon and the mode swap fetch only after both
 * date texts pass validation. fetchReport sends the request through PaymentListHandler with this
 * activity as callback, and onResult either rebuilds the list from AppData.paymentList or shows a
 * warning. reportMode is the shared state that picks the URL, adapter field and toolbar title.
 */
package com.raldelix.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldelix.R;

import app.adapter.PaymentAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import data.AppData;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import app.api.PaymentListHandler;
import app.session.SessionStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener for the toolbar, search and date icons, and as the
 * ResponseListener that receives the outcome of every report request it starts.
 */
public class AccountFillsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = AccountFillsActivity.class.getSimpleName();
    public Context activityContext;
    /**
     * Holds this activity as the listener passed to PaymentListHandler, so results come back to
     * onResult.
     */
    public ResponseListener callback;
    public ProgressDialog progressDialog;
    public SessionStore sessionStore;
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefresh;
    public Toolbar toolbar;
    /**
     * One adapter per report mode. The search watcher picks whichever matches reportMode, and the
     * one not yet built stays null until its mode first returns a list.
     */
    public PaymentAdapter reportAdapter, dmrReportAdapter;
    public LinearLayout searchBar;
    public EditText searchField;
    /**
     * Months here are zero-based, like Calendar.MONTH and DatePickerDialog. onCreate replaces
     * these starting values with today's date before any picker can open.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2022;
    public int toDay = 1, toMonth = 1, toYear = 2022;
    public DatePickerDialog fromDatePicker, toDatePicker;
    /**
     * reportMode only takes the values "main" and "dmr" in this class, and each toggle flips
     * between them. selectedRange mirrors the spinner's current text.
     */
    public String selectedRange = "Today", reportMode = "main";
    public Calendar calendar;
    public TextView fromDateView, toDateView;
    public Spinner dateSpinner;
    public FloatingActionButton swapButton;

    static {
        // Runs once when the class loads, before any layout is inflated, so vector drawables
        // referenced from resources can be used on older platform versions through AppCompat.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens. Later handlers reset this mode after
        // focusAndShowKeyboard has switched it to always visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_accountfills);
        activityContext = this;
        callback = this;
        sessionStore = new SessionStore(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefresh = findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = findViewById(R.id.toolbar);
        // The title starts as the main report and is swapped with reportMode in onClick.
        toolbar.setTitle(AppConstants.titleAccountFills);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(activityContext);
        progressDialog.setCancelable(false);
        calendar = Calendar.getInstance();
        // Seeds both pickers' initial selection with today, so the first picker opens on the
        // current day.
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        fromDateView = findViewById(R.id.inputDate1);
        toDateView = findViewById(R.id.inputDate2);
        // Both date texts start as today in the display format. The validators, the pickers and
        // fetchReport all read dates back from these texts, not from the int fields.
        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        dateSpinner = findViewById(R.id.date);
        // Android's Spinner also calls this listener for its initial selection, which is how a
        // report can load on first open without user action.
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                try {
                    // The manual date row is hidden first, so it stays visible only when "Custom"
                    // is chosen.
                    findViewById(R.id.date_section).setVisibility(View.GONE);
                    // This local calendar shadows the field and starts at the current moment, so
                    // each preset offset counts back from now.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(System.currentTimeMillis()));
                    selectedRange = dateSpinner.getSelectedItem().toString();
                    if (selectedRange.equals("Today")) {
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedRange.equals("Yesterday")) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedRange.equals("Last 7 days")) {
                        // Example: the from text becomes the day seven days before today, while
                        // the to text is set from a fresh current time rather than the shifted
                        // calendar.
                        calendar.add(Calendar.DAY_OF_MONTH, -7);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedRange.equals("Last 30 days")) {
                        calendar.add(Calendar.DAY_OF_MONTH, -30);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedRange.equals("Last 60 days")) {
                        calendar.add(Calendar.DAY_OF_MONTH, -60);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedRange.equals("Custom")) {
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    // Any failure while building dates or starting the fetch is logged to
                    // Crashlytics and does not crash the spinner callback.
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);
        swapButton = findViewById(R.id.report_swap);
        findViewById(R.id.report_swap).setOnClickListener(this);
        // The swap button is shown only when the session value is exactly the string "true".
        // Otherwise only the main report can be reached.
        if (sessionStore.getSeparateDmrBalance().equals("true")) {
            findViewById(R.id.report_swap).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.report_swap).setVisibility(View.GONE);
        }
        try {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull refreshes the current range and mode. If either date fails
                    // validation, the indicator is stopped here because no request, and so no
                    // onResult, will follow.
                    if (validateFromDate() && validateToDate()) {
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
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
     * Builds the request map from the session token, both dates, the paging values and the JSON
     * format key, then sends it to the URL chosen by reportMode. Every caller in this class passes
     * the default offset and page size. While connected, the refresh indicator is turned on here
     * and turned off by onResult. Offline, no request is made and a warning dialog is shown
     * instead.
     */
    public final void fetchReport(String offset, String rows, String fromDate, String toDate) {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                Map<String, String> hashMap = new HashMap<String, String>();
                hashMap.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                hashMap.put(AppConstants.keyDate1, fromDate);
                hashMap.put(AppConstants.keyDate2, toDate);
                hashMap.put(AppConstants.keyOffset, offset);
                hashMap.put(AppConstants.keyRows, rows);
                hashMap.put(AppConstants.keyFormat, AppConstants.keyJson);
                // Any mode other than "dmr" uses the main statement URL.
                if (reportMode.equals("dmr")) {
                    PaymentListHandler.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.myStatementDmrUrl, hashMap);
                } else {
                    PaymentListHandler.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.myStatementNewUrl, hashMap);
                }
            } else {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(activityContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The window is switched to an always-visible keyboard only when the view actually takes
     * focus. Otherwise the current input mode is left as it is.
     */
    public final void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Called for each "PAYMENT" result. It builds a fresh adapter from AppData.paymentList, the
     * current date texts and reportMode. It stores that adapter in the field for the current mode
     * so the search watcher can filter it.
     */
    public void setupReportList() {
        try {
            AppConstants.flagAlwaysOn = true;
            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            if (reportMode.equals("dmr")) {
                // The adapter also receives the date range and mode shown when the list was built.
                dmrReportAdapter = new PaymentAdapter(AccountFillsActivity.this, AppData.paymentList, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), reportMode);
                recyclerView.setAdapter(dmrReportAdapter);
            } else {
                reportAdapter = new PaymentAdapter(AccountFillsActivity.this, AppData.paymentList, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), reportMode);
                recyclerView.setAdapter(reportAdapter);
            }
            // Tap and long-press callbacks are empty, so rows react to no touch.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activityContext, recyclerView, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
            searchField = (EditText) findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // The mode is read at each keystroke, so after a swap the filter goes to the
                    // other mode's adapter. It does nothing while that adapter is still null.
                    PaymentAdapter adapter = reportMode.equals("dmr") ? dmrReportAdapter : reportAdapter;
                    if (adapter != null) {
                        // The query is lowercased with the default locale before filtering. Case
                        // handling inside filterPayments is up to the adapter.
                        adapter.filterPayments(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens on the stored from-date. Once a date is chosen, it updates the from text and the from
     * fields and then opens the to-date picker, so a custom range is always picked start first.
     */
    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, so one is added before building the
                    // month/day/year string. Example: month 0 with day 5 gives "1/5/" followed by
                    // the year, which the deprecated Date(String) constructor parses as January 5.
                    Date date = new Date(month + 1 + "/" + dayOfMonth + "/" + year);
                    fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(date));
                    fromYear = year;
                    fromMonth = month;
                    fromDay = dayOfMonth;
                    showToDatePicker();
                }
            }, fromYear, fromMonth, fromDay);
            // The upper limit of the current time keeps a start date from being in the future.
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePicker.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The chosen end date lies between the parsed from date and now. Choosing a date updates the
     * to text and fields, then fetches if both texts validate.
     */
    @SuppressWarnings("deprecation")
    public final void showToDatePicker() {
        try {
            // Default lower bound. If the from text cannot be parsed, the minimum stays at the
            // current time and only today can be picked.
            long fromTimestamp = System.currentTimeMillis();
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Date date = new Date(month + 1 + "/" + dayOfMonth + "/" + year);
                    toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(date));
                    toYear = year;
                    toMonth = month;
                    toDay = dayOfMonth;
                    if (validateFromDate() && validateToDate()) {
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    }
                }
            }, toYear, toMonth, toDay);
            try {
                String fromDate = fromDateView.getText().toString().trim();
                // The from date is read back from its display text, not from the int fields, so
                // the minimum matches what the user sees.
                Date to = new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).parse(fromDate);
                fromTimestamp = to.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Setting the minimum to the start date keeps the end of the range from falling before
            // the start.
            toDatePicker.getDatePicker().setMinDate(fromTimestamp);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePicker.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Fails when the trimmed from text is empty or NetworkUtils.isValid rejects it. A failure
     * colours the text red and requests focus. Callers chain this with validateToDate using &&, so
     * a bad from date skips the to-date check and only one field turns red at a time.
     */
    public final boolean validateFromDate() {
        if (fromDateView.getText().toString().trim().length() < 1 || !NetworkUtils.Companion.isValid(fromDateView.getText().toString().trim())) {
            fromDateView.setTextColor(Color.RED);
            focusAndShowKeyboard(fromDateView);
            return false;
        }
        // Resets the colour so a field marked red earlier looks normal once it validates.
        fromDateView.setTextColor(Color.BLACK);
        return true;
    }

    /**
     * Same rule as validateFromDate, applied to the to-date text.
     */
    public final boolean validateToDate() {
        if (toDateView.getText().toString().trim().length() < 1 || !NetworkUtils.Companion.isValid(toDateView.getText().toString().trim())) {
            toDateView.setTextColor(Color.RED);
            focusAndShowKeyboard(toDateView);
            return false;
        }
        toDateView.setTextColor(Color.BLACK);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back simply ends this activity.
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.report_swap:
                    try {
                        // Toggle between the main and DMR reports
                        if (reportMode.equals("main")) {
                            reportMode = "dmr";
                            // The button shows the icon for the mode it is now in, and the toolbar
                            // title is switched to match.
                            swapButton.setImageDrawable(ContextCompat.getDrawable(activityContext, R.drawable.ic_bank_s));
                            toolbar.setTitle(AppConstants.titleDmrAccountFills);
                        } else if (reportMode.equals("dmr")) {
                            reportMode = "main";
                            swapButton.setImageDrawable(ContextCompat.getDrawable(activityContext, R.drawable.main_rep));
                            toolbar.setTitle(AppConstants.titleAccountFills);
                        }
                        // Refetches at once so the list matches the new mode's URL. If a date is
                        // invalid, the old list stays on screen under the new title.
                        if (validateFromDate() && validateToDate()) {
                            fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                        }
                        // Closes any open keyboard. A failure in this block is swallowed silently,
                        // and the next block still forces the hidden input mode.
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.search_btn:
                    // Shows the search bar and hides the button that opened it, so only one of the
                    // two is visible at a time.
                    searchBar.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
                    try {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the search watcher with an empty query, so the
                    // current adapter is filtered again with no search text.
                    searchField.setText("");
                    break;
                case R.id.date_icon1:
                    // Each date icon opens its own picker. Only the from icon leads on to the
                    // to-date picker afterwards.
                    showFromDatePicker();
                    break;
                case R.id.date_icon2:
                    showToDatePicker();
                    break;
                case R.id.icon_search:
                    try {
                        // The search icon re-runs the fetch for the dates typed or picked, using
                        // the current mode.
                        if (validateFromDate() && validateToDate()) {
                            fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                        }
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String reference, String payload) {
        try {
            swipeRefresh.setRefreshing(false);
            if (reference.equals("PAYMENT")) {
                // setupReportList reads the shared AppData.paymentList, so the list shows whatever
                // that list holds when this result arrives.
                setupReportList();
            } else if (reference.equals("ELSE")) {
                new SweetAlertDialog(AccountFillsActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(payload)
                        .show();
            } else if (reference.equals("ERROR")) {
                new SweetAlertDialog(AccountFillsActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(payload)
                        .show();
            } else {
                // For unknown references the payload is ignored and a fixed server message is
                // shown instead.
                new SweetAlertDialog(activityContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
