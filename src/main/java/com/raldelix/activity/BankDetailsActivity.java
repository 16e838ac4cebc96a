/*
 * Shows the user's bank details in a sticky-header list that can be filtered from a search bar.
 * onCreate wires the views and calls loadBankDetails. That method either posts a request through
 * BankRequester or shows a no-network popup. The reply comes back to onResult, which is this
 * activity acting as the ResponseListener. On a usable reply, setupListView rebuilds the adapter
 * chain from the shared AppData.bankList. Pull-to-refresh and the static refreshData helper repeat
 * the same load and result cycle. Results arrive as response-code strings rather than typed
 * objects.
 */
package com.raldelix.activity;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.raldelix.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.adapter.BankAdapter;

import app.api.BankRequester;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import data.AppData;

import popup.DialogCallback;
import popup.DialogStyle;
import popup.DialogVisibility;
import popup.PopupDialog;

import listener.ResponseListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import app.session.SessionStore;

/**
 * Acts as the click handler for the search buttons and as the callback target for the bank
 * request, so one instance drives the whole screen.
 */
public class BankDetailsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = BankDetailsActivity.class.getSimpleName();
    /**
     * Holds this activity. It is the context passed to dialogs, toasts and the adapter.
     */
    public Context context;
    public SessionStore sessionManager;
    /**
     * Points at this same instance. It is handed to BankRequester so the reply is delivered to
     * onResult.
     */
    public ResponseListener responseListener;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced on every setupListView call. The search watcher reads it through getAdapter at the
     * moment of typing, so filtering always targets the newest adapter.
     */
    public BankAdapter adapter;
    public AlphaInAnimationAdapter animationAdapter;
    /**
     * Built once in onCreate and made non-cancelable. Only loadBankDetails shows it and only
     * onResult dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Hidden or shown by the search and close buttons. Its text field feeds the filter set up in
     * setupListView.
     */
    public LinearLayout searchBar;
    public EditText searchField;

    // Allow vector drawables to be loaded from resources on older platforms
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly. The toolbar's back arrow is routed here as well.
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.search_btn:
                    // Only reveals the bar. Filtering itself runs from the TextWatcher attached in
                    // setupListView.
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    // A failure to hide the keyboard is swallowed, so the bar still closes and the
                    // field still clears.
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    // Also locks the window's soft-input state to hidden, so the keyboard does not
                    // pop back when focus moves.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the watcher's afterTextChanged, which calls
                    // filterBanks with an empty string, once a list has been set up.
                    searchField.setText("");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the layout contains an
        // editable search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_bank);

        context = this;
        responseListener = this;
        sessionManager = new SessionStore(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.titleBankDetails);
        setSupportActionBar(toolbar);
        // Sets the back arrow drawn at the left of the toolbar.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        // The dialog must exist before loadBankDetails runs just below, because that method shows
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // The first load starts here, before pull-to-refresh is wired. A refresh gesture then
        // triggers the same call.
        loadBankDetails();
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadBankDetails();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String response, String message) {
        try {
            dismissProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
            // "BANK" builds the list from whatever AppData.bankList holds at this moment.
            if (response.equals("BANK")) {
                setupListView();
            } else if (response.equals("ELSE")) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                setupListView();
            } else if (response.equals("ERROR")) {
                new PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                        .setStyle(DialogStyle.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), DialogVisibility.Visible)
                        .setPositiveCallback(new DialogCallback() {
                            @Override
                            public void onClick() {
                            }
                        }).setNegativeCallback(new DialogCallback() {
                    @Override
                    public void onClick() {

                    }
                }).show();
            } else {
                // Any other code gets the same warning popup with the given message.
                new PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                        .setTitle(getString(R.string.oops))
                        .setMessage(message)
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                        .setStyle(DialogStyle.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), DialogVisibility.Visible)
                        .setPositiveCallback(new DialogCallback() {
                            @Override
                            public void onClick() {
                            }
                        }).setNegativeCallback(new DialogCallback() {
                    @Override
                    public void onClick() {

                    }
                }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Dismisses only when the dialog is visible, so calling it after an offline attempt, where
     * nothing was shown, does nothing.
     */
    public final void dismissProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * With a connection, shows "please wait" and posts the stored API token plus a JSON format
     * flag to the banks URL. The result comes back through onResult. Without a connection, no
     * request is sent and no progress dialog appears. The spinner is stopped and a no-network
     * popup is shown. Any exception is printed and reported to Crashlytics.
     */
    public final void loadBankDetails() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgressDialog();

                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.keyApiToken, sessionManager.getApiToken());
                map.put(AppConstants.keyFormat, AppConstants.keyJson);
                BankRequester.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.banksUrl, map);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                        .setTitle(getString(R.string.oops))
                        .setMessage(getString(R.string.no_network))
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                        .setStyle(DialogStyle.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), DialogVisibility.Visible)
                        .setPositiveCallback(new DialogCallback() {
                            @Override
                            public void onClick() {
                            }
                        }).setNegativeCallback(new DialogCallback() {
                    @Override
                    public void onClick() {

                    }
                }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Rebuilds the list's adapter chain from AppData.bankList. It is called on both the "BANK" and
     * "ELSE" replies.
     */
    public void setupListView() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // The search button is shown only when there is at least one bank entry. For example,
            // a size of 0 hides it, so an empty list cannot be searched. The white background is
            // applied only in the non-empty case.
            if (AppData.bankList.size() > 0) {
                stickyList.setBackgroundResource(R.color.white);
                findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.search_btn).setVisibility(View.GONE);
            }
            adapter = new BankAdapter(BankDetailsActivity.this, AppData.bankList);
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Item clicks are accepted but trigger nothing.
                public void onItemClick(AdapterView<?> parentView, View childView, int itemId, long position) {
                }
            });
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    // The query is lower-cased with the device locale before it reaches
                    // filterBanks. For example, "HDFC" becomes "hdfc".
                    String text = getSearchField(BankDetailsActivity.this).getText().toString().toLowerCase(Locale.getDefault());
                    getAdapter(BankDetailsActivity.this).filterBanks(text);
                }
            });

            // Wraps BankAdapter in a fade-in animation adapter, then in a sticky-header decorator.
            // The decorator is bound to the list through a wrapper. Both animators wait 500 ms
            // before the first item animates.
            animationAdapter = new AlphaInAnimationAdapter(adapter);
            StickyListHeadersAdapterDecorator adapterWrapper = new StickyListHeadersAdapterDecorator(animationAdapter);
            adapterWrapper.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            adapterWrapper.getViewAnimator().setInitialDelayMillis(500);
            // Only the outermost wrapper is set on the list. The inner adapters are reached
            // through it.
            stickyList.setAdapter(adapterWrapper);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Shows the dialog only if it is not already visible. This avoids a second show when a refresh
     * starts while a load is pending.
     */
    public final void showProgressDialog() {

        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Lets code that holds the activity reference start a reload without calling the instance
     * method itself.
     */
    public static void refreshData(BankDetailsActivity activity) {
        activity.loadBankDetails();
    }
    /**
     * Static accessor used by the search watcher to read the current field through the activity
     * reference.
     */
    public static EditText getSearchField(BankDetailsActivity activity) {
        return activity.searchField;
    }
    /**
     * Static accessor that returns whichever adapter setupListView built last. It is null before
     * the first successful load.
     */
    public static BankAdapter getAdapter(BankDetailsActivity activity) {
        return activity.adapter;
    }
}
