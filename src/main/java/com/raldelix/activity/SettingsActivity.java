/*
 * Shows the settings menu: a reset action, a forgot-PIN entry and a notification-settings entry.
 * The last two are hidden unless their session values are exactly "true". Reset asks for
 * confirmation, then calls AppController's clearAppData, shows a progress dialog and starts a
 * one-second Timer whose UI-thread ticks end the process after about 15 seconds. Going back, by
 * the toolbar arrow or the system button, starts CustomActivity and finishes this one rather than
 * returning to the previous screen.
 */
package com.raldelix.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;
import com.raldelix.network.AppController;
import com.raldelix.secure.ForgotMpinActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.session.SessionStore;
import app.smslink.AppConstants;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.content.ContextCompat;

import popup.DialogCallback;
import popup.DialogStyle;
import popup.DialogVisibility;
import popup.PopupDialog;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tag written to Crashlytics when a click handler fails. It is built from AboutUsActivity's
     * simple name.
     */
    public static final String TAG = AboutUsActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any onCreate, so AppCompat can inflate vector
        // drawables referenced from resources.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private Context context;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private SessionStore session;
    /**
     * Counts the reset timer's ticks. Nothing in the class sets it back to 0.
     */
    private int retryCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_settings);
        context = this;
        session = new SessionStore(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_settings));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // Starts CustomActivity and finishes this activity, the same as onBackPressed, so settings
        // does not stay on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CustomActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            }
        });
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.forgot_pin).setOnClickListener(this);

        // Forgot PIN is offered only when the session's create-pin value is exactly "true"; any
        // other string hides it.
        boolean createPin = session.getCreatePin().equals("true");
        if (createPin) {
            findViewById(R.id.forgot_pin).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.forgot_pin).setVisibility(View.GONE);
        }
        findViewById(R.id.notification).setOnClickListener(this);


        // The notification entry follows the same rule, using the session's default flag.
        boolean defaultFlag = session.getDefaultFlag().equals("true");
        if (defaultFlag) {
            findViewById(R.id.notification).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.notification).setVisibility(View.GONE);
        }

    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(context, CustomActivity.class));
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
    }

    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.reset:
                    // This callback is only handed to the confirmation popup, so nothing is
                    // cleared until the popup's positive button is pressed.
                    DialogCallback callback = new DialogCallback() {
                        public void onClick() {
                            progressDialog.setMessage(getString(R.string.please_wait_loading));
                            showProgress();
                            AppController.getInstance().clearAppData();
                            // Each tick moves to the UI thread because the dialog and finish must
                            // run there. With delay 0 and period 1000, the tick at second k sees
                            // retryCount equal to k. The test for 15 therefore passes at about 15
                            // s, when the timer is cancelled, the dialog dismissed, the activity
                            // finished and System.exit(0) ends the process.
                            Timer timer = new Timer();
                            // ticks once a second; after 15 ticks the app closes itself
                            timer.scheduleAtFixedRate(new TimerTask() {
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (retryCount == 15) {
                                                timer.cancel();
                                                dismissProgress();
                                                ((Activity) context).finish();
                                                System.exit(0);
                                            }
                                            retryCount++;
                                        }
                                    });
                                }
                            }, 0, 1000);
                        }
                    };

                    new PopupDialog.DialogBuilder(context)
                            .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                            .setTitle(getString(R.string.are))
                            .setMessage(getString(R.string.are_yo_sure_you_want_to_delete))
                            .setNegativeText(getResources().getString(R.string.cancel))
                            .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                            .setPositiveText(getResources().getString(R.string.ok))
                            .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                            .setStyle(DialogStyle.POP)
                            .setCancelable(false)
                            .setIcon(ContextCompat.getDrawable(context, R.drawable.ic_warning_black_24dp), DialogVisibility.Visible)
                            .setPositiveCallback(callback)
                            .setNegativeCallback(new DialogCallback() {
                                // Cancel only closes the popup and leaves all data untouched.
                                public void onClick() {
                                }
                            }).show();
                    break;
                // The forgot-PIN and notification entries open their screens with the same slide
                // transition and keep settings on the stack.
                case R.id.forgot_pin:
                    Intent intent = new Intent(context, ForgotMpinActivity.class);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;
                case R.id.notification:
                    Intent intent1 = new Intent(context, NotificationSettings.class);
                    ((Activity) context).startActivity(intent1);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;


            }
        } catch (Exception e) {
            // A failure in any click case is logged under TAG and recorded to Crashlytics instead
            // of being rethrown.
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * The isShowing checks make repeated show or dismiss calls do nothing extra, so the timer's
     * final dismiss is fine even if the dialog is already gone.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
