/*
 * Shows a sticky-header list of cashback or winner entries for the current session. onCreate wires
 * the toolbar and refresh layout, then calls loadCashBack. That method posts the API token to the
 * winners URL through WinnerListRequest, with this activity as the ResponseListener. onResult
 * receives the response code, builds the list from the shared AppData.winners on "WIN", and
 * otherwise shows a warning popup. The refresh layout's spinner is the only loading indicator,
 * since no progress dialog is used. Pull-to-refresh and refreshData repeat the same cycle.
 */
package com.raldelix.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import adapters.CashBackAdapter;

import app.api.WinnerListRequest;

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
 * Registers as both click handler and response listener, but only the response path carries logic.
 */
public class CashBackActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = CashBackActivity.class.getSimpleName();
    /**
     * Holds this activity. It serves as the context for dialogs, the adapter and the request
     * singleton.
     */
    public Context context;
    public Toolbar toolbar;
    public SessionStore sessionManager;
    /**
     * Points at this same instance, so WinnerListRequest reports back to onResult.
     */
    public ResponseListener responseListener;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Recreated on each setupListView call over the current AppData.winners.
     */
    public CashBackAdapter adapter;
    public AlphaInAnimationAdapter animationAdapter;

    // Allow vector drawables to be loaded from resources on older platforms
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onClick(View view) {

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_cashback);

        context = this;
        responseListener = this;
        sessionManager = new SessionStore(getApplicationContext());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title comes from a string resource rather than a shared constant.
        toolbar.setTitle(context.getResources().getString(R.string.app_cashback));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The first load starts before the refresh listener is attached. Later loads come from the
        // pull gesture or refreshData.
        loadCashBack();
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadCashBack();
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
            swipeRefreshLayout.setRefreshing(false);
            // "WIN" rebuilds the list from the shared data as it stands when the reply arrives.
            if (response.equals("WIN")) {
                setupListView();
            } else {
                // The popup's positive and negative callbacks are empty, so they add no action.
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
            // The activity tag is logged as a Crashlytics breadcrumb before the exception is
            // recorded, so the report shows which screen failed.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Starts the spinner by hand, because the initial load does not come from a pull gesture. The
     * token and JSON format flag are posted to the winners URL. With no connection, no request is
     * sent, the spinner is stopped and a no-network popup is shown.
     */
    public final void loadCashBack() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);

                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.keyApiToken, sessionManager.getApiToken());
                map.put(AppConstants.keyFormat, AppConstants.keyJson);
                // The request singleton gets the activity context here, not the application
                // context.
                WinnerListRequest.getInstance(context).sendRequest(responseListener, AppConstants.winnersDataUrl, map);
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
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the adapter chain over AppData.winners: CashBackAdapter, then a fade-in animation
     * adapter, then a sticky-header decorator bound to the list. Both animators have a 500 ms
     * initial delay.
     */
    public void setupListView() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // Sets a static flag on the shared constants holder each time the list is built. The
            // flag persists beyond this activity.
            AppConstants.flagAlwaysOn = true;
            adapter = new CashBackAdapter(CashBackActivity.this, AppData.winners);
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Item clicks are accepted but trigger nothing.
                public void onItemClick(AdapterView<?> parentView, View childView, int itemId, long position) {

                }
            });
            animationAdapter = new AlphaInAnimationAdapter(adapter);
            final StickyListHeadersAdapterDecorator adapterWrapper = new StickyListHeadersAdapterDecorator(animationAdapter);
            adapterWrapper.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            adapterWrapper.getViewAnimator().setInitialDelayMillis(500);
            // Only the outer decorator is attached to the list view.
            stickyList.setAdapter(adapterWrapper);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that starts a fresh load on the given activity.
     */
    public static void refreshData(CashBackActivity activity) {
        activity.loadCashBack();
    }

}
