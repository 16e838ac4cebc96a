/*
 * Splash screen that shows the app version, then either verifies a saved API token over the
 * network or, after a fixed delay, opens the login screen. The activity is its own
 * ResponseListener, so the token request's reply comes back to onResult. onResult routes on the
 * status string to the profile, main or login screen. The delayed path runs through a Timer and
 * SplashTask, which hands control back to the UI thread. onDestroy cancels the Timer.
 */
package com.raldelix.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.raldelix.R;
import com.raldelix.activity.CustomActivity;
import com.raldelix.activity.LoginActivity;
import com.raldelix.activity.ProfileActivity;

import app.api.LoginRequester;
import app.session.SessionStore;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import app.smslink.Utils;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import listener.ResponseListener;

import reporting.ErrorReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity implements ResponseListener {
    public CoordinatorLayout coordinatorLayout;
    public ApiClient helper;

    public SessionStore prefs;
    public ImageView logoImage, kenBurnsImages;

    public TextView versionText;
    /**
     * timer stays null until onCreate assigns it, and onDestroy cancels it. Only timer is
     * scheduled or cancelled anywhere in this class.
     */
    public Timer timer, backupTimer = new Timer();
    public SplashTask splashTask;
    /**
     * activity and callback both hold this activity; callback is the listener passed to
     * LoginRequester in sendLoginRequest.
     */
    public Context activity;
    public ResponseListener callback;
    public static final String TAG = "SplashActivity";

    @Override
    public void onBackPressed() {
        // Closing the splash leads to onDestroy, which cancels any pending SplashTask so login
        // does not open afterwards.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Android requires window features to be requested before content is added, so this must
        // run before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.abc_android_loading);
        this.activity = this;
        this.callback = this;
        prefs = new SessionStore(getApplicationContext());
        helper = new ApiClient(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator1);
        kenBurnsImages = (ImageView) findViewById(R.id.ken_burns_images);
        try {
            // The stored splash image is read but not shown
            if (prefs.getImage().equals("true") && prefs.getImg() != null && !prefs.getImg().equals("") && !prefs.getImg().equals("NO") && prefs.getImg() != null) {
                prefs.getImg();
                prefs.getImg();
            }

        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        logoImage = (ImageView) findViewById(R.id.logo);

        versionText = (TextView) findViewById(R.id.splash_version);
        try {
            // Flags 0 read the app's own package info. On failure the version text keeps its
            // layout default.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionText.setText(AppConstants.versionPrefix + pInfo.versionName);
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

        timer = new Timer();
        // A TimerTask can be scheduled only once, and only this one instance is created.
        splashTask = new SplashTask();
        try {
            // A logged-in user gets the token verified; everyone else goes to login after the delay
            if (prefs.getDeviceId() != null && !prefs.getDeviceId().equals("0") && prefs.getUserLogin() != null && prefs.getUserLogin().length() > 0 && prefs.getUserLogin().equals("login") && prefs.hasRequiredUrls()) {
                prefs.saveDeviceId(Utils.getDeviceId());
                sendLoginRequest();
            } else {
                timer.schedule(splashTask, AppConstants.splashDelay);
            }

        } catch (Exception e) {
            // Any exception while reading session values falls back to the delayed login path.
            timer.schedule(splashTask, AppConstants.splashDelay);
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    public class SplashTask extends TimerTask {
        public SplashTask() {

        }

        @Override
        public void run() {
            // Timer runs tasks on its own background thread, so navigation is posted to the UI
            // thread. Cancelling inside the task ends that thread once the one-shot task has run.
            SplashActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timer.cancel();
                    goToLogin();
                }
            });
        }
    }

    @Override
    public void onResult(String str, String reply) {
        try {
            if (str.equals("SUCCESS")) {
                // The Aadhaar/PAN checks apply only when both the checkGst and forceGst values are
                // "true". Otherwise the user goes straight to CustomActivity.
                if (prefs.getCheckGst().equals("true") && prefs.getForceGst().equals("true")) {
                    if (prefs.getAadhaarAndPanValidation().equals("true")) {
                        // With validation on, a missing Aadhaar number or a missing PAN sends the
                        // user to ProfileActivity with the keyPanCard flag. The return skips the
                        // second finish below.
                        if (prefs.getAadhaarNumber().equals("") || prefs.getAadhaarNumber().length() < 1 || prefs.getPanCard().length() < 1 || prefs.getPanCard().equals("")) {
                            Intent ii = new Intent(activity, ProfileActivity.class);
                            ii.putExtra(AppConstants.keyPanCard, true);
                            ((Activity) activity).startActivity(ii);
                            finish();
                            ((Activity) activity).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            return;
                        } else {
                            startActivity(new Intent(this, CustomActivity.class));
                        }
                    } else {
                        // With validation off, ProfileActivity opens only when both are empty.
                        // Example: Aadhaar "" with PAN "ABC" goes to CustomActivity.
                        if (prefs.getAadhaarNumber().equals("") && prefs.getAadhaarNumber().length() < 1 && prefs.getPanCard().length() < 1 && prefs.getPanCard().equals("")) {
                            Intent ii = new Intent(activity, ProfileActivity.class);
                            ii.putExtra(AppConstants.keyPanCard, true);
                            ((Activity) activity).startActivity(ii);
                            finish();
                            ((Activity) activity).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            return;
                        } else {
                            startActivity(new Intent(this, CustomActivity.class));
                        }
                    }

                } else {
                    startActivity(new Intent(this, CustomActivity.class));

                }
                // This closes the splash after every SUCCESS branch that started CustomActivity.
                finish();
            } else if (str.equals("LOGINOTP")) {
                Intent ii = new Intent(activity, LoginActivity.class);
                ((Activity) activity).startActivity(ii);
                finish();
                overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (str.equals("FAILED") || str.equals("ERROR")) {
                goToLogin();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
            goToLogin();
        }
    }

    /**
     * The request sends the saved token plus a json format value to verifyTokenUrl. The reply is
     * delivered to onResult through callback. When offline, no request is sent.
     */
    public final void sendLoginRequest() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                final Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, prefs.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                LoginRequester.getInstance(getApplicationContext()).postRequest(callback, AppConstants.verifyTokenUrl, params);
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
                // The delayed move to login is scheduled while the warning dialog is still
                // showing, so it does not wait for the user to dismiss it.
                timer.schedule(splashTask, AppConstants.splashDelay);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * SplashTask calls this on the UI thread, and onResult calls it on failure or error. If it
     * throws, the exception is logged and the splash screen stays open.
     */
    public void goToLogin() {
        try {
            Intent ii = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(ii);
            ((Activity) activity).finish();
            ((Activity) activity).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
