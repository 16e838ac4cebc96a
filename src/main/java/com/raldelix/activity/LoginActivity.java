package com.raldelix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.raldelix.R;
import com.raldelix.model.OTPBean;
import com.raldelix.service.LocationUpdatesService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import api.ForgotPasswordHandler;
import app.api.LoginHandler;
import api.SettingsHandler;

import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import app.smslink.Utils;

import data.AppData;

import listener.ResponseListener;

import popup.DialogCallback;
import popup.DialogStyle;
import popup.DialogVisibility;
import popup.PopupDialog;

import app.session.SessionStore;

import token.TokenCallback;
import token.TokenProvider;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static long back_pressed;
    public static final String TAG = LoginActivity.class.getSimpleName();
    public Context context;
    public SessionStore preferences;
    public ProgressDialog progressDialog;
    public boolean isEnabledFlag = true;
    public ResponseListener listener;
    public CoordinatorLayout coordinatorLayout;
    public EditText usernameInput;
    public EditText passwordInput;
    public TextView usernameError;
    public TextView passwordError;
    public String addressKey = "address";
    public String showLabel = "Show";
    public String hideLabel = "Hide";
    public boolean passwordVisible = true;
    public ImageView logo;
    public TextView showHideText, eyeIcon;
    public Button loginButton;
    public LocationSettingsRequest mLocationSettingsRequest;

    public FirebaseRemoteConfig mRemoteconfig;
    public SettingsClient mSettingsClient;
    public ApiClient helper;
    public OTPBean otpBean;

    // LOCATION SERVICES
    public LocationUpdatesService mService = null;

    // Tracks the bound state of the service.
    public boolean mBound = false;

    // Monitors the state of the connection to the service.
    public final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        context = LoginActivity.this;
        listener = this;

        AppConstants.modeOne = null;
        AppConstants.flagYes = true;

        preferences = new SessionStore(getApplicationContext());

        helper = new ApiClient(getApplicationContext());

        preferences.saveUserLogin(AppConstants.logoutAction, AppConstants.zeroCode, AppConstants.zeroCode);
        preferences.saveDeviceId(Utils.getDeviceId());

        otpBean = new OTPBean();
        AppData.otpBean = otpBean;

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinator2);

        usernameInput = findViewById(R.id.input_username);
        usernameError = findViewById(R.id.errorinputUserName);
        passwordInput = findViewById(R.id.input_password);
        passwordError = findViewById(R.id.errorinputPassword);

        logo = findViewById(R.id.logo);

        loginButton = findViewById(R.id.btn_login);

        showHideText = findViewById(R.id.show_hide);
        eyeIcon = findViewById(R.id.eye);

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.show_hide_pw).setOnClickListener(this);
        findViewById(R.id.btn_forgot).setOnClickListener(this);
        findViewById(R.id.btn_reg).setOnClickListener(this);


        findViewById(R.id.btn_tc).setOnClickListener(this);
        findViewById(R.id.help_tab).setOnClickListener(this);

        findViewById(R.id.fb).setOnClickListener(this);
        findViewById(R.id.insta).setOnClickListener(this);
        findViewById(R.id.twitter).setOnClickListener(this);
        findViewById(R.id.youtube).setOnClickListener(this);


        try {
            if (!preferences.hasRequiredUrls()) {
                loginButton.setText(getResources().getString(R.string.fetching));
                loginButton.setClickable(false);
                findViewById(R.id.btn_forgot).setClickable(false);
                findViewById(R.id.btn_reg).setClickable(false);
                loadRemoteConfig();
            } else {
                fetchSettingsRequest();
            }

            //Fetch the token
            FirebaseMessaging
                    .getInstance()
                    .getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(Task<String> task) {
                                if (!task.isSuccessful()) {
                                    if (AppConstants.enabled) {
                                        Log.w("TOKEN Failed", task.getException());
                                    }
                                    return;
                                }

                                // Get new FCM registration token
                                String token = task.getResult();

                                // Log the token
                                if (AppConstants.enabled) {
                                    Log.e("TOKEN", token);
                                }

                            }
                        });


            //START LOCATION SERVICES
            Intent intent = new Intent(this, LocationUpdatesService.class);
            bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

            if (!hasLocationPermission()) {
                PopupDialog.DialogBuilder builder = new PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorWhite))
                        .setTitle(getString(R.string.location_permission))
                        .setMessage(getString(R.string.location_des))
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                        .setPositiveText(getResources().getString(R.string.grant_permission))
                        .setPositiveColor(Color.parseColor(AppConstants.colorGreen))
                        .setStyle(DialogStyle.POP)
                        .setCancelable(false)
                        .setIcon(ContextCompat.getDrawable(context, R.drawable.location), DialogVisibility.Visible)
                        .setPositiveCallback(new DialogCallback() {
                            @Override
                            public void onClick() {
                                if (!hasLocationPermission()) {
                                    requestLocationPermissionWithRationale();
                                } else {
                                    if (!ApiClient.isLocationEnabled(context)) {
                                        checkLocationSettings();
                                    }
                                }
                            }
                        }).setNegativeCallback(new DialogCallback() {
                            @Override
                            public void onClick() {
                                // DO NOTHING
                            }

                        });
                builder.show();
            } else {
                if (!ApiClient.isLocationEnabled(context)) {
                    checkLocationSettings();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        usernameInput.addTextChangedListener(new InputWatcher(usernameInput));
        passwordInput.addTextChangedListener(new InputWatcher(passwordInput));
    }

    public final void fetchRemoteConfig() {
        try {
            mRemoteconfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                preferences.saveAuthToken(mRemoteconfig.getString(AppConstants.keyAuthToken));
                                preferences.saveKey(mRemoteconfig.getString(AppConstants.keyApiKey));
                                preferences.saveUrls(mRemoteconfig.getString(AppConstants.keyMplanUrl));
                                preferences.saveMplanCircle(mRemoteconfig.getString(AppConstants.keyMplanCircle));
                                preferences.saveMplanOp(mRemoteconfig.getString(AppConstants.keyMplanOp));
                                preferences.saveMplanDthOp(mRemoteconfig.getString(AppConstants.keyMplanDthOp));

                                if (preferences.hasRequiredUrls()) {
                                    loginButton.setText(getResources().getString(R.string.btn_login));
                                    loginButton.setClickable(true);
                                    findViewById(R.id.btn_forgot).setClickable(true);
                                    findViewById(R.id.btn_reg).setClickable(true);
                                    fetchSettingsRequest();
                                } else {
                                    loginButton.setText(getResources().getString(R.string.something_try));
                                    loginButton.setClickable(false);
                                    findViewById(R.id.btn_forgot).setClickable(false);
                                    findViewById(R.id.btn_reg).setClickable(false);
                                }
                            } else {
                                loginButton.setText(getResources().getString(R.string.something_try));
                                loginButton.setClickable(true);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    // FETCH URLs FROM REMOTE CONFIG
    public final void loadRemoteConfig() {
        try {
            mRemoteconfig = FirebaseRemoteConfig.getInstance();

            // Set the minimum fetch interval which defines how frequently
            // Remote Config service is refreshed.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L) // fetch remote config after every 1 hour = 3600 sec
                    .build();

            //Set the Remote Config Settings to remote config
            mRemoteconfig.setConfigSettingsAsync(configSettings);

            //Set In-App Default Parameters key = value
            HashMap<String, Object> key_value = new HashMap<>();
            key_value.put(AppConstants.keyAuthToken, "");
            key_value.put(AppConstants.keyApiKey, "");
            key_value.put(AppConstants.keyMplanUrl, preferences.getMplanUrl());
            key_value.put(AppConstants.keyMplanCircle, preferences.getMplanCircle());
            key_value.put(AppConstants.keyMplanOp, preferences.getDefaultOperators());
            key_value.put(AppConstants.keyMplanDthOp, preferences.getDefaultDthOperators());


            mRemoteconfig.setDefaultsAsync(key_value);

            // fetch remote config now
            if (NetworkUtils.Companion.isConnected(context)) {
                fetchRemoteConfig();
            } else {
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.network_conn), Toast.LENGTH_LONG).show();
                loginButton.setText(getResources().getString(R.string.something_try));
                loginButton.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // PROGRESS
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // FORGOT PASSWORD REQUEST
    public final void sendForgotRequest() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyUid, usernameInput.getText().toString().trim());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                ForgotPasswordHandler.getInstance(getApplicationContext())
                        .sendRequest(listener, AppConstants.forgotUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // PROGRESS
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // RESULT
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case 100:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {
                            mService.requestLocationUpdates();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log(TAG);
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (back_pressed + 2000L > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show();
            }
            back_pressed = System.currentTimeMillis();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // ON CLICK
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.btn_login:
                    // Retry fetching the remote config while URLs are missing
                    if (!preferences.hasRequiredUrls()) {
                        loginButton.setText(getResources().getString(R.string.fetching));
                        loginButton.setClickable(false);
                        loadRemoteConfig();
                        break;
                    }
                    // Validate username and password first
                    if (isUsernameValidInstance() && isPasswordValidInstance()) {
                        //Start Location Updates
                        mService.requestLocationUpdates();

                        // LISTEN SMS
                        TokenProvider.fetch(context, new TokenCallback() {
                            @Override
                            public void onResult(String otpCode, String senderNumber, String timeToLive) {
                                if (otpCode.length() > 0) {
                                    requestLogin(otpCode);
                                }
                            }
                        });

                        // Hide soft keyboard
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }

                    break;

                case R.id.show_hide_pw:

                    // If current password hidden then show it
                    if (passwordVisible) {

                        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        passwordInput.setTypeface(null, Typeface.BOLD);
                        passwordInput.setSelection(passwordInput.getText().length());
                        passwordVisible = false;
                        showHideText.setText(showLabel);
                        showHideText.setTextColor(Color.BLACK);
                        eyeIcon.setTextColor(Color.BLACK);
                    } else {
                        // Else hide password
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordInput.setTypeface(null, Typeface.BOLD);
                        passwordInput.setSelection(passwordInput.getText().length());
                        passwordVisible = true;
                        showHideText.setText(hideLabel);
                        showHideText.setTextColor(Color.parseColor("#40000000"));
                        eyeIcon.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;

                case R.id.btn_forgot:
                    if (isUsernameValidInstance()) {
                        sendForgotRequest();
                    }
                    break;

                case R.id.btn_reg:
                    intent = new Intent(context, RegisterActivity.class);
                    startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.btn_tc:
                    Intent intent2 = new Intent(context, PolicyActivity.class);
                    intent2.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.title_nav_privacy_policy));
                    intent2.putExtra(AppConstants.keyType, preferences.getFilesDomain() + "/privacy-policy");
                    ((Activity) context).startActivity(intent2);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    break;

                case R.id.help_tab:
                    intent = new Intent(context, ContactUsActivity.class);
                    startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;

                case R.id.fb:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConstants.urlFacebook));
                    startActivity(intent);
                    break;

                case R.id.insta:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConstants.urlInstagram));
                    startActivity(intent);
                    break;

                case R.id.twitter:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConstants.urlTelegram));
                    startActivity(intent);
                    break;

                case R.id.youtube:
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppConstants.urlYoutube));
                    startActivity(intent);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Verify the result of permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppConstants.enabled) {
            Log.e(TAG, "onRequestPermissionResult");
        }
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request
                // is cancelled and you receive empty arrays.
                if (AppConstants.enabled) {
                    Log.e(TAG, "User interaction was cancelled.");
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Location Permission verified, check Location Settings
                if (!ApiClient.isLocationEnabled(context)) {
                    checkLocationSettings();
                }
            } else {

                // Permission denied: offer a shortcut to the app settings screen.
                Snackbar.make(
                        findViewById(R.id.coordinator2),
                        R.string.permission_denied_explanation,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.raldelix", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }


    // request For login
    public final void requestLogin(String otpValue) {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyUid, usernameInput.getText().toString().trim());
                params.put(AppConstants.keyPwd, passwordInput.getText().toString().trim());
                params.put(AppConstants.keyIp, preferences.getDeviceId());
                params.put(AppConstants.keyLocation, preferences.getDeviceLocation());
                params.put(AppConstants.keyRegId, preferences.getRegId());
                params.put(AppConstants.keyResponseToken, otpValue);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);


                LoginHandler.getInstance(getApplicationContext()).sendLoginRequest(listener, usernameInput.getText().toString().trim(), isEnabledFlag, AppConstants.loginUrl, params);

            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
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

    // fetch Settings
    public final void fetchSettingsRequest() {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                SettingsHandler.getInstance(context).sendRequest(listener, AppConstants.settingsUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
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

    // VALIDATE PASSWORD
    public final boolean isPasswordValidInstance() {
        try {
            if (passwordInput.getText().toString().trim().length() < 1) {
                passwordError.setText(getString(R.string.err_msg_password));
                passwordError.setVisibility(View.VISIBLE);
                focusView(passwordInput);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }

    // VALIDATE USERNAME
    public final boolean isUsernameValidInstance() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                if (preferences.getIsUserName() != null && preferences.getIsUserName().equals("true")) {
                    if (usernameInput.getText().toString().trim().length() <= 9) {
                        usernameError.setText(getString(R.string.err_v_msg_name));
                        usernameError.setVisibility(View.VISIBLE);
                        focusView(usernameInput);
                        return false;
                    } else {
                        usernameError.setVisibility(View.GONE);
                        return true;
                    }
                } else if (preferences.getIsUserName() != null && preferences.getIsUserName().equals("false")) {
                    if (usernameInput.getText().toString().trim().length() < 1) {
                        usernameError.setText(getString(R.string.err_v_msg_name));
                        usernameError.setVisibility(View.VISIBLE);
                        focusView(usernameInput);
                        return false;
                    } else {
                        usernameError.setVisibility(View.GONE);
                        return true;
                    }
                } else {
                    usernameError.setVisibility(View.GONE);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }

    }

    // TRIGGER LOCATION SETTINGS API
    public final void checkLocationSettings() {
        mSettingsClient = LocationServices.getSettingsClient(context);

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        mLocationSettingsRequest = builder.build();

        try {
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Show the dialog by calling startResolutionForResult(), and check the
                                        // result in onActivityResult().
                                        ResolvableApiException resolvable = (ResolvableApiException) e;
                                        resolvable.startResolutionForResult(LoginActivity.this, 100);
                                    } catch (IntentSender.SendIntentException sendEx) {
                                        // Ignore the error.
                                    }
                                    break;
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // CHECK IF LOCATION PERMISSION IS GRANTED
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Requests location permission, showing a rationale first when needed
    public final void requestLocationPermissionWithRationale() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Snackbar.make(findViewById(R.id.coordinator2),
                            R.string.permission_rationale,
                            Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(LoginActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    }).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    // ON RESUME
    @Override
    public void onResume() {
        super.onResume();
    }

    // ON STOP
    @Override
    public void onStop() {
        if (mBound) {
            // Unbind from the service.
            unbindService(mServiceConnection);
            mBound = false;
        }
        super.onStop();
    }

    // RESPONSE CALLBACK
    @Override
    public void onResult(String status, String response) {
        try {
            dismissProgress();

            // If Action is for login
            if (status.equals("SUCCESS")) {
                if (preferences.getCheckGst().equals("true") && preferences.getForceGst().equals("true")) {
                    if (preferences.getAadhaarAndPanValidation().equals("true")) {
                        if (preferences.getAadhaarNumber().equals("") || preferences.getAadhaarNumber().length() < 1 || preferences.getPanCard().length() < 1 || preferences.getPanCard().equals("")) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            intent.putExtra(AppConstants.keyPanCard, true);
                            ((Activity) context).startActivity(intent);
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else {
                            Intent intent = new Intent(this, CustomActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if (preferences.getAadhaarNumber().equals("") && preferences.getAadhaarNumber().length() < 1 && preferences.getPanCard().length() < 1 && preferences.getPanCard().equals("")) {
                            Intent intent = new Intent(context, ProfileActivity.class);
                            intent.putExtra(AppConstants.keyPanCard, true);
                            ((Activity) context).startActivity(intent);
                            finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                        } else {
                            Intent intent = new Intent(this, CustomActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                } else {
                    Intent intent = new Intent(this, CustomActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (status.equals("LOGINOTP")) {
                Intent intent = new Intent(context, OTPActivity.class);
                intent.putExtra(AppConstants.keyPwd, passwordInput.getText().toString().trim());
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (status.equals("SEND")) {
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(response)
                        .show();
            } else if (status.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            } else if (status.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(response)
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

    public class InputWatcher implements TextWatcher {
        public View watchedView;

        public InputWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (watchedView.getId()) {
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            isUsernameValidInstance();
                            if (usernameInput.getText().toString().trim().length() == 10) {
                                focusView(passwordInput);
                            } else {
                                focusView(usernameInput);
                            }
                        } else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_password:
                        if (!passwordInput.getText().toString().trim().isEmpty()) {
                            isPasswordValidInstance();
                        } else {
                            passwordError.setVisibility(View.GONE);
                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
