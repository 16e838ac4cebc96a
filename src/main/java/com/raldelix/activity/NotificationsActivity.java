/*
 * Shows the user's notification list and lets them refresh it or clear it on the server. Three
 * requests share one callback: fetchNotifications, clearNotifications and fetchAlerts each pass
 * this activity as the ResponseListener, so onResult decides the next step from the status alone.
 * An "ND" status rebuilds the list from the shared AppData.notifications list. "SUCCESS" triggers
 * another fetch, so a clear or a read-mark is followed by fresh data, and any other status shows a
 * warning. Each request needs a network connection, and most call sites also check for a session
 * token and a login state other than "logout".
 */
package com.raldelix.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import data.AppData;

import com.raldelix.R;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import app.api.NotificationFetcher;
import app.api.StatusResultHandler;
import app.api.StatusRequest;

import app.session.SessionStore;

import app.listener.ActionListener;
import listener.RecyclerTouchListener;
import listener.ResponseListener;

import ve.NotificationAdapter;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class NotificationsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener,
        ActionListener {

    public static final String TAG = NotificationsActivity.class.getSimpleName();
    public Context context;
    public ActionListener itemListener;
    public NotificationAdapter adapter;
    /**
     * Both this field and itemListener point at this activity; server replies and adapter item
     * callbacks come back through them.
     */
    public ResponseListener responseListener;
    public SessionStore prefs;
    public SwipeRefreshLayout swipeRefresh;
    public Toolbar toolbar;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onAction(String type, String message, String data) {
        try {
            if (prefs.getApiToken() != null && !prefs.getApiToken().equals("00") && !prefs.getUserLogin().equals("logout")) {
                fetchNotifications();
            } else {
                Toast.makeText(context,
                        context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Clearing is allowed only with a valid session; the server's reply comes back through
            // onResult, which re-fetches on SUCCESS.
            if (id == R.id.btn_clear) {
                if (prefs.getApiToken() != null && !prefs.getApiToken().equals("00") && !prefs.getUserLogin().equals("logout")) {
                    clearNotifications();
                } else {
                    Toast.makeText(context,
                            context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        context = this;
        responseListener = this;
        itemListener = this;
        prefs = new SessionStore(getApplicationContext());
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        // The refresh spinner cycles through these three colours while it is shown.
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.titleNotifications);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // Session check for the first load: the token must be non-null and not "0", and the
            // login state must not be "logout".
            if (prefs.getApiToken() != null && !prefs.getApiToken().equals("0") && !prefs.getUserLogin().equals("logout")) {
                fetchNotifications();
            } else {
                Toast.makeText(context,
                        context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
            // Pull-to-refresh repeats the same session check and fetch as the first load.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    if (prefs.getApiToken() != null && !prefs.getApiToken().equals("0") && !prefs.getUserLogin().equals("logout")) {
                        fetchNotifications();
                    } else {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Sent right after the list fetch; both replies reach onResult in whatever order they
            // arrive, and a SUCCESS from this one starts a further fetch.
            fetchAlerts();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        // Registered outside the try block, so the clear button is still wired even if the first
        // load threw.
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // Every reply stops the spinner first, because both fetch and clear turned it on.
            swipeRefresh.setRefreshing(false);
            // Example: tapping Clear gets a SUCCESS reply, this branch calls fetchNotifications,
            // and when that fetch answers "ND" the list is redrawn from AppData.notifications.
            if (status.equals("ND")) {
                showNotificationList();
            } else {
                if (status.equals("SUCCESS")) {
                    if (prefs.getApiToken() != null && !prefs.getApiToken().equals("00") && !prefs.getUserLogin().equals("logout")) {
                        fetchNotifications();
                    } else {
                        Toast.makeText(context,
                                context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message).show();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts only the token and format to the read-notifications URL through StatusResultHandler.
     * Unlike the other two requests it never starts the refresh spinner, and when offline it shows
     * the network warning.
     */
    public final void fetchAlerts() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, prefs.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                StatusResultHandler.getInstance(getApplicationContext())
                        .sendRequest(responseListener, AppConstants.readNotificationsUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void clearNotifications() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, prefs.getApiToken());
                // Sends an empty id together with the token.
                params.put(AppConstants.keyId, "");
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                StatusRequest.getInstance(getApplicationContext())
                        .sendRequest(responseListener, AppConstants.clearNotificationsUrl, params);
            } else {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Turns the spinner on, then posts the token and format to the v2 notifications URL through
     * NotificationFetcher; when offline it clears the spinner and shows a network warning instead.
     */
    public final void fetchNotifications() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, prefs.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                NotificationFetcher.getInstance(getApplicationContext())
                        .sendRequest(responseListener, AppConstants.notificationsV2Url, params);
            } else {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over AppData.notifications on every call instead of updating the old
     * one, so the rows are whatever that shared list holds at that moment.
     */
    public void showNotificationList() {
        try {
            // Sets a global flag in AppConstants that other code can read; nothing here resets it.
            AppConstants.flagAlwaysOn = true;
            RecyclerView listView = (RecyclerView) findViewById(R.id.activity_listview);
            // An empty list gets the bell drawable as its background picture, and a non-empty one
            // gets a plain gray background.
            if (AppData.notifications.size() > 0) {
                listView.setBackgroundResource(R.color.gray);
            } else {
                listView.setBackgroundResource(R.drawable.ic_bell);
            }
            adapter = new NotificationAdapter(this, AppData.notifications, itemListener);
            listView.setHasFixedSize(true);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(adapter);
            // Both callbacks are empty, so taps and long presses on rows do nothing here; item
            // actions can reach this activity only through the itemListener given to the adapter.
            listView.addOnItemTouchListener(new RecyclerTouchListener(context, listView,
                    new RecyclerTouchListener.ClickCallback() {

                        @Override
                        public void onClick(View view, int position) {
                        }

                        @Override
                        public void onLongClick(View v, int p) {

                        }
                    }));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
