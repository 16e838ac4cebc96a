/*
 * Shows a wallet summary report for a chosen date range, with a main account section and an
 * optional second DMR section. onCreate sets both dates to today and requests the main report at
 * once. The two date pickers only change the displayed dates, and the view button requests the
 * report again with them. Responses come back through onResult: a main result fills the main
 * section and, when the session's separate DMR flag is "true", starts a second request for the DMR
 * report over the same range. Both display methods read their figures from the shared AppData
 * reports rather than from the callback message.
 */
package com.raldelix.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import api.ReportApi;
import api.ReportApi2;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.raldelix.R;

import data.AppData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import listener.ResponseListener;

/**
 * Acts as its own click listener and response listener, so the result of each request sent from
 * here is delivered to onResult below.
 */
public class ReportActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = ReportActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Context context;
    public ResponseListener responseListener;
    public ProgressDialog progressDialog;
    public SessionStore userSession;
    public TextView fromDateText, toDateText,userText;
    public LinearLayout mainAccountLayout, dmrAccountLayout;
    public TextView mainOpeningBalText, mainClosingBalText, mainAddBalText, mainBalTransferText;
    public TextView mainTotalRechargeText, mainAddOldRefundText, mainCommissionText, mainSurchargeText;
    public TextView dmrOpeningBalText, dmrClosingBalText, dmrAddBalText, dmrBalTransferText;
    public TextView dmrTotalRechargeText, dmrAddOldRefundText, dmrCommissionText, dmrSurchargeText;
    public Calendar fromCalendar;
    public DatePickerDialog fromDatePicker, toDatePicker;
    /**
     * Picker state. Months are zero-based as in Calendar and DatePickerDialog, and onCreate
     * replaces these defaults with today's date before any picker can open.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2017;
    public int toDay = 1, toMonth = 1, toYear = 2017;

    static {
        // Set in a static block so vector drawables can be loaded from resources through AppCompat
        // before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // To hide keyboard automatically
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_report);

        context = ReportActivity.this;
        // Kept as a field so both fetch methods can pass this activity to the API clients as the
        // callback.
        responseListener = this;
        userSession = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // The dialog cannot be dismissed by the user while a request is in flight; it is closed by
        // hideProgress when onResult runs.
        progressDialog.setCancelable(false);

        // Initializing toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.titleReports);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both ends of the range start at today. Calendar.MONTH is zero-based, which is what
        // DatePickerDialog expects, so March is stored as 2.
        fromCalendar = Calendar.getInstance();
        fromDay = fromCalendar.get(Calendar.DATE);
        fromMonth = fromCalendar.get(Calendar.MONTH);
        fromYear = fromCalendar.get(Calendar.YEAR);

        toDay = fromCalendar.get(Calendar.DATE);
        toMonth = fromCalendar.get(Calendar.MONTH);
        toYear = fromCalendar.get(Calendar.YEAR);

        fromDateText = (TextView) findViewById(R.id.dt1);
        toDateText = (TextView) findViewById(R.id.dt2);
        userText=(TextView)findViewById(R.id.user);

        mainAccountLayout = (LinearLayout) findViewById(R.id.account_main);
        mainOpeningBalText = (TextView) findViewById(R.id.main_openingbal);
        mainClosingBalText = (TextView) findViewById(R.id.main_closingbalance);
        mainAddBalText = (TextView) findViewById(R.id.main_addbalance);
        mainBalTransferText = (TextView) findViewById(R.id.main_baltransfer);
        mainTotalRechargeText = (TextView) findViewById(R.id.main_totalrecharge);
        mainAddOldRefundText = (TextView) findViewById(R.id.main_addoldrefund);
        mainCommissionText = (TextView) findViewById(R.id.main_commission);
        mainSurchargeText = (TextView) findViewById(R.id.main_surcharge);

        dmrAccountLayout = (LinearLayout) findViewById(R.id.account_dmr);
        dmrOpeningBalText = (TextView) findViewById(R.id.dmr_openingbal);
        dmrClosingBalText = (TextView) findViewById(R.id.dmr_closingbalance);
        dmrAddBalText = (TextView) findViewById(R.id.dmr_addbalance);
        dmrBalTransferText = (TextView) findViewById(R.id.dmr_baltransfer);
        dmrTotalRechargeText = (TextView) findViewById(R.id.dmr_totalrecharge);
        dmrAddOldRefundText = (TextView) findViewById(R.id.dmr_addoldrefund);
        dmrCommissionText = (TextView) findViewById(R.id.dmr_commission);
        dmrSurchargeText = (TextView) findViewById(R.id.dmr_surcharge);

        // The display text doubles as the request value: the fetch calls pass these strings
        // unchanged, so the server receives dates in AppConstants.dateFormatDisplay.
        fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        findViewById(R.id.date1).setOnClickListener(this);
        findViewById(R.id.date2).setOnClickListener(this);
        findViewById(R.id.btn_view).setOnClickListener(this);

        // Loads today's report as soon as the screen opens, without waiting for the view button.
        fetchMainReport(fromDateText.getText().toString().trim(), toDateText.getText().toString().trim());
    }

    @Override
    public void onClick(View view) {
        try {

            switch (view.getId()) {
                case R.id.date1:
                    showFromDatePicker();
                    break;

                case R.id.date2:
                    showToDatePicker();
                    break;

                case R.id.btn_view:
                    // Reads the range from the two date texts, which the pickers update whenever a
                    // date is chosen.
                    fetchMainReport(fromDateText.getText().toString().trim(), toDateText.getText().toString().trim());
                    break;
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String type, String message) {
        try {

            // The dialog is dismissed first for every result type; a DMR fetch started below shows
            // it again.
            hideProgress();

            if (type.equals("RPM")) {
                showMainBalances();

                // The flag is compared with the exact string "true", so any other value hides the
                // DMR section and skips its request. A null flag throws and is caught below, which
                // also skips the DMR step.
                if (userSession.getSeparateDmrBalance().equals("true")) {
                    // The DMR request is sent only after the main result has arrived, so the DMR
                    // figures are always filled in after the main ones.
                    fetchDmrReport(fromDateText.getText().toString().trim(), toDateText.getText().toString().trim());
                    dmrAccountLayout.setVisibility(View.VISIBLE);
                } else {
                    dmrAccountLayout.setVisibility(View.GONE);
                }

            } else if (type.equals("RPD")) {
                showDmrBalances();

            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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

    // Get main wallet transactions for a specified date range
    public final void fetchMainReport(String startDate, String endDate) {
        try {

            // When the device is offline, no request is sent, the progress dialog is not opened,
            // and a warning is shown instead.
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {

                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();

                // Four form fields are sent: the API token from the session, the start date, the
                // end date, and the response format set to JSON.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, userSession.getApiToken());
                params.put(AppConstants.keyDate1, startDate);
                params.put(AppConstants.keyDate2, endDate);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                // The outcome is delivered to onResult through responseListener, and that is where
                // the progress dialog is closed.
                ReportApi2.getInstance(context).sendRequest(responseListener, AppConstants.todaysReportUrl, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Get DMR transactions for a specified date range
    public final void fetchDmrReport(String startDate, String endDate) {
        try {

            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {

                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, userSession.getApiToken());
                params.put(AppConstants.keyDate1, startDate);
                params.put(AppConstants.keyDate2, endDate);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                // This differs from the main fetch only in the client used, ReportApi instead of
                // ReportApi2, and in the DMR report URL.
                ReportApi.getInstance(context).sendRequest(responseListener, AppConstants.todaysReportDmrUrl, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // The guard keeps a second fetch, such as the DMR request started from onResult, from
        // calling show on a dialog that is already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        // This does nothing when the dialog is already hidden, so onResult can call it for every
        // result type.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showFromDatePicker() {
        try {

            // A new dialog is built on each tap and opens at the last chosen start date.
            fromDatePicker = new DatePickerDialog(ReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                    // A Date is rebuilt from the picker values as month/day/year text. One is
                    // added to the month because the picker's month is zero-based, so a month
                    // index of 0 becomes "1" for January.
                    Date mDate = new Date(selectedMonth + 1 + "/" + selectedDay + "/" + selectedYear);
                    fromDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(mDate));

                    // The choice is stored so the next opening of the picker starts from it. The
                    // report is not fetched again until the view button is pressed.
                    fromYear = selectedYear;
                    fromMonth = selectedMonth;
                    fromDay = selectedDay;
                }
            }, fromYear, fromMonth, fromDay);

            fromDatePicker.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showToDatePicker() {
        try {

            // Works the same way as the start-date picker, but for the end of the range and its
            // own fields.
            toDatePicker = new DatePickerDialog(ReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                    Date mDate = new Date(selectedMonth + 1 + "/" + selectedDay + "/" + selectedYear);
                    toDateText.setText(new SimpleDateFormat(AppConstants.dateFormatDisplay, Locale.ENGLISH).format(mDate));

                    toYear = selectedYear;
                    toMonth = selectedMonth;
                    toDay = selectedDay;
                }
            }, toYear, toMonth, toDay);

            toDatePicker.show();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showMainBalances() {
        try {

            // The main section is made visible when a main result is shown.
            mainAccountLayout.setVisibility(View.VISIBLE);

            // All values come from the shared AppData.mainAccountReport, not from the callback
            // message, so it must already hold the new report when this runs. If the report is
            // null, the call throws and the exception is caught below.
            userText.setText(AppData.mainAccountReport.getUser());
            mainOpeningBalText.setText(AppData.mainAccountReport.getOpeningbal());
            mainClosingBalText.setText(AppData.mainAccountReport.getClosingbalance());
            mainAddBalText.setText(AppData.mainAccountReport.getAddbalance());
            mainBalTransferText.setText(AppData.mainAccountReport.getBaltransfer());
            mainTotalRechargeText.setText(AppData.mainAccountReport.getTotalrecharge());
            mainAddOldRefundText.setText(AppData.mainAccountReport.getAddoldrefund());
            mainCommissionText.setText(AppData.mainAccountReport.getCommission());
            mainSurchargeText.setText(AppData.mainAccountReport.getSurcharge());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showDmrBalances() {
        try {

            // The DMR section is filled from AppData.dmrAccountReport in the same way, and it must
            // already hold the DMR result when RPD is delivered.
            dmrAccountLayout.setVisibility(View.VISIBLE);
            dmrOpeningBalText.setText(AppData.dmrAccountReport.getOpeningbal());
            dmrClosingBalText.setText(AppData.dmrAccountReport.getClosingbalance());
            dmrAddBalText.setText(AppData.dmrAccountReport.getAddbalance());
            dmrBalTransferText.setText(AppData.dmrAccountReport.getBaltransfer());
            dmrTotalRechargeText.setText(AppData.dmrAccountReport.getTotalrecharge());
            dmrAddOldRefundText.setText(AppData.dmrAccountReport.getAddoldrefund());
            dmrCommissionText.setText(AppData.dmrAccountReport.getCommission());
            dmrSurchargeText.setText(AppData.dmrAccountReport.getSurcharge());

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
