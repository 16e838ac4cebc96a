/*
 * Fetches a payment QR code from the server for either the main or the DMR wallet, shows it on a
 * card with the outlet details, and lets the user share a picture of that card. onCreate fills the
 * card from SessionStore, styles the toggle for main and calls requestQr. The reply comes to
 * onResult, which loads the returned message as the QR image or shows an error dialog. Tapping
 * main or DMR changes mode, requests a new code and swaps the toggle styles. The download button
 * draws the card into a bitmap with captureView and passes it to ImageShareHelper.
 */
package com.raldelix.usingupi.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import api.QrRequester;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.raldelix.R;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import listener.ResponseListener;

import image.ImageLoader;

import app.session.SessionStore;

import share.ImageShareHelper;

public class AcceptPaymentActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = AcceptPaymentActivity.class.getSimpleName();

    public Context context;
    public LinearLayout dmrView;
    public SessionStore session;
    public ResponseListener paymentCallback;
    public Button mainButton;
    public Button dmrButton;
    public LinearLayout saveView;
    public TextView outletView;
    public TextView callView;
    public TextView webView;
    public RelativeLayout captureLayout;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public Toolbar toolbar;

    /**
     * Last QR source received; set only by a non-empty QR reply.
     */
    public String qrPayload = "";
    /**
     * Selected wallet, "main" or "dmr"; sent as the type parameter by requestQr.
     */
    public String mode = "main";
    public ProgressDialog progressDialog;
    public ImageView qrImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_acceptpayment);
        context = this;
        paymentCallback = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_accept_payment));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        captureLayout = findViewById(R.id.file);
        // Enabled so buildDrawingCache can be called on the card before it is shared.
        captureLayout.setDrawingCacheEnabled(true);
        saveView = (LinearLayout) findViewById(R.id.idForSaveView);
        qrImage = (ImageView) findViewById(R.id.QR_CODE);

        outletView = findViewById(R.id.outlet);
        outletView.setText(session.getFirstName() + " " + session.getLastName());

        callView = findViewById(R.id.call);
        callView.setText("Customer Care Number " + session.getContact());

        webView = findViewById(R.id.web);
        webView.setText(AppConstants.websiteAddress);

        dmrView = (LinearLayout) findViewById(R.id.dmr_view);
        mainButton = findViewById(R.id.main);
        dmrButton = findViewById(R.id.dmr);
        // The selected toggle has black text on the edit-text background and the other has white
        // text on the selector background; onClick swaps these pairs.
        mainButton.setTextColor(Color.BLACK);
        mainButton.setBackground(ContextCompat.getDrawable(context,R.drawable.abc_android_edittext_icon));
        dmrButton.setTextColor(Color.WHITE);
        dmrButton.setBackground(ContextCompat.getDrawable(context,R.drawable.abc_android_selector_iconcolor));
        // The toggle row appears only when the session flag reads exactly "true"; otherwise the
        // screen stays on main.
        if(session.getSeparateDmrBalance().equals("true")){
            dmrView.setVisibility(View.VISIBLE);
        }else{
            dmrView.setVisibility(View.GONE);
        }
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        // The first code request always uses "main", matching the toggle styling set above.
        requestQr(mode);
        findViewById(R.id.download).setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of running the default back handling.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.download:
                    captureLayout.buildDrawingCache();
                    // The share file name is the current time in milliseconds, an underscore and
                    // the app name, e.g. "1000_" then that name for a clock reading of 1000.
                    ImageShareHelper.shareImage(this,
                            captureView(captureLayout), System.currentTimeMillis()
                                    + "_" + context.getResources().getString(R.string.app_name), "QR Code", "Please use any UPI app to pay me.", false);
                    break;
                case R.id.main:
                    try {
                        // Each tap sends a new request, even when that mode is already selected.
                        mode = "main";
                        requestQr(mode);
                        mainButton.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context,R.drawable.abc_android_edittext_icon));
                        dmrButton.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context,R.drawable.abc_android_selector_iconcolor));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                case R.id.dmr:
                    try {
                        mode = "dmr";
                        requestQr(mode);
                        mainButton.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context,R.drawable.abc_android_selector_iconcolor));
                        dmrButton.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context,R.drawable.abc_android_edittext_icon));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Request code 1 collects each returned permission with its grant result;
            // read-external-storage is first set to 0, the value of
            // PackageManager.PERMISSION_GRANTED, so it has an entry even if not returned.
            case 1: {
                try {
                    Map<String, Integer> perms = new HashMap<String, Integer>();
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            hideProgress();
            // A QR status carries the image source in message; an empty message leaves both the
            // current image and qrPayload as they were.
            if (status.equals("QR")) {
                if (message.length() > 0) {
                    qrPayload = message;
                    ImageLoader.load(qrImage,message,null);
                }
            } else {
                // FAILED and every other status show the same error dialog, titled with the raw
                // status text.
                if (status.equals("FAILED")) {
                    SweetAlertDialog mResponseDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    mResponseDialog.setTitleText(status)
                            .setContentText(message)
                            .show();
                } else {
                    SweetAlertDialog mResponseDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    mResponseDialog.setTitleText(status)
                            .setContentText(message)
                            .show();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the API token, the wallet type and the response format; the progress dialog stays up
     * until onResult hides it. When offline only a warning appears and the current image is kept.
     */
    public final void requestQr(String mode) {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage(context.getString(R.string.please_wait));
                showProgress();

                Map<String, String> pramas = new HashMap<String, String>();
                pramas.put(AppConstants.keyApiToken, session.getApiToken());
                pramas.put(AppConstants.keyType, mode);
                pramas.put(AppConstants.keyFormat, AppConstants.keyJson);
                QrRequester.getInstance(getApplicationContext()).sendRequest(paymentCallback, AppConstants.generateQrIciciUrl, pramas);
            } else {
                SweetAlertDialog mResponseDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                mResponseDialog.setTitleText(getString(R.string.oops))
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
     * Draws the view into a new ARGB_8888 bitmap, first its background, or white if it has none,
     * then the view itself. At 4 bytes per pixel a 600 by 900 view needs 2,160,000 bytes. A view
     * with zero width or height makes createBitmap throw; the exception is logged and null is
     * returned.
     */
    public final Bitmap captureView(View view) {

        Bitmap screenshot = null;
        try {
            screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                drawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return screenshot;
    }

    /**
     * The check keeps a new request from showing the dialog again when one is already open.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
