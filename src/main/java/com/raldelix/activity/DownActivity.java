/*
 * Shows a downline transaction history screen. A date-range spinner, optional custom from/to date
 * pickers and a user spinner feed a search that posts the API token, paging values, dates and
 * selected user id to the downline transactions endpoint. On creation the activity fills the user
 * spinner with a placeholder and requests the downline user list. Both network requests report
 * back through onResult with this activity as the listener, which rebuilds the user spinner or the
 * result list from the shared AppData lists. Manual search, swipe-to-refresh and the to-date
 * picker first run the date and user checks, while the preset date ranges request at once. The
 * static AppConstants.flagAlwaysOn decides whether a search shows the blocking progress dialog.
 */
package com.raldelix.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.DownLineAdapter;
import app.api.DownLineListRequest;
import app.api.DownLineUserRequest;
import app.session.SessionStore;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import data.AppData;

import com.raldelix.R;
import com.raldelix.model.HistoryBean;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import listener.HistoryCallback;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

import reporting.ErrorReporter;

/**
 * Takes on three listener roles itself: view clicks for the search and date icons, network results
 * via onResult, and the history callback handed to the adapter. onCreate must run first, since
 * every handler uses the views and helpers it assigns.
 */
public class DownActivity
        extends AppCompatActivity
        implements View.OnClickListener, ResponseListener, HistoryCallback {
    /**
     * Passed to ErrorReporter.log before each recorded exception so the reports name this screen.
     */
    public static final String TAG = DownActivity.class.getSimpleName();
    public TextView fromDateView, toDateView;
    public Spinner dateSpinner, statusSpinner;
    public Calendar calendar;
    /**
     * Placeholder values only. onCreate overwrites all six with today's date, keeping the month
     * zero-based as Calendar.MONTH returns it, which is the form DatePickerDialog both expects and
     * returns.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2022;
    public int toDay = 1, toMonth = 1, toYear = 2022;

    public Context appContext;
    public ResponseListener responseListener;
    public SessionStore sessionManager;
    public ApiClient userRepository;
    public ProgressDialog progressDialog;
    public LinearLayout searchBar;
    public EditText searchField;
    public DownLineAdapter historyAdapter;
    /**
     * Spinner entries: index 0 always holds the placeholder label and index n holds the name of
     * entry n-1 of AppData.downLineUsers.
     */
    public ArrayList<String> userNames;
    public String allUsersLabel = "--Select User--";
    /**
     * selectedUserName starts equal to the placeholder, so isUserSelectedInstance blocks searches
     * until a real name is picked. selectedUserId starts as "0" and is replaced through
     * ApiClient.getUserId on each user selection.
     */
    public String selectedUserId = "0";
    public String selectedUserName = "--Select User--";
    /**
     * Label of the current date spinner choice; the date listener compares it against the literal
     * labels it handles.
     */
    public String selectedDateRange = "Today";
    public String mode = "main";
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout refreshLayout;
    public HistoryCallback historyClickListener;
    public Toolbar toolbar;
    public DatePickerDialog fromDatePicker, toDatePicker;

    @Override
    public void onHistoryLoaded(HistoryBean data) {

    }

    /**
     * Dispatches by view id. The outer try records any exception so a failing click does not
     * propagate out of the handler.
     */
    @Override
    public void onClick(View view) {
        try {

            switch (view.getId()) {
                case R.id.date_icon1:
                    showFromDatePicker();

                    break;
                case R.id.date_icon2:
                    showToDatePicker();

                    break;
                case R.id.icon_search:
                    try {
                        // The checks run left to right and stop at the first failure, so a bad
                        // from-date is marked before the to-date is examined, and the no-user
                        // dialog appears only when both dates pass.
                        if (isFromDateValidInstance() && isToDateValidInstance() && isUserSelectedInstance()) {
                            // Sends the current text of both date views and the selected user id;
                            // AppConstants.flagAlwaysOn decides whether the progress dialog is
                            // shown.
                            fetchDownloads(
                                    AppConstants.defaultOffset,
                                    AppConstants.defaultPageSize,
                                    fromDateView.getText().toString().trim(),
                                    toDateView.getText().toString().trim(),
                                    selectedUserId,
                                    AppConstants.flagAlwaysOn );
                        }

                        // Runs whether or not the search was sent, so the keyboard closes even
                        // when validation failed.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Resets the soft-input mode, which focusView switches to always-visible
                        // when a date field fails validation.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception ee) {
                        ErrorReporter.getInstance().log(TAG);
                        ErrorReporter.getInstance().recordException(ee);
                        ee.printStackTrace();
                    }

                    break;
                case R.id.search_btn:
                    // Swaps the search button for the search bar; the search_x case reverses this.
                    searchBar.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);

                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires afterTextChanged on any watcher added by
                    // setupResultList, which refilters the list with an empty query.
                    searchField.setText("");

            }
        } catch (java.lang.Exception exception) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();

        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_down);
        appContext = DownActivity.this;
        responseListener = this;
        // appContext is this activity, which implements HistoryCallback, so the cast succeeds.
        historyClickListener = (HistoryCallback) appContext;
        sessionManager = new SessionStore(getApplicationContext());
        userRepository = new ApiClient(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.titleDownlineHistory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        // Not cancelable, so once shown it stays up until dismissProgress runs from onResult.
        progressDialog = new ProgressDialog(appContext);

        progressDialog.setCancelable(false);
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        fromDateView = (TextView) findViewById(R.id.inputDate1);
        toDateView = (TextView) findViewById(R.id.inputDate2);
        // Both date views start at today in the display format. Formatting and parsing both use
        // Locale.ENGLISH, so the text read back in showToDatePicker matches this format.
        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        dateSpinner = (Spinner) findViewById(R.id.date);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {

                try {

                    // Hides the custom date row on every selection; only the Custom branch shows
                    // it again.
                    findViewById(R.id.date_section).setVisibility(View.GONE);
                    // A local calendar set to now. The presets shift it back by whole days to get
                    // the from-date.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(System.currentTimeMillis()));
                    // A label matching none of the branches below only hides the date row.
                    selectedDateRange = dateSpinner.getSelectedItem().toString();
                    if ((selectedDateRange).equals("Today")) {
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        // Each preset sets the shared flag before requesting, so these searches
                        // show the progress dialog.
                        AppConstants.flagAlwaysOn = true;
                        // Presets request straight away, without the date and user checks. The id
                        // sent is whatever selectedUserId holds, which is "0" before any user is
                        // chosen.
                        requestDownloads(DownActivity.this,
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                selectedUserId,
                                AppConstants.flagAlwaysOn
                                );

                    } else if ((selectedDateRange).equals("Yesterday")) {
                        // Yesterday uses the same day for both ends of the range.
                        calendar.add(Calendar.DATE, -1);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay,
                                Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        AppConstants.flagAlwaysOn = true;

                        requestDownloads(DownActivity.this,
                                AppConstants.defaultOffset, AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(),
                                selectedUserId,
                                AppConstants.flagAlwaysOn
                                );

                    } else if ((selectedDateRange).equals("Last 7 days")) {
                        // The from-date is seven days back and the to-date is today. When today is
                        // day 10 of a month, the from-date is day 3 of that month. Calendar.add
                        // rolls back across month and year boundaries.
                        calendar.add(Calendar.DATE, -7);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.flagAlwaysOn = true;
                        requestDownloads(DownActivity.this,
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                selectedUserId,
                                AppConstants.flagAlwaysOn
                                );

                    } else if ((selectedDateRange).equals("Last 30 days")) {
                        // Same pattern with the from-date 30 days back and the to-date today.
                        calendar.add(Calendar.DATE, -30);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.flagAlwaysOn = true;
                        requestDownloads(
                                DownActivity.this,
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                selectedUserId,
                                AppConstants.flagAlwaysOn
                                );

                    } else if ((selectedDateRange).equals("Last 60 days")) {
                        // Same pattern with the from-date 60 days back.
                        calendar.add(Calendar.DATE, -60);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.flagAlwaysOn = true;
                        requestDownloads(
                                DownActivity.this,
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                selectedUserId,
                                AppConstants.flagAlwaysOn
                                );

                    } else if ((selectedDateRange).equals("Custom")) {
                        // Custom shows the date row, resets both fields to today and opens the
                        // from-date picker, which chains into the to-date picker. The request is
                        // sent only from the to-date picker's callback.
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay,
                                Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        invokeFromDatePicker(DownActivity.this);
                    }
                } catch (java.lang.Exception exception) {
                    ErrorReporter.getInstance().log(TAG);
                    ErrorReporter.getInstance().recordException(exception);
                    exception.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);

        statusSpinner = (Spinner) findViewById(R.id.status);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {

                try {
                    // Stores the chosen label, then maps it to an id. Picking the placeholder
                    // stores the placeholder name, which isUserSelectedInstance rejects.
                    selectedUserName = getStatusSpinner(DownActivity.this).getSelectedItem().toString();
                    // userNames is assigned in populateUserSpinner, which onCreate calls before
                    // this listener's spinner gets any adapter.
                    if (getUserNames(DownActivity.this) != null) {

                        selectedUserId = ApiClient.getUserId(appContext, getSelectedUserName(DownActivity.this));
                    }
                } catch (java.lang.Exception exception) {

                    ErrorReporter.getInstance().log(TAG);
                    ErrorReporter.getInstance().recordException(exception);
                    exception.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Fills the spinner with the placeholder, plus any users already in AppData.downLineUsers,
        // before the user list request is sent, so the spinner is never empty.
        populateUserSpinner();
        findViewById(R.id.icon_search).setOnClickListener(this);
        // The reply arrives in onResult with the DOWNUSER tag, which rebuilds the spinner.
        fetchUserList();

        try {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Swipe refresh reuses the manual search checks. When they fail, the indicator
                    // is stopped here, because no request is sent and so no onResult follows.
                    if (isFromDateValidInstance() && isToDateValidInstance() && isUserSelectedInstance()) {
                        requestDownloads(
                                DownActivity.this,
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                selectedUserId,
                                AppConstants.flagAlwaysOn
                                );
                    } else {
                        getRefreshLayout(DownActivity.this).setRefreshing(false);
                    }
                }
            });
        } catch (java.lang.Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Called with a status tag in body and message text in type. For every tag, the progress
     * dialog and the refresh indicator are cleared first, so neither stays up after a response.
     */
    @Override
    public void onResult(String body, String type) {
        try {
            dismissProgress();
            refreshLayout.setRefreshing(false);

            if (body.equals("DOWNUSER")) {
                populateUserSpinner();
            } else if (body.equals("DOWN")) {
                // Rebuilds the list from AppData.downLineList using the current date and user
                // values.
                setupResultList();
            } else if (body.equals("ELSE")) {
                // ELSE and ERROR show the message text that came with the result; any other tag
                // shows the generic server string.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(type)
                        .show();
            } else if (body.equals("ERROR")) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(type)
                        .show();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (java.lang.Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Dismisses only when the dialog is showing, so it can run for every result whether or not a
     * search showed it.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the user name list and sets a new adapter on the status spinner. With n users the
     * list has n+1 entries: the placeholder at 0, then each name at index j+1, since i starts at 1
     * and k advances it alongside j. With a null or empty AppData.downLineUsers, only the
     * placeholder is listed.
     */
    public final void populateUserSpinner() {
        try {
            int j = 0;
            ArrayAdapter arrayAdapter1;
            ArrayAdapter arrayAdapter2;
            if (AppData.downLineUsers != null && AppData.downLineUsers.size() > 0) {
                int i = 1;
                userNames = new ArrayList<>();
                userNames.add(0, allUsersLabel);
                // For three users, j runs through 0, 1 and 2, and the names land at indexes 1, 2
                // and 3.
                while (j < AppData.downLineUsers.size()) {
                    int k = i + 1;
                    userNames.add(i, AppData.downLineUsers.get(j).getName());
                    i = k;
                    j++;
                }
                arrayAdapter2 = new ArrayAdapter(appContext, android.R.layout.simple_list_item_1, userNames);
                arrayAdapter2.setDropDownViewResource(android.R.layout.simple_list_item_1);
                statusSpinner.setAdapter(arrayAdapter2);
            } else  {
                userNames = new ArrayList();
                userNames.add(0, allUsersLabel);
                arrayAdapter1 = new ArrayAdapter(appContext, android.R.layout.simple_list_item_1, userNames);
                arrayAdapter1.setDropDownViewResource(android.R.layout.simple_list_item_1);
                statusSpinner.setAdapter(arrayAdapter1);
            }
        } catch (java.lang.Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Sends one page of downline transactions for the given date range. The userName argument is
     * stored under keyUsername, and the callers pass selectedUserId. When flagAlwaysOn is false,
     * the request runs without the progress dialog. Offline, no request is made: the refresh
     * indicator is stopped and a network warning is shown.
     */
    public final void fetchDownloads( String defaultOffset, String defaultPageSize, String fromDate, String toDate, String userName,  boolean flagAlwaysOn) {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                if (flagAlwaysOn) {
                    progressDialog.setMessage(AppConstants.msgPleaseWait);
                    showProgress();
                }
                // Form values: the API token comes from the session store and the format is set to
                // AppConstants.keyJson.
                HashMap hashMap = new HashMap();
                hashMap.put(AppConstants.keyApiToken, sessionManager.getApiToken());
                hashMap.put(AppConstants.keyOffset, defaultOffset);
                hashMap.put(AppConstants.keyRows, defaultPageSize);
                hashMap.put(AppConstants.keyDate1, fromDate);
                hashMap.put(AppConstants.keyDate2, toDate);
                hashMap.put(AppConstants.keyUsername, userName);
                hashMap.put(AppConstants.keyFormat, AppConstants.keyJson);
                // The request reports to responseListener, which is this activity, so the reply
                // arrives in onResult.
                DownLineListRequest.getInstance(DownActivity.this).sendRequest( responseListener, AppConstants.downlineTransactionsUrl,  hashMap);
                // Returning here skips the offline warning below.
                return;
            }
            refreshLayout.setRefreshing(false);

            SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);


            messageDialog.setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn))
                    .show();
            return;
        } catch (java.lang.Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }


    /**
     * Requests the downline user list with only the token and the format. The refresh indicator is
     * turned on here and cleared in onResult or on the offline and exception paths.
     */
    public final void fetchUserList() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                refreshLayout.setRefreshing(true);
                HashMap hashMap = new HashMap();
                hashMap.put(AppConstants.keyApiToken, sessionManager.getApiToken());
                hashMap.put(AppConstants.keyFormat, AppConstants.keyJson);
                DownLineUserRequest.getInstance(DownActivity.this).sendRequest(responseListener, AppConstants.downlineUsersUrl, hashMap);
                return;
            }
            refreshLayout.setRefreshing(false);


            SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);

            messageDialog.setTitleText(getString(R.string.oops))
                    .setContentText(getString(R.string.network_conn))
                    .show();
            return;
        } catch (java.lang.Exception exception) {
            refreshLayout.setRefreshing(false);
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Switches the soft-input mode to always visible only when the view actually took focus; the
     * search click handler switches it back to hidden.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Replaces the list adapter with a new DownLineAdapter over AppData.downLineList, using the
     * date texts and selectedUserId as they are now. It resets flagAlwaysOn to true, so the next
     * search shows the progress dialog.
     */
    public void setupResultList() {
        try {
            AppConstants.flagAlwaysOn = true;
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            historyAdapter = new DownLineAdapter(this, AppData.downLineList, historyClickListener,
                    fromDateView.getText().toString().trim(),
                    toDateView.getText().toString().trim(), selectedUserId);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(historyAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(appContext, recyclerView, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, int i) {

                }

                @Override
                public void onLongClick(View view, int i) {

                }
            }));
            searchField = (EditText) findViewById(R.id.search_field);
            // Each call to setupResultList adds another watcher to the field. Every watcher reads
            // the adapter through getHistoryAdapter when the text changes, so all of them filter
            // the newest adapter.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // The query is lowercased with the default locale before filtering.
                    getHistoryAdapter(DownActivity.this).filter(getSearchField(DownActivity.this).getText().toString().toLowerCase(Locale.getDefault()));

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }
            });
        } catch (java.lang.Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Opens a date picker seeded with the stored from-date. Choosing a date updates the view and
     * the stored parts, then opens the to-date picker.
     */
    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(DownActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                    // i is the year, i2 the zero-based month and i3 the day. Month index 2 with
                    // day 15 builds the text "3/15/" plus the year, which Date parses as
                    // month/day/year before it is reformatted for display.
                    Date date = new Date((i2 + 1) + "/" + i3 + "/" + i);
                    getFromDateView(DownActivity.this).setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(date));
                    setFromYear(DownActivity.this, i);
                    setFromMonth(DownActivity.this, i2);
                    setFromDay(DownActivity.this, i3);
                    // Opens the to-date picker straight away, so a custom range always continues
                    // to its end date.
                    invokeToDatePicker(DownActivity.this);
                }
            }, fromYear, fromMonth, fromDay);
            // Future dates cannot be picked.
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePicker.show();
        } catch (java.lang.Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Opens the to-date picker seeded with the stored to-date and limited to the range from the
     * shown from-date up to now. It sends a search once a valid end date is chosen.
     */
    public final void showToDatePicker() {
        try {
            // Fallback minimum: if the from-date text cannot be parsed, the minimum stays at the
            // current time, leaving only today selectable.
            long j = System.currentTimeMillis();
            toDatePicker = new DatePickerDialog(DownActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                    Date date = new Date((i2 + 1) + "/" + i3 + "/" + i);
                    getToDateView(DownActivity.this).setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(date));
                    setToYear(DownActivity.this, i);
                    setToMonth(DownActivity.this, i2);
                    setToDay(DownActivity.this, i3);
                    // Same three checks as the search button, so a custom range with no user
                    // chosen shows the select-user warning instead of searching.
                    if (isFromDateValid(DownActivity.this) && isToDateValid(DownActivity.this) && isUserSelected(DownActivity.this)) {
                        requestDownloads(
                                DownActivity.this,
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                getFromDateView(DownActivity.this).getText().toString().trim(),
                                getToDateView(DownActivity.this).getText().toString().trim(),
                                getSelectedUserId(DownActivity.this),
                                AppConstants.flagAlwaysOn
                                );
                    }
                }
            }, toYear, toMonth, toDay);
            // the to-date cannot lie before the chosen from-date
            try {
                j = new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).parse(fromDateView.getText().toString().trim()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            toDatePicker.getDatePicker().setMinDate(j);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePicker.show();
        } catch (java.lang.Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    public final void showProgress() {
        // Shows the dialog only when it is not already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Rejects blank text or text that NetworkUtils.isValid refuses. A failing field turns red
     * (-65536 is the ARGB value 0xFFFF0000) and takes focus. A passing field is set back to black
     * (-16777216, or 0xFF000000).
     */
    public final boolean isFromDateValidInstance() {
        if (fromDateView.getText().toString().trim().length() < 1 || !NetworkUtils.Companion.isValid(fromDateView.getText().toString().trim())) {
            fromDateView.setTextColor(-65536);
            focusView(fromDateView);
            return false;
        }
        fromDateView.setTextColor(-16777216);
        return true;
    }

    /**
     * Same check and colouring for the to-date field.
     */
    public final boolean isToDateValidInstance() {
        if (toDateView.getText().toString().trim().length() < 1 || !NetworkUtils.Companion.isValid(toDateView.getText().toString().trim())) {
            toDateView.setTextColor(-65536);
            focusView(toDateView);
            return false;
        }
        toDateView.setTextColor(-16777216);
        return true;
    }

    /**
     * Compares against the same literal as the initial selectedUserName and allUsersLabel, so it
     * fails until a real name is selected. A failure shows a warning dialog, and an exception
     * during the check also counts as not selected.
     */
    public final boolean isUserSelectedInstance() {
        try {
            if (selectedUserName.equals("--Select User--")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(appContext, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(appContext.getResources().getString(R.string.oops))
                        .setContentText(appContext.getResources().getString(R.string.select_user))
                        .show();
                return false;
            }
            return true;
        } catch (java.lang.Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Static helpers that read or write one field, or call one method, of the given activity; the
     * anonymous listeners reach the activity through them. Each setter returns the value it
     * stored.
     */
    public static int setFromYear(DownActivity downActivity, int i) {
        downActivity.fromYear = i;
        return i;
    }

    public static int setFromMonth(DownActivity downActivity, int i) {
        downActivity.fromMonth = i;
        return i;
    }

    public static int setFromDay(DownActivity downActivity, int i) {
        downActivity.fromDay = i;
        return i;
    }

    /**
     * Used by the from-date callback to chain into the to-date picker.
     */
    public static void invokeToDatePicker(DownActivity downActivity) {
        downActivity.showToDatePicker();
    }

    public static int setToYear(DownActivity downActivity, int i) {
        downActivity.toYear = i;
        return i;
    }

    public static int setToMonth(DownActivity downActivity, int i) {
        downActivity.toMonth = i;
        return i;
    }

    public static int setToDay(DownActivity downActivity, int i) {
        downActivity.toDay = i;
        return i;
    }

    /**
     * Forwards all arguments unchanged to fetchDownloads, in this order: offset, page size,
     * from-date, to-date, user id and the progress flag.
     */
    public static void requestDownloads(DownActivity downActivity, String str, String str2, String str3, String str4, String str5, boolean z) {
        downActivity.fetchDownloads(str, str2, str3, str4, str5, z);
    }

    /**
     * Used by the Custom date choice.
     */
    public static void invokeFromDatePicker(DownActivity downActivity) {
        downActivity.showFromDatePicker();
    }

    public static DownLineAdapter getHistoryAdapter(DownActivity downActivity) {
        return downActivity.historyAdapter;
    }

    public static EditText getSearchField(DownActivity downActivity) {
        return downActivity.searchField;
    }

    public static TextView getFromDateView(DownActivity downActivity) {
        return downActivity.fromDateView;
    }

    public static TextView getToDateView(DownActivity downActivity) {
        return downActivity.toDateView;
    }

    public static Spinner getDateSpinner(DownActivity downActivity) {
        return downActivity.dateSpinner;
    }

    /**
     * These three run the instance checks, including their colouring, focus and dialog side
     * effects.
     */
    public static boolean isFromDateValid(DownActivity downActivity) {
        return downActivity.isFromDateValidInstance();
    }

    public static boolean isToDateValid(DownActivity downActivity) {
        return downActivity.isToDateValidInstance();
    }

    public static boolean isUserSelected(DownActivity downActivity) {
        return downActivity.isUserSelectedInstance();
    }

    public static String getSelectedUserId(DownActivity downActivity) {
        return downActivity.selectedUserId;
    }

    public static String setSelectedUserId(DownActivity downActivity, String str) {
        downActivity.selectedUserId = str;
        return str;
    }

    public static String getSelectedUserName(DownActivity downActivity) {
        return downActivity.selectedUserName;
    }

    public static String setSelectedUserName(DownActivity downActivity, String str) {
        downActivity.selectedUserName = str;
        return str;
    }

    public static String getSelectedDateRange(DownActivity downActivity) {
        return downActivity.selectedDateRange;
    }

    public static String setSelectedDateRange(DownActivity downActivity, String str) {
        downActivity.selectedDateRange = str;
        return str;
    }

    public static SwipeRefreshLayout getRefreshLayout(DownActivity downActivity) {
        return downActivity.refreshLayout;
    }

    public static Spinner getStatusSpinner(DownActivity downActivity) {
        return downActivity.statusSpinner;
    }

    /**
     * Null until populateUserSpinner assigns the list.
     */
    public static ArrayList getUserNames(DownActivity downActivity) {
        return downActivity.userNames;
    }

    static {
        // Runs once when the class loads, before any instance exists, and turns on AppCompat's
        // loading of vector drawables from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

}
