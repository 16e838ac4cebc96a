/*
 * Shows a fund-received statement for a chosen date range and lets the user switch between a main
 * report and a dmr report. The date spinner, the two date pickers, pull-to-refresh and the swap
 * button all lead to fetchReport. fetchReport posts the API token, paging values and both date
 * texts to one of two report URLs, with this activity as the listener. onResult then closes the
 * loading indicators and either builds the list from AppData.fundReceivedList through setupList or
 * shows an alert. The two date text views are the shared state that every fetch reads its range
 * from, and reportType picks the URL, the adapter and the toolbar title.
 */
package com.raldelix.activity;

import androidx.appcompat.app.AppCompatActivity;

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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldelix.model.HistoryBean;

import app.adapter.FundTransferAdapter;
import app.api.ReportApiClient;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import data.AppData;
import listener.HistoryCallback;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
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
 * Acts as its own ResponseListener, HistoryCallback and click listener, so the report client, the
 * adapters and the views all call back into this one instance.
 */
public class FundReceivedActivity extends AppCompatActivity implements ResponseListener, HistoryCallback, View.OnClickListener {

    /**
     * Used as the Crashlytics log message in every catch block of this class.
     */
    public static final String TAG = com.raldelix.activity.FundReceivedActivity.class.getSimpleName();
    /**
     * context, responseListener and itemClickListener are all set to this activity in onCreate and
     * then handed to dialogs, ReportApiClient and FundTransferAdapter.
     */
    public Context context;
    public ResponseListener responseListener;
    public HistoryCallback itemClickListener;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout searchBar;
    public Spinner dateSpinner;
    /**
     * adapter serves the main report and dmrAdapter the dmr report. Both are built on
     * AppData.fundReceivedList, and the search watcher picks between them by reportType.
     */
    public FundTransferAdapter adapter, dmrAdapter;
    /**
     * The trimmed text of fromDateView is the from date sent to the API. When it parses, it is
     * also the lower bound of the to picker.
     */
    public TextView fromDateView;
    public TextView toDateView;
    public EditText searchField;
    public Toolbar toolbar;
    public FloatingActionButton swapButton;
    public SwipeRefreshLayout swipeRefresh;
    public SessionStore session;
    public ProgressDialog progressDialog;
    public ApiClient apiClient;
    public Calendar calendar;

    /**
     * Holds either "main" or "dmr" and is toggled by the swap button. fetchReport and setupList
     * treat any value other than "dmr" as the main report.
     */
    public String reportType = "main";

    /**
     * Seeds the from picker. The month is 0-based, as Calendar.MONTH and DatePickerDialog both use
     * it, and onCreate overwrites these defaults with today.
     */
    public int fromDay = 1;
    public int fromMonth = 1;
    public int fromYear = 2022;

    /**
     * Seeds the to picker with the same 0-based month convention and is also overwritten with
     * today in onCreate.
     */
    public int toDay = 1;
    public int toMonth = 1;
    public int toYear = 2022;

    public DatePickerDialog fromDatePicker;
    public DatePickerDialog toDatePicker;
    /**
     * Holds the spinner's label text. Only the exact labels tested in onItemSelected cause an
     * action; any other label just hides the custom date section.
     */
    public String selectedPeriod = "Today";

    static {
        // Lets AppCompat inflate vector drawables referenced from resources, such as the swap
        // button icons.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    //handle the api response for the report
    @Override
    public void onResult(String result, String message) {

        // The dialog is dismissed and the refresh animation stopped before branching, so the
        // loading indicators end for every kind of result. A null result throws inside this try
        // and is only logged.
        try {
            //stop the refresh animation and dismiss the progress dialog if open
            dismissProgress();
            swipeRefresh.setRefreshing(false);

            //check result and move operations
            if (result.equals("FUND")) {
                // "FUND" means AppData.fundReceivedList holds the new rows, and setupList builds a
                // fresh adapter over it for the current reportType.
                setupList();
            } else if (result.equals("ELSE")) {
                // Both "ELSE" and "ERROR" show the server's message. Any other result string falls
                // to the last branch and shows the generic server text instead.
                new cn.pedant.SweetAlert.SweetAlertDialog(com.raldelix.activity.FundReceivedActivity.this, 3)
                        .setTitleText(getString(com.raldelix.R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (result.equals("ERROR")) {
                new cn.pedant.SweetAlert.SweetAlertDialog(com.raldelix.activity.FundReceivedActivity.this, 3)
                        .setTitleText(getString(com.raldelix.R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new cn.pedant.SweetAlert.SweetAlertDialog(com.raldelix.activity.FundReceivedActivity.this, 3)
                        .setTitleText(getString(com.raldelix.R.string.oops))
                        .setContentText(getString(com.raldelix.R.string.server))
                        .show();
            }
        } catch (Exception e) {
            // Failures are recorded to Crashlytics and swallowed, so the screen stays open.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Required by HistoryCallback but empty, so calls to onHistoryLoaded from anything given this
     * listener have no effect on this screen.
     */
    @Override
    public void onHistoryLoaded(HistoryBean item) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden when the screen opens, even though the layout contains the
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(com.raldelix.R.layout.activity_fundtransfer);
        //assign all view variables
        context = com.raldelix.activity.FundReceivedActivity.this;
        responseListener = com.raldelix.activity.FundReceivedActivity.this;
        itemClickListener = com.raldelix.activity.FundReceivedActivity.this;
        // session supplies the API token for each request and the flag that decides whether the
        // swap button is shown.
        session = new SessionStore(getApplicationContext());
        apiClient = new ApiClient(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(com.raldelix.R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(com.raldelix.R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(
                com.raldelix.R.color.swipe_orange,
                com.raldelix.R.color.swipe_green,
                com.raldelix.R.color.swipe_blue);

        //set toolbar and search controls
        toolbar = (Toolbar) findViewById(com.raldelix.R.id.toolbar);
        // The title starts as the main statement title, matching reportType's initial "main".
        toolbar.setTitle(AppConstants.titleFundReceivedStatement);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(com.raldelix.R.id.search_btn).setOnClickListener(this);
        findViewById(com.raldelix.R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(com.raldelix.R.id.search_bar);
        searchField = (EditText) findViewById(com.raldelix.R.id.search_field);

        //create the loading dialog
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so once shown it stays until dismissProgress runs in onResult.
        progressDialog.setCancelable(false);

        //load current date for from and to dates
        calendar = Calendar.getInstance();
        // Today's day, 0-based month and year become the starting selection of both pickers.
        fromDay = calendar.get(Calendar.DATE);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DATE);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        fromDateView = (TextView) findViewById(com.raldelix.R.id.inputDate1);
        toDateView = (TextView) findViewById(com.raldelix.R.id.inputDate2);
        // Both date views start at today in dateFormatDisplay. This text is what validateFromDate
        // and validateToDate check and what fetchReport sends.
        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        //load the spinner
        dateSpinner = (Spinner) findViewById(com.raldelix.R.id.date);
        //date spinner change functionality
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The custom date row is hidden first, and only the "Custom" branch makes it
                    // visible again.
                    findViewById(com.raldelix.R.id.date_section).setVisibility(View.GONE);
                    //get current date
                    Calendar mycal = Calendar.getInstance();
                    mycal.setTime(new Date(System.currentTimeMillis()));
                    // Reads the label text rather than the position, so these branches depend on
                    // the exact spinner strings.
                    selectedPeriod = dateSpinner.getSelectedItem().toString();
                    //based on selection choose the block
                    if (selectedPeriod.equals("Today")) {
                        //load today's data now
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(mycal.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(mycal.getTime()));
                        // flagAlwaysOn is a shared static flag that is passed as showProgress.
                        // Setting it true here means every spinner-driven load shows the progress
                        // dialog.
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                AppConstants.flagAlwaysOn
                        );
                    } else if (selectedPeriod.equals("Yesterday")) {
                        //generate yesterday's dates
                        mycal.add(Calendar.DATE, -1);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(mycal.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(mycal.getTime()));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                AppConstants.flagAlwaysOn
                        );
                    } else if (selectedPeriod.equals("Last 7 days")) {
                        //generate last 7 days dates
                        mycal.add(Calendar.DATE, -7);
                        // From is today minus 7 days and to is today, so counting both ends the
                        // range covers 8 calendar days. The 30 and 60 day branches likewise cover
                        // 31 and 61 days.
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(mycal.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                AppConstants.flagAlwaysOn
                        );
                    } else if (selectedPeriod.equals("Last 30 days")) {
                        //generate last 30 days dates
                        mycal.add(Calendar.DATE, -30);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(mycal.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                AppConstants.flagAlwaysOn
                        );
                    } else if (selectedPeriod.equals("Last 60 days")) {
                        //generate last 60 days dates
                        mycal.add(Calendar.DATE, -60);
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(mycal.getTime()));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        AppConstants.flagAlwaysOn = true;
                        fetchReport(
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                AppConstants.flagAlwaysOn
                        );
                    } else if (selectedPeriod.equals("Custom")) {
                        //load custom date block picker
                        findViewById(com.raldelix.R.id.date_section).setVisibility(View.VISIBLE);
                        // Custom resets both views to today and sends no request here. The from
                        // picker chains into the to picker, and only a valid pick there calls
                        // fetchReport.
                        fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The calendar icons reopen each picker on its own, so one end of the range can be changed
        // without the chained flow.
        findViewById(com.raldelix.R.id.date_icon1).setOnClickListener(this);
        findViewById(com.raldelix.R.id.date_icon2).setOnClickListener(this);
        swapButton = (FloatingActionButton) findViewById(com.raldelix.R.id.report_swap);
        findViewById(com.raldelix.R.id.report_swap).setOnClickListener(this);

        //hide swapper if dmr balance is not enabled
        if (session.getSeparateDmrBalance().equals("true")) {
            // The swap button is visible only when getSeparateDmrBalance returns exactly "true".
            // Otherwise reportType cannot leave "main".
            findViewById(com.raldelix.R.id.report_swap).setVisibility(View.VISIBLE);
        } else {
            findViewById(com.raldelix.R.id.report_swap).setVisibility(View.GONE);
        }


        //swipe refresh listener for pull down
        try {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull reloads the current range and reportType only when both date texts
                    // pass validation.
                    if (validateFromDate() && validateToDate()) {
                        fetchReport(
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                AppConstants.flagAlwaysOn
                        );
                    } else {
                        // No request is sent on this path, so onResult will not run to stop the
                        // animation, and it has to be stopped here.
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
     * The suppression covers the switch on R.id constants below.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case com.raldelix.R.id.date_icon1:
                    showFromDatePicker();
                    break;
                case com.raldelix.R.id.date_icon2:
                    showToDatePicker();
                    break;
                case com.raldelix.R.id.search_btn:
                    // The search button and the search bar swap visibility, so only one of them
                    // shows at a time.
                    searchBar.setVisibility(View.VISIBLE);
                    findViewById(com.raldelix.R.id.search_btn).setVisibility(View.GONE);
                    break;
                case com.raldelix.R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    findViewById(com.raldelix.R.id.search_btn).setVisibility(View.VISIBLE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the watcher added in setupList, if it has run, which
                    // passes an empty filter string to the current adapter.
                    searchField.setText("");
                    break;
                case com.raldelix.R.id.report_swap:


                    try {
                        // Each press flips between the two reports. For example, main becomes dmr
                        // with the ic_bank_s icon and the dmr title, and the next press restores
                        // main_rep and the main title.
                        if (reportType.equals("main")) {
                            reportType = "dmr";
                            swapButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, com.raldelix.R.drawable.ic_bank_s));
                            toolbar.setTitle(AppConstants.titleDmrFundReceivedStatement);
                        } else if (reportType.equals("dmr")) {
                            reportType = "main";
                            swapButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, com.raldelix.R.drawable.main_rep));
                            toolbar.setTitle(AppConstants.titleFundReceivedStatement);
                        }
                        // The other report is loaded for the same range. If either date fails
                        // validation, no request is sent and the previous list stays on screen.
                        if (validateFromDate() && validateToDate()) {
                            //send reload request
                            fetchReport(
                                    AppConstants.defaultOffset,
                                    AppConstants.defaultPageSize,
                                    fromDateView.getText().toString().trim(),
                                    toDateView.getText().toString().trim(),
                                    AppConstants.flagAlwaysOn
                            );
                        }

                        // Hiding the keyboard shares the outer try, so a failure here is ignored
                        // along with any failure in the toggle above.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }

                    try {
                        // Re-applies the always-hidden input mode that focusView may have switched
                        // to always-visible.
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

    //method to get and load the report
    public final void fetchReport(String Offset, String Rows, String Date1, String Date2, boolean showProgress) {
        try {
            //check for internet before load
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                // The progress dialog is shown only when the caller asks. Every caller here passes
                // flagAlwaysOn.
                if (showProgress) {
                    //load the progress dialog with new message to start the progress
                    progressDialog.setMessage(AppConstants.msgPleaseWait);
                    showProgress();
                }
                //generate the request parameters
                Map<String, String> params = new HashMap<>();
                // Offset and Rows are sent as given. Every caller here passes defaultOffset and
                // defaultPageSize, so only the first page is requested.
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyOffset, Offset);
                params.put(AppConstants.keyRows, Rows);
                params.put(AppConstants.keyDate1, Date1);
                params.put(AppConstants.keyDate2, Date2);
                // Asks the server for a JSON response.
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                //send the request to api
                if (reportType.equals("dmr")) {
                    // The URL follows reportType, and the reply is delivered to responseListener,
                    // which is this activity's onResult.
                    ReportApiClient.getInstance(context).sendRequest(responseListener, AppConstants.fundReceivedStatementDmrUrl, params);
                } else {
                    ReportApiClient.getInstance(context).sendRequest(responseListener, AppConstants.fundReceivedStatementUrl, params);
                }
            } else {

                // When offline, no dialog is shown and no request is sent. Stopping the refresh
                // animation here keeps a pull-to-refresh from spinning forever, and the alert
                // explains why.
                swipeRefresh.setRefreshing(false);

                //load the dialog for network check if no internet
                new cn.pedant.SweetAlert.SweetAlertDialog(com.raldelix.activity.FundReceivedActivity.this, 3)
                        .setTitleText(getString(com.raldelix.R.string.oops))
                        .setContentText(getString(com.raldelix.R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    //method to load the report data into a list
    public void setupList() {
        try {

            // Sets the shared progress flag again, so later refreshes, swaps and picker loads keep
            // showing the dialog.
            AppConstants.flagAlwaysOn = true;

            // The layout manager and animator are reassigned on every successful result, and the
            // list is rebuilt from scratch rather than updated.
            RecyclerView recyclerView = (RecyclerView) findViewById(com.raldelix.R.id.activity_listview);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter gets the current date texts and reportType along with the shared list,
            // so rows are built for whichever report was fetched.
            if (reportType.equals("dmr")) {
                dmrAdapter = new FundTransferAdapter(
                        com.raldelix.activity.FundReceivedActivity.this,
                        AppData.fundReceivedList,
                        itemClickListener,
                        fromDateView.getText().toString().trim(),
                        toDateView.getText().toString().trim(),
                        reportType
                );
                recyclerView.setAdapter(dmrAdapter);
            } else {
                adapter = new FundTransferAdapter(
                        com.raldelix.activity.FundReceivedActivity.this,
                        AppData.fundReceivedList,
                        itemClickListener,
                        fromDateView.getText().toString().trim(),
                        toDateView.getText().toString().trim(),
                        reportType
                );
                recyclerView.setAdapter(adapter);
            }

            // Row click and long-click callbacks are empty, so touching a row does nothing.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, int position) {
                    //here is the row click function
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

            //set the search listener for quick search
            searchField = (EditText) findViewById(com.raldelix.R.id.search_field);
            // Filtering happens after each edit, on the whole field text.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    //filter the list of the report type on screen
                    FundTransferAdapter current = reportType.equals("dmr") ? dmrAdapter : adapter;
                    if (current != null) {
                        // Lowercases with the device's default locale before handing the text to
                        // the adapter's filter.
                        current.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                    }

                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    //from date picker dialog
    public final void showFromDatePicker() {

        try {

            // The dialog opens at the last from date picked, or at today on first use.
            fromDatePicker = new DatePickerDialog(com.raldelix.activity.FundReceivedActivity.this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // Builds an M/d/yyyy string for Date's string constructor. monthOfYear is
                    // 0-based, so 2 becomes "3", and day 9 gives "3/9/" followed by the year. That
                    // Date is then reformatted into dateFormatDisplay.
                    Date dt = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    fromDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(dt));

                    // Remembers the pick so the next opening of this picker starts on it.
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                    // Opening the to picker right away makes choosing a range a two-step flow, and
                    // only the second step triggers a load.
                    showToDatePicker();
                }
            }, fromYear, fromMonth, fromDay);

            //limit selection to today
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

            // The maximum date was set to now just before showing, so future from dates cannot be
            // chosen.
            fromDatePicker.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    //to date picker dialog
    public final void showToDatePicker() {

        // Falls back to now when the from text cannot be parsed, which limits the to picker to
        // today alone.
        long minValue = System.currentTimeMillis();

        try {
            toDatePicker = new DatePickerDialog(com.raldelix.activity.FundReceivedActivity.this, new DatePickerDialog.OnDateSetListener() {


                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // Same M/d/yyyy conversion as the from picker, with the 0-based month raised
                    // by one.
                    Date dt = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    toDateView.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(dt));

                    // Stored so a later opening of the to picker starts on this date.
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;

                    // Both ends are checked because the from text may have been set without a
                    // picker, for example by the spinner branches.
                    if (validateFromDate() && validateToDate()) {
                        fetchReport(
                                AppConstants.defaultOffset,
                                AppConstants.defaultPageSize,
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(),
                                AppConstants.flagAlwaysOn
                        );
                    }
                }
            }, toYear, toMonth, toDay);

            //get minimum date value
            try {
                // Parsing the from text back with the same display format gives the earliest
                // allowed to date, so the range cannot end before it starts.
                Date minDate = new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).parse(fromDateView.getText().toString().trim());
                minValue = minDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // setMinDate and setMaxDate bound the to picker between the from date and now.
            toDatePicker.getDatePicker().setMinDate(minValue);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

            toDatePicker.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    //start the progress dialog
    public final void showProgress() {

        // Guarded so that repeated fetches do not call show on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    //dismiss the progress dialog
    public final void dismissProgress() {

        // Guarded so that onResult can call this whether or not a dialog was shown, for example
        // after a fetch made with showProgress false.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    //validate from date
    public final boolean validateFromDate() {

        // A date fails when its trimmed text is empty or NetworkUtils.Companion.isValid rejects
        // it. It then turns red and focus moves to it.
        if (fromDateView.getText().toString().trim().length() < 1 || !NetworkUtils.Companion.isValid(fromDateView.getText().toString().trim())) {
            fromDateView.setTextColor(Color.RED);
            focusView(fromDateView);
            return false;
        } else {
            // Resetting the color to black clears any red left by an earlier failed check.
            fromDateView.setTextColor(Color.BLACK);
            return true;
        }

    }

    //validate to date
    public final boolean validateToDate() {

        // Same rule as validateFromDate, applied to the to date view.
        if (toDateView.getText().toString().trim().length() < 1 || !NetworkUtils.Companion.isValid(toDateView.getText().toString().trim())) {
            toDateView.setTextColor(Color.RED);
            focusView(toDateView);
            return false;
        } else {
            toDateView.setTextColor(Color.BLACK);
            return true;
        }

    }

    //call focus view for fields without proper values
    public final void focusView(View view) {
        // The soft input mode becomes always-visible only if the view accepted focus. The swap
        // handler later sets it back to always-hidden.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
