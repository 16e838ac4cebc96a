/*
 * Lets the user look up transactions by a typed value and browse the results in a list that a
 * second text field can narrow. The submit button validates the input, and searchTransactions then
 * posts it with the session's API token through TransactionHandler, passing this activity as the
 * ResponseListener. The reply arrives in onResult, which first dismisses the progress dialog and
 * then either builds the list from AppData.transactions or shows a warning. The filter field is
 * wired to the adapter only after a TRANS result has created one, so filtering needs at least one
 * successful search first.
 */
package com.raldelix.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.adapter.TransactionsAdapter;
import app.api.TransactionHandler;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import androidx.appcompat.app.AppCompatActivity;
import data.AppData;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.RecyclerTouchListener;
import listener.ResponseListener;
import reporting.ErrorReporter;

/**
 * Serves as the click listener for the search-bar buttons and as the ResponseListener that
 * receives each network result.
 */
public class TransactionActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = TransactionActivity.class.getSimpleName();

    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;

    public Context context;
    /**
     * Holds this activity so the request handler reports back into onResult.
     */
    public ResponseListener responseListener;

    public LinearLayout searchBar;
    public EditText searchField;
    public EditText searchTransField;

    public TransactionsAdapter adapter;
    public SessionStore session;

    public ProgressDialog progressDialog;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed at launch even if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_transaction);

        context = this;
        responseListener = this;
        // Supplies the API token that every search request carries.
        session = new SessionStore(context);

        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.search_trans));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Hides the keyboard again before leaving, so it does not stay open over the
                // previous screen.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                onBackPressed();
            }
        });

        // search_btn opens the filter bar and search_x closes and clears it; both are handled in
        // onClick.
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        searchTransField = findViewById(R.id.search_trans);

        // The dialog cannot be cancelled by the user, so it closes only when code calls
        // dismissProgressDialog, as onResult does.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // search_btn1 submits the typed value to the server.
        findViewById(R.id.search_btn1).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        try {
            // Ids not listed here fall through the switch and do nothing.
            switch (view.getId()) {
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    // A failure to hide the keyboard is ignored so the bar still closes and the
                    // field is still cleared.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    }catch (Exception e){}
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Once setupRecyclerView has attached its watcher, clearing this field fires
                    // afterTextChanged with "", which passes an empty string to the adapter's
                    // filter.
                    searchField.setText("");
                    break;
                case R.id.search_btn1:
                    try {
                        // The text is read and sent before the field is cleared, so the request
                        // uses what was typed.
                        if (validateSearchText()) {
                            searchTransactions(searchTransField.getText().toString().trim());
                            searchTransField.setText("");
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            // Any exception here, such as from the keyboard call when nothing has
                            // focus, goes to the catch below, which clears the field and reports
                            // it.
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // Runs whether or not validation passed, so the keyboard stays hidden
                        // either way.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        try{
                            searchTransField.setText("");
                            ErrorReporter.getInstance().log(TAG);
                            ErrorReporter.getInstance().recordException(e);
                            e.printStackTrace();
                        }catch (Exception e1){
                            ErrorReporter.getInstance().log(TAG);
                            ErrorReporter.getInstance().recordException(e1);
                            e1.printStackTrace();
                        }
                    }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String key, String message) {
        try {
            dismissProgressDialog();
            // TRANS builds the list, while ELSE and ERROR show the server's own message.
            if (key.equals("TRANS")) {
                setupRecyclerView();
            } else if (key.equals("ELSE")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }
            else if (key.equals("ERROR")){
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }else {
                // Any other key, including an unknown one, shows the generic server text instead
                // of the message.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }
        } catch (Exception exception) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void searchTransactions(String trans) {
        try {
            // When offline, no request is sent and no progress dialog is shown, only a warning.
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgressDialog();

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyMn, trans);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                // The handler answers through responseListener, which leads to onResult and its
                // dismissal of the dialog shown above.
                TransactionHandler.getInstance(context).sendRequest(responseListener, AppConstants.transactionSearchUrl, params);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void setupRecyclerView() {
        try {
            // Sets a static flag in AppConstants that is shared with the rest of the app.
            AppConstants.flagAlwaysOn = true;
            RecyclerView recyclerView = findViewById(R.id.activity_listview);
            // The adapter wraps whatever AppData.transactions holds at this moment, and each TRANS
            // result replaces it with a new adapter.
            adapter = new TransactionsAdapter(context, AppData.transactions);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Both callbacks are empty, so tapping or long-pressing a row has no effect.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.ClickCallback() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {


                }
            }));

            searchField = findViewById(R.id.search_field);

            // The watcher reads the field and adapter through the static accessors on every
            // change, so it always filters the most recently created adapter. The text is
            // lowercased with the default locale, so "ABC" becomes "abc".
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged (Editable s){
                    getAdapter(TransactionActivity.this).filter(getSearchField(TransactionActivity.this).getText().toString().toLowerCase(Locale.getDefault()));
                }

                @Override
                public void beforeTextChanged ( final CharSequence s, int start, int count,int after){
                    // Abstract Method of TextWatcher Interface.
                }

                @Override
                public void onTextChanged ( final CharSequence s, int start, int before, int count){
                    // Abstract Method of TextWatcher Interface.
                }
            });
        } catch (Exception e) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void showProgressDialog() {
        // The check stops the dialog from being shown twice when a request starts while it is
        // already visible.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final boolean validateSearchText() {
        try {
            // The text is trimmed first, so "   " counts as empty and raises the warning.
            if (searchTransField.getText().toString().trim().length() < 1) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.enter_trans_search))
                        .show();
                return false;
            }
        } catch (Exception exception) {

            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(exception);
            exception.printStackTrace();
            // An exception counts as invalid input, so no request is sent.
            return false;
        }
        return true;
    }

    /**
     * These accessors let the anonymous watcher read the activity's current field values instead
     * of values captured when it was made.
     */
    public static EditText getSearchField(TransactionActivity activity) {
        return activity.searchField;
    }

    public static TransactionsAdapter getAdapter(TransactionActivity activity) {
        return activity.adapter;
    }

}
