/*
 * Shows a filterable transaction report and loads it from a server. The date spinner, the two date
 * pickers, the status spinner and the number field all feed fetchReport, which builds a parameter
 * map and sends it through one of two request clients chosen by reportType. The reply comes back
 * through onResult, and a "HISTORY" code makes loadList rebuild the RecyclerView over the matching
 * AppData list. The text of fromDateText and toDateText is the single source of the dates that are
 * validated and sent. The status field, reportType and the static AppConstants.flagAlwaysOn are
 * shared by every fetch path.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.api.ApiClient2;
import app.api.DmrHistoryRequest;

import app.adapter.HistoryAdapter;
import app.adapter.HistoryAdapter2;

import app.session.SessionStore;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;

import listener.HistoryCallback;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

/**
 * Implements the click, response and history callbacks itself, so it can pass itself as the
 * response target for requests and as the item listener for the adapters.
 */
public class HistoryActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, HistoryCallback {

    /**
     * Written to the Crashlytics log just before each caught exception is recorded, so every
     * report can be traced to this screen.
     */
    public static final String TAG = HistoryActivity.class.getSimpleName();

    public CoordinatorLayout coordinatorLayout;
    public SessionStore sessionManager;
    public ProgressDialog progressDialog;

    public TextView fromDateText, toDateText;
    public EditText numberField;

    /**
     * Holds the label last picked in the date spinner. Its default matches the first preset, so
     * the screen starts on today's range.
     */
    public String dateRange = "Today";
    /**
     * "Select Status" is a placeholder meaning no status filter. fetchReport turns it into an
     * empty status parameter, and the status spinner does not refetch when it is chosen.
     */
    public String status = "Select Status";

    public Spinner dateSpinner, statusSpinner;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout searchBar;
    public Context context;
    public ResponseListener responseListener;
    public HistoryCallback itemClickListener;

    public Calendar calendar;
    public DatePickerDialog fromDateDialog;
    /**
     * These defaults are overwritten in onCreate with the current date. Months are zero-based, as
     * Calendar.MONTH and DatePickerDialog both expect.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2022;
    public DatePickerDialog toDateDialog;
    public int toDay = 1, toMonth = 1, toYear = 2022;

    /**
     * One adapter per report type. loadList rebuilds only the one that matches reportType, so the
     * other can still be null when the search watcher runs.
     */
    public HistoryAdapter2 reportAdapter;
    public HistoryAdapter dmrAdapter;

    /**
     * Either "main" or "dmr", flipped by the report_swap button. It picks the request client in
     * fetchReport and the adapter in loadList.
     */
    public String reportType = "main";
    public EditText searchField;

    public Toolbar toolbar;
    public FloatingActionButton swapFab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens. focusView switches this to always
        // visible when a date field fails validation.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_history);

        // context, responseListener and itemClickListener all alias this, so the anonymous
        // listeners below can pass the activity without qualifying it.
        context = this;
        responseListener = this;
        itemClickListener = this;

        // session manager
        sessionManager = new SessionStore(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        // swipe refresh
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        // toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The title tracks reportType: the swap handler sets the DMR title and then sets this one
        // back.
        toolbar.setTitle(AppConstants.titleTransactionReports);
        setSupportActionBar(toolbar);

        // The back arrow in the toolbar behaves like the system back action.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        // progress dialog
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot close it while a request runs. Only dismissProgress,
        // called from onResult, hides it.
        progressDialog.setCancelable(false);

        // get day, month, year
        calendar = Calendar.getInstance();
        // Both ends of the range start at today. These six fields seed the initial selection of
        // the two date pickers.
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        // date fields
        fromDateText = (TextView) findViewById(R.id.inputDate1);
        toDateText = (TextView) findViewById(R.id.inputDate2);

        // Formats with a fixed English locale so the text can be parsed back with the same pattern
        // in showToDatePicker, whatever the device locale.
        fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        // date range
        dateSpinner = (Spinner) findViewById(R.id.date);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The custom date section is hidden for every choice; only the "Custom" branch
                    // shows it again.
                    findViewById(R.id.date_section).setVisibility(View.GONE);

                    // cal starts at now and each preset subtracts days from it. For "Last 7 days"
                    // picked on day 15, from becomes day 8 and to stays day 15. For "Yesterday",
                    // both ends become the same day.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(System.currentTimeMillis()));

                    // The branches compare the displayed label, so the spinner entries must match
                    // these literals exactly. A label with no match changes nothing and sends no
                    // request.
                    dateRange = dateSpinner.getSelectedItem().toString();

                    if (dateRange.equals("Today")) {
                        fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        // Sets the shared static flag, which fetchReport reads to decide whether
                        // to show the progress dialog.
                        AppConstants.flagAlwaysOn = true;
                        // Preset ranges send an empty mobile filter and ignore numberField; only
                        // the search icon and the swap button send the typed number.
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), "", status, AppConstants.flagAlwaysOn);
                    } else if (dateRange.equals("Yesterday")) {
                        cal.add(Calendar.DATE, -1);

                        fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(cal.getTime()));
                        toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(cal.getTime()));

                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), "", status, AppConstants.flagAlwaysOn);
                    } else if (dateRange.equals("Last 7 days")) {
                        cal.add(Calendar.DATE, -7);

                        fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(cal.getTime()));
                        toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), "", status, AppConstants.flagAlwaysOn);
                    } else if (dateRange.equals("Last 30 days")) {
                        cal.add(Calendar.DATE, -30);

                        fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(cal.getTime()));
                        toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), "", status, AppConstants.flagAlwaysOn);
                    } else if (dateRange.equals("Last 60 days")) {
                        cal.add(Calendar.DATE, -60);

                        fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(cal.getTime()));
                        toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        AppConstants.flagAlwaysOn = true;
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), "", status, AppConstants.flagAlwaysOn);
                    } else if (dateRange.equals("Custom")) {
                        // "Custom" sends no request here. It resets both dates to today and opens
                        // the from picker, which chains to the to picker, and the fetch happens
                        // when the to date is set.
                        findViewById(R.id.date_section).setVisibility(View.VISIBLE);

                        fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    // Every failure in the listener is logged and recorded rather than rethrown,
                    // so a bad selection leaves the current list on screen.
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        numberField = (EditText) findViewById(R.id.inputnumber);

        statusSpinner = (Spinner) findViewById(R.id.status);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The label is stored even when it is the placeholder, so later fetches from
                    // other paths use whatever is now selected.
                    status = statusSpinner.getSelectedItem().toString();

                    // Going back to the placeholder sends no request; the next fetch from another
                    // path sends an empty status.
                    if (!status.equals("Select Status")) {
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), "", status, AppConstants.flagAlwaysOn);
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

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        swapFab = (FloatingActionButton) findViewById(R.id.report_swap);
        findViewById(R.id.report_swap).setOnClickListener(this);
        // The swap button shows only when the session value is exactly the string "true"; any
        // other text hides it, and the report then stays on "main".
        findViewById(R.id.report_swap).setVisibility(!sessionManager.getSeparateDmrBalance().equals("true") ? View.GONE : View.VISIBLE);

        try {
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refreshes only when both date fields pass validation. Otherwise the
                    // indicator is stopped here, since no response will arrive to stop it.
                    if (validateFromDate() && validateToDate()) {
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), "", status, AppConstants.flagAlwaysOn);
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
     * Reloads the first page with the current dates and status and an empty mobile filter.
     */
    @Override
    public void onHistoryLoaded(HistoryBean historyBean) {
        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), "", status, AppConstants.flagAlwaysOn);
    }

    /**
     * The annotation silences the lint warning about switching on resource IDs.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            // The dispatch covers the two date icons, the search icon, the search bar toggles and
            // the report swap; any other ID falls through.
            switch (v.getId()) {
                case R.id.date_icon1:
                    showFromDatePicker();
                    break;

                case R.id.date_icon2:
                    showToDatePicker();
                    break;

                case R.id.icon_search:
                    // Unlike the preset paths, this fetch also sends the typed number. The
                    // keyboard is then hidden using the search bar's window token, and failures in
                    // either step are swallowed.
                    try {
                        if (validateFromDate() && validateToDate())
                            fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), numberField.getText().toString().trim(), status, AppConstants.flagAlwaysOn);

                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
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
                    // search_btn and search_x toggle each other, so only one of the search button
                    // and the search bar is visible at a time.
                    searchBar.setVisibility(View.VISIBLE);
                    findViewById(R.id.search_btn).setVisibility(View.GONE);
                    break;

                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    findViewById(R.id.search_btn).setVisibility(View.VISIBLE);

                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the field fires the watcher that loadList installs, which refilters
                    // the current adapter with an empty string.
                    searchField.setText("");
                    break;

                case R.id.report_swap:
                    try {
                        // Toggles between the two report types and updates the button icon and
                        // toolbar title. For example, "main" becomes "dmr" with the bank icon, and
                        // a second press restores "main".
                        if (reportType.equals("main")) {
                            reportType = "dmr";
                            swapFab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bank_s));
                            toolbar.setTitle(AppConstants.titleDmrReports);
                        } else if (reportType.equals("dmr")) {
                            reportType = "main";
                            swapFab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.main_rep));
                            toolbar.setTitle(AppConstants.titleTransactionReports);
                        }

                        // Refetches with the new type, so the list matches the new title. The
                        // typed number is sent here as well.
                        if (validateFromDate() && validateToDate())
                            fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), numberField.getText().toString().trim(), status, AppConstants.flagAlwaysOn);

                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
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

    /**
     * Opens a picker for the start date, starting at the last chosen day. On a pick it updates the
     * text and fields, then opens the end picker.
     */
    public final void showFromDatePicker() {
        try {
            fromDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Builds the date from an "M/d/yyyy" string. The picker's month is zero-based,
                    // so month 2 with day 5 becomes "3/5/" followed by the year.
                    Date input1 = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(input1));

                    // Stored so the next time the picker opens it starts at this choice.
                    fromYear = year;
                    fromMonth = month;
                    fromDay = dayOfMonth;

                    showToDatePicker();
                }
            }, fromYear, fromMonth, fromDay);
            // The start date cannot be later than now.
            fromDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDateDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens a picker for the end date, bounded below by the current start date and above by now.
     * Setting a date fetches the report when both fields are valid.
     */
    public final void showToDatePicker() {
        try {
            toDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Date input = new Date((month + 1) + "/" + dayOfMonth + "/" + year);
                    toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(input));

                    toYear = year;
                    toMonth = month;
                    toDay = dayOfMonth;

                    if (validateFromDate() && validateToDate()) {
                        fetchReport(AppConstants.defaultOffset, AppConstants.defaultPageSize, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), "", status, AppConstants.flagAlwaysOn);
                    }
                }
            }, toYear, toMonth, toDay);

            // Falls back to now if the start text does not parse, which leaves only today
            // selectable.
            long startTime = System.currentTimeMillis();

            try {
                String inputDate1 = fromDateText.getText().toString().trim();
                // Parses the displayed start date back with the same pattern and English locale
                // used to format it.
                startTime = new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).parse(inputDate1).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The end date cannot be earlier than the start date.
            toDateDialog.getDatePicker().setMinDate(startTime);
            toDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDateDialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Passes only when the text is non-empty and NetworkUtils.Companion.isValid accepts it. On
     * failure the text turns red and focusView is called; on success the colour goes back to
     * black.
     */
    public final boolean validateFromDate() {
        if (fromDateText.getText().toString().trim().length() < 1 || !NetworkUtils.Companion.isValid(fromDateText.getText().toString().trim())) {
            fromDateText.setTextColor(Color.RED);
            focusView(fromDateText);
            return false;
        } else {
            fromDateText.setTextColor(Color.BLACK);
        }

        return true;
    }

    /**
     * Same rule as validateFromDate, applied to the end date. Callers check the start date first,
     * so when both fail only the start field is focused.
     */
    public final boolean validateToDate() {
        if (toDateText.getText().toString().trim().length() < 1 || !NetworkUtils.Companion.isValid(toDateText.getText().toString().trim())) {
            toDateText.setTextColor(Color.RED);
            focusView(toDateText);
            return false;
        } else {
            toDateText.setTextColor(Color.BLACK);
        }

        return true;
    }

    /**
     * Forces the keyboard mode to always visible only when the view accepts focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing guards keep the dialog from being shown twice or dismissed when it is already
     * hidden.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * offset and rows are strings placed straight into the map. fetchBit decides whether the
     * progress dialog appears, and every caller here passes AppConstants.flagAlwaysOn. The status
     * parameter shadows the field.
     */
    public final void fetchReport(final String offset, final String rows, final String date1, final String date2, final String mobile, final String status, final boolean fetchBit) {
        try {
            // Checking internet connectivity
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                if (fetchBit) {
                    progressDialog.setMessage(AppConstants.msgPleaseWait);
                    showProgress();
                }

                String statusText = "";

                // Maps the placeholder to an empty status, so the server receives no status
                // filter.
                if (!status.equals("Select Status"))
                    statusText = status;

                Map<String, String> params = new HashMap<String, String>();
                // The API token is read from the session on each call rather than cached.
                params.put(AppConstants.keyApiToken, sessionManager.getApiToken());
                params.put(AppConstants.keyOffset, offset);
                params.put(AppConstants.keyRows, rows);
                params.put(AppConstants.keyDate1, date1);
                params.put(AppConstants.keyDate2, date2);
                params.put(AppConstants.keyMn, mobile);
                params.put(AppConstants.keyStatus, statusText);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                // Both clients report back to responseListener, which is this activity, so the
                // result always reaches onResult.
                if (reportType.equals("dmr")) {
                    DmrHistoryRequest.getInstance(this).sendRequest(responseListener, AppConstants.transactionsDmrUrl, params);
                } else {
                    ApiClient2.getInstance(this).sendRequest(responseListener, AppConstants.transactionsUrl, params);
                }
            } else {
                swipeRefresh.setRefreshing(false);

                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
     * Clears the progress dialog and refresh indicator before anything else, whatever the code.
     * "HISTORY" rebuilds the list, "ELSE" shows nothing, "ERROR" shows the returned text, and any
     * other code shows the generic server message.
     */
    @Override
    public void onResult(String serviceCode, String result) {
        try {
            dismissProgress();
            swipeRefresh.setRefreshing(false);

            if (serviceCode.equals("HISTORY")) {
                loadList();
            } else if (serviceCode.equals("ELSE")) {
                // nothing to show
            } else {
                SweetAlertDialog dialog;

                if (serviceCode.equals("ERROR")) {
                    dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(result);
                } else {
                    dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server));
                }
                dialog.show();

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Binds a new adapter over the list already held in AppData for the current reportType. It
     * passes the current dates, number and status to the adapter and installs the search watcher.
     */
    public void loadList() {
        try {
            // Keeps the shared flag set, so later fetches keep showing the progress dialog.
            AppConstants.flagAlwaysOn = true;

            // A new layout manager and animator are set on every load, so the list always restarts
            // with a fresh adapter.
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            if (reportType.equals("dmr")) {
                dmrAdapter = new HistoryAdapter(this, AppData.dmrHistory, itemClickListener, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), numberField.getText().toString().trim(), status); // reports
                recyclerView.setAdapter(dmrAdapter);
            } else {
                reportAdapter = new HistoryAdapter2(this, AppData.historyList, itemClickListener, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), numberField.getText().toString().trim(), status); // reports
                recyclerView.setAdapter(reportAdapter);
            }

            // Both callbacks are empty, so this listener itself does nothing on taps or long
            // presses.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickCallback() {

                @Override
                public void onClick(View view, int position) {
                }

                @Override
                public void onLongClick(View view, final int position) {
                }
            }));

            // The watcher filters on every edit, using the lowercase text in the default locale.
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
                    // The adapter is chosen by reportType at the time of typing. The null checks
                    // cover a type whose list has not been loaded yet.
                    if (reportType.equals("dmr")) {
                        if (dmrAdapter != null)
                            dmrAdapter.filterTransactions(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                    } else {
                        if (reportAdapter != null)
                            reportAdapter.filterHistory(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                }
            });

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
