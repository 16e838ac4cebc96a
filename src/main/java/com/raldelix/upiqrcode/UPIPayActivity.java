/*
 * Screen where the user enters or scans a UPI payee address, can verify it with a server call, and
 * then passes the payee details to UPIQRScanActivity. Input arrives three ways: typed and
 * submitted directly, parsed from a QR scanner result in onActivityResult, or confirmed by the
 * verify request, whose JSON answer comes back through onResult. A bound LocationUpdatesService
 * supplies location updates. Storage and camera permissions gate the scanner, and location
 * permission gates the verify action; each is asked for through a PopupDialog prompt, and the
 * answers are handled in onRequestPermissionsResult. Request codes link the steps: 1, 2 and 34 for
 * permissions, 101 for the scanner and 100 for the location-settings resolution.
 */
package com.raldelix.upiqrcode;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import app.session.SessionStore;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import network.ApiRequest;
import popup.DialogCallback;
import popup.DialogStyle;
import popup.DialogVisibility;
import popup.PopupDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;
import com.raldelix.R;
import com.raldelix.activity.QRCodeActivity;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.raldelix.service.LocationUpdatesService;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import listener.ResponseListener;

import com.google.android.gms.common.api.ResolvableApiException;

/**
 * Acts as its own click listener for the four buttons wired in onCreate and as its own
 * ResponseListener, so the verify request started in verifyUpiId reports back to onResult on this
 * same instance.
 */
public class UPIPayActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public final String logTag = "QRCScanner-MainActivity";
    /**
     * Extra key under which the scanner activity's result string is read in onActivityResult case
     * 101; it has to match the key the scanner writes, or every scan reads as null and shows the
     * generic error toast.
     */
    public final String qrResultKey = "got_qr_scan_relult";
    public final String errorDecodingKey = "error_decoding_image";
    /**
     * Set to this in onCreate and passed to ApiRequest, so server answers arrive in onResult.
     */
    public ResponseListener responseListener;
    /**
     * Created in onCreate as non-cancelable, so it stays up until dismissProgressDialog runs,
     * which onResult does first for every answer.
     */
    public ProgressDialog progressDialog;
    public TextView errorText, payToText;
    public EditText upiIdInput;
    /**
     * Session source of the API token, user name and stored device location that verifyUpiId puts
     * into the request parameters.
     */
    public SessionStore apiClient;
    public ApiClient locationHelper;
    /**
     * Holds this activity. Later code casts it back to Activity to start screens, which only works
     * because onCreate assigns this.
     */
    public Context context;
    public Toolbar toolbar;
    /**
     * Current payee, filled either from a scanned QR string or from a successful verify answer.
     * The scan path resets both to empty before parsing, so values from an earlier scan never leak
     * into a new one.
     */
    public String payeeAddress, payeeName;
    public LocationSettingsRequest locationSettingsRequest;
    public SettingsClient settingsClient;
    /**
     * Null until onServiceConnected runs. Binding is asynchronous, so the service is not available
     * yet during onCreate itself.
     */
    public LocationUpdatesService locationService = null;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or onStop; onStop
     * reads it to decide whether unbinding is needed.
     */
    public boolean serviceBound = false;
    /**
     * Receives the bind result started in onCreate and keeps locationService and serviceBound in
     * step with the connection state.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder comes from LocationUpdatesService running in this
            // process, which is what the explicit bind intent in onCreate targets.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the reference so later code does not keep calling a service whose connection
            // has dropped.
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * Each of the three checks asks the platform only for the current grant state. The dialog
     * callbacks call them again, because the answer can change between showing a prompt and
     * tapping it.
     */
    public final boolean isCameraPermitted() {
        return ContextCompat.checkSelfPermission(UPIPayActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean isStoragePermitted() {
        return ContextCompat.checkSelfPermission(UPIPayActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public final boolean isLocationPermitted() {
        return ContextCompat.checkSelfPermission(UPIPayActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The isShowing guard makes this safe to call when no dialog is up, as onResult does for every
     * answer.
     */
    public final void dismissProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * The keyboard is forced visible only if the view actually took focus; if requestFocus fails,
     * the window's soft-input mode stays unchanged.
     */
    public final void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            UPIPayActivity.this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Request code 34 is the one onRequestPermissionsResult checks to start location updates on a
     * grant. Both branches send the same request, so the rationale flag does not change what
     * happens.
     */
    public final void askLocationPermission() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(UPIPayActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
        } else {
            ActivityCompat.requestPermissions(UPIPayActivity.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 34);
        }
    }

    /**
     * Request code 2 pairs with the camera branch of onRequestPermissionsResult, which only reacts
     * to a denial; a grant does not open the scanner by itself.
     */
    public final void askCameraPermission() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(UPIPayActivity.this,
                    new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            ActivityCompat.requestPermissions(UPIPayActivity.this,
                    new String[]{Manifest.permission.CAMERA}, 2);
        }
    }

    /**
     * Request code 1 pairs with the storage branch of onRequestPermissionsResult, which, like the
     * camera branch, only reacts to a denial.
     */
    public final void askStoragePermission() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (shouldProvideRationale) {
            ActivityCompat.requestPermissions(UPIPayActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            ActivityCompat.requestPermissions(UPIPayActivity.this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * The guard stops a second show call from stacking on a dialog that is already visible.
     */
    public final void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Checks whether device location settings meet a high-accuracy request with a 10 s interval
     * and a 5 s fastest interval. When they do not, it may let the platform show a resolution
     * prompt whose answer comes back to onActivityResult as request code 100.
     */
    public final void checkLocationSettings() {
        settingsClient = LocationServices.getSettingsClient(UPIPayActivity.this);
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(5000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        locationSettingsRequest = builder.build();
        try {
            // Both listeners are bound to this activity, so they are dropped if the activity stops
            // before the task completes.
            settingsClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(UPIPayActivity.this, new com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // Location settings are already satisfied; nothing else to do.
                        }
                    })
                    .addOnFailureListener(UPIPayActivity.this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // The status code alone picks the branch. Only status 6 is acted on;
                            // every other code ends the callback with no further action.
                            int statusCode = ((com.google.android.gms.common.api.ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case 6:
                                    try {
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        // Request code 100 is matched in onActivityResult, which
                                        // starts location updates if the user accepts. If sending
                                        // the resolution intent fails, the catch below leaves
                                        // settings as they were.
                                        rae.startResolutionForResult(UPIPayActivity.this, 100);
                                    } catch (IntentSender.SendIntentException sie) {
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch covers only building and submitting the check; the listeners run later
            // and are outside it.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Treats any input that is not empty after trimming as valid. No format check is made, so
     * "abc" passes, while "   " trims to length 0, shows the error text, focuses the field and
     * returns false. If something inside throws, it returns true and the caller goes ahead.
     */
    public final boolean isUpiIdValid() {
        try {
            if (upiIdInput.getText().toString().trim().length() < 1) {
                errorText.setText(getString(R.string.err_msg_upi));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(upiIdInput);
                return false;
            } else
                errorText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            switch (requestCode) {
                // Scanner return. It needs RESULT_OK and a non-null intent; without them the
                // branch exits with nothing shown.
                case 101:
                    if (resultCode != Activity.RESULT_OK) {
                        break;
                    }
                    if (intent == null)
                        break;
                    try {
                        String scanResult = intent.getStringExtra(qrResultKey);
                        try {
                            if (scanResult != null) {
                                String qrData[];
                                if (scanResult.contains("upi://pay?")) {
                                    qrData = scanResult.replace("upi://pay?", "").split("&");
                                    payeeAddress = "";
                                    payeeName = "";
                                    for (String data : qrData
                                    ) {
                                        // The contains test matches "pa=" anywhere in a segment,
                                        // and a later matching segment overwrites an earlier one.
                                        // replaceFirst then strips the first occurrence, giving
                                        // "shop@bank" in the example.
                                        if (data.contains("pa=")) {
                                            payeeAddress = data.replaceFirst("pa=", "");
                                        }
                                        if (data.contains("pn=")) {
                                            // Only "%20" is turned into a space, so
                                            // "Corner%20Shop" becomes "Corner Shop"; other percent
                                            // escapes stay encoded in the displayed name.
                                            payeeName = data.replaceFirst("pn=", "").replace("%20", " ");
                                        }
                                    }

                                    // Prefills the input with the scanned address and moves the
                                    // cursor to its end, so a scan that carries only a name leaves
                                    // the typed value alone.
                                    if (payeeAddress.length() > 0) {
                                        upiIdInput.setText(payeeAddress);
                                        upiIdInput.setSelection(upiIdInput.length());
                                    }
                                    if (payeeName.length() > 0)
                                        payToText.setText("Pay to " + payeeName);

                                    // Moves on only when both address and name were found. The raw
                                    // scanned string goes forward as the UPI data, unlike the
                                    // submit and verify paths, which pass the plain address; this
                                    // screen stays on the back stack.
                                    if (payeeAddress.length() > 0 && payeeName.length() > 0 && scanResult.length() > 0) {
                                        Intent intentQR = new Intent(context, UPIQRScanActivity.class);
                                        intentQR.putExtra(AppConstants.keyAcNameDmt, payeeName);
                                        intentQR.putExtra(AppConstants.keyUpiHandle, payeeAddress);
                                        intentQR.putExtra(AppConstants.keyUpiData, scanResult);
                                        ((Activity) context).startActivity(intentQR);
                                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                    }
                                }
                            } else
                                Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            // A parsing failure is reported with the same generic toast as a null
                            // scan result.
                            Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Return from the resolution prompt started in checkLocationSettings. Accepting it
                // starts updates through the bound service, which relies on onServiceConnected
                // having already run.
                case 100:
                    if (resultCode != Activity.RESULT_OK) {
                        break;
                    }
                    locationService.requestLocationUpdates();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the four buttons wired in onCreate by view id. Unknown ids do nothing, and each
     * case catches its own failures so one button's error does not affect the others.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Submit skips server verification. The trimmed input goes forward as both UPI
                // handle and UPI data with an empty account name, and finish removes this screen,
                // so back does not return here.
                case R.id.btn_submit:
                    try {
                        if (isUpiIdValid()) {
                            Intent intent = new Intent(context, UPIQRScanActivity.class);
                            intent.putExtra(AppConstants.keyAcNameDmt, "");
                            intent.putExtra(AppConstants.keyUpiHandle, upiIdInput.getText().toString().trim());
                            intent.putExtra(AppConstants.keyUpiData, upiIdInput.getText().toString().trim());
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).finish();
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(logTag);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // Opens the scanner only when storage and camera are both granted. Storage is
                // checked first, so a user missing both sees only the storage prompt and meets the
                // camera prompt on a later tap.
                case R.id.QRCODE_IMG:
                    try {
                        PopupDialog.DialogBuilder builder;
                        if (!isStoragePermitted()) {
                            builder = new PopupDialog.DialogBuilder(context)
                                    .setTitleColor(Color.parseColor(AppConstants.colorWhite))
                                    .setTitle(getString(R.string.storage_permission))
                                    .setMessage(getString(R.string.storage_des))
                                    .setNegativeText(getResources().getString(R.string.cancel))
                                    .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                                    .setPositiveText(getResources().getString(R.string.grant_permission))
                                    .setPositiveColor(Color.parseColor(AppConstants.colorGreen))
                                    .setStyle(DialogStyle.POP)
                                    .setCancelable(false)
                                    .setIcon(ContextCompat.getDrawable(context, R.drawable.files), DialogVisibility.Visible)
                                    .setPositiveCallback(new DialogCallback() {
                                        @Override
                                        public void onClick() {
                                            // Checks again inside the callback because the
                                            // permission may have been granted while the prompt
                                            // was open; in that case no system request is sent.
                                            if (!isStoragePermitted()) {
                                                askStoragePermission();
                                            }
                                        }
                                    })
                                    .setNegativeCallback(new DialogCallback() {
                                        @Override
                                        public void onClick() {

                                        }
                                    });
                        } else {
                            // Reached only with storage granted, so this prompt covers the camera
                            // alone.
                            if (!isCameraPermitted()) {
                                builder = new PopupDialog.DialogBuilder(context)
                                        .setTitleColor(Color.parseColor(AppConstants.colorWhite))
                                        .setTitle(getString(R.string.camera_permission))
                                        .setMessage(getString(R.string.camera_des))
                                        .setNegativeText(getResources().getString(R.string.cancel))
                                        .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                                        .setPositiveText(getResources().getString(R.string.grant_permission))
                                        .setPositiveColor(Color.parseColor(AppConstants.colorGreen))
                                        .setStyle(DialogStyle.POP)
                                        .setCancelable(false)
                                        .setIcon(ContextCompat.getDrawable(context, R.drawable.camera), DialogVisibility.Visible)
                                        .setPositiveCallback(new DialogCallback() {
                                            @Override
                                            public void onClick() {
                                                if (!isCameraPermitted()) {
                                                    askCameraPermission();
                                                }
                                            }
                                        })
                                        .setNegativeCallback(new DialogCallback() {
                                            @Override
                                            public void onClick() {

                                            }
                                        });
                            } else if (isStoragePermitted() && isCameraPermitted()) {
                                // Request code 101 routes the scanner's answer to the parsing
                                // branch of onActivityResult. The return skips builder.show, since
                                // no prompt was built on this path.
                                startActivityForResult(new Intent(this, QrCodeActivity.class), 101);
                                return;
                            } else return;
                        }
                        // Shows whichever permission prompt the branches above built.
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(logTag);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // Verify needs location permission first. With it, a non-empty input and location
                // turned on, it starts updates and sends the verify request; with location off it
                // runs the settings check; without permission it shows the location prompt.
                case R.id.verify:
                    try {
                        if (isLocationPermitted()) {
                            if (isUpiIdValid() && ApiClient.isLocationEnabled(context)) {
                                // Starts updates before the request so the location service is
                                // running; the request itself reads the last device location
                                // stored in the session store.
                                locationService.requestLocationUpdates();
                                verifyUpiId(upiIdInput.getText().toString().trim());
                                return;
                            }
                            // Also reached when location is on but the input is empty, in which
                            // case nothing further happens besides the error already shown by
                            // isUpiIdValid.
                            if (!ApiClient.isLocationEnabled(context)) {
                                checkLocationSettings();
                            }
                        } else {
                            new PopupDialog.DialogBuilder(context)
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
                                            if (!isLocationPermitted()) {
                                                askLocationPermission();
                                            }
                                        }
                                    })
                                    .setNegativeCallback(new DialogCallback() {
                                        @Override
                                        public void onClick() {

                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(logTag);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // Opens the user's own QR code screen with a separate slide animation, leaving
                // this screen on the back stack.
                case R.id.my_QRCode:
                    try {
                        Intent qrCodeIntent = new Intent(context, QRCodeActivity.class);
                        startActivity(qrCodeIntent);
                        overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(logTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upiscan);
        // Must be assigned before the helpers and dialogs below, because they are all built from
        // it.
        context = this;
        responseListener = this;
        apiClient = new SessionStore(context);
        locationHelper = new ApiClient(context);
        progressDialog = new ProgressDialog(UPIPayActivity.this);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.UPI_SCAN));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        payToText = (TextView) findViewById(R.id.payto);
        upiIdInput = (EditText) findViewById(R.id.input_upiid);
        // This call sets the keyboard to always visible, but the later setSoftInputMode call
        // replaces that with always hidden, so the screen opens with focus on the field and the
        // keyboard down.
        focusAndShowKeyboard(upiIdInput);
        errorText = (TextView) findViewById(R.id.errorNumber);
        // Hidden until a verify answer reports SUCCESS in onResult.
        findViewById(R.id.success_tick).setVisibility(View.GONE);
        findViewById(R.id.verify).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.QRCODE_IMG).setOnClickListener(this);
        findViewById(R.id.my_QRCode).setOnClickListener(this);
        // Watches the UPI field so an error shown by an earlier button press can clear while the
        // user types.
        upiIdInput.addTextChangedListener(new InputTextWatcher(upiIdInput));
        UPIPayActivity.this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // BIND_AUTO_CREATE starts the service if needed. locationService stays null until the
        // connection callback fires, after onCreate returns.
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        if (!isLocationPermitted()) {
            new PopupDialog.DialogBuilder(context)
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
                            if (!isLocationPermitted()) {
                                askLocationPermission();
                            }
                        }
                    })
                    .setNegativeCallback(new DialogCallback() {
                        @Override
                        public void onClick() {

                        }
                    }).show();
        } else {
            // With permission already granted, only the settings check is needed; updates start
            // later, from the verify button or a resolution result.
            if (!ApiClient.isLocationEnabled(context)) {
                checkLocationSettings();
            }
        }
    }

    /**
     * Sends the address to the verify endpoint when a network is available, showing a blocking
     * progress dialog; the answer arrives later in onResult, which dismisses it. With no network,
     * only a warning dialog is shown and no request is made.
     */
    public void verifyUpiId(String upiid) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                showProgressDialog();
                Map<String, String> params = new HashMap<>();
                // The token, user name and lat-long all come from the session store at call time,
                // so values saved after login are what get sent.
                params.put(AppConstants.keyApiToken, apiClient.getApiToken());
                params.put(AppConstants.keyTransferer, apiClient.getUserName());
                params.put(AppConstants.keyUpiHandle, upiid);
                params.put(AppConstants.keyLatLong, apiClient.getDeviceLocation());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                // The request is asynchronous, and this method returns right after queuing it.
                ApiRequest.getInstance(context).sendRequest(responseListener, AppConstants.dmtVerifyUpiUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppConstants.enabled) Log.e(logTag, "onRequestPermissionResult");
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConstants.enabled) Log.e(logTag, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calls the bound service directly, so it depends on the connection made in
                // onCreate having completed.
                locationService.requestLocationUpdates();
            } else {
                // Permission denied.
                Snackbar.make(findViewById(R.id.coordinatorprepaid), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI makes the settings intent open the details page
                                // for that package instead of the general settings list.
                                Uri uri = Uri.fromParts("package",
                                        "com.raldelix", null);
                                intent.setData(uri);
                                // A new-task flag is set because the settings screen belongs to
                                // another app's task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
        // Storage answer. A grant leaves the user to tap the QR image again, which then moves on
        // to the camera check.
        if (requestCode == 1) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConstants.enabled) Log.e(logTag, "User interaction was cancelled.");
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission denied.
                Snackbar.make(findViewById(R.id.coordinatorprepaid), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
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
                        })
                        .show();
            }
        }

        // Camera answer. As with storage, a grant does not open the scanner until the QR image is
        // tapped again.
        if (requestCode == 2) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (AppConstants.enabled) Log.e(logTag, "User interaction was cancelled.");
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission denied.
                Snackbar.make(findViewById(R.id.coordinatorprepaid), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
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
                        })
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unbinds only while connected and clears the flag, so a second stop does not try to
        // unbind a connection that is already gone.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    @Override
    public void onResult(String methodName, String result) {
        try {
            dismissProgressDialog();
            if (methodName.equals("UPI")) {
                // The answers "null", "", and "[]" are skipped with nothing shown beyond closing
                // the progress dialog.
                if (!result.equals("null") && !result.equals("") && !result.equals("[]")) {
                    // Missing keys leave their fields as empty strings, so a body without "status"
                    // counts as a failure and shows an empty toast.
                    JSONObject jsonRootObject = new JSONObject(result);
                    String status = "";
                    String remark = "";
                    String acname = "";
                    if (jsonRootObject.has("status"))
                        status = jsonRootObject.getString("status");
                    if (jsonRootObject.has("remark"))
                        remark = jsonRootObject.getString("remark");
                    if (jsonRootObject.has("acname"))
                        acname = jsonRootObject.getString("acname");
                    // Exact, case-sensitive match. For example "SUCCESS" with acname "Corner Shop"
                    // shows "Pay to Corner Shop" and the tick, then moves on, while "success" goes
                    // to the remark toast.
                    if (status.equals("SUCCESS")) {
                        // Address is read back from the input when the answer arrives, so an edit
                        // made while the request was pending is what gets forwarded.
                        payeeAddress = upiIdInput.getText().toString().trim();
                        payeeName = acname;
                        payToText.setText("Pay to " + payeeName);
                        findViewById(R.id.success_tick).setVisibility(View.VISIBLE);
                        // An empty acname in a SUCCESS answer still shows the tick but does not
                        // leave the screen.
                        if (payeeAddress.length() > 0 && payeeName.length() > 0) {
                            Intent intent = new Intent(context, UPIQRScanActivity.class);
                            intent.putExtra(AppConstants.keyAcNameDmt, payeeName);
                            intent.putExtra(AppConstants.keyUpiHandle, payeeAddress);
                            // Verified entries forward the plain address as UPI data, just like
                            // submit, instead of a QR string.
                            intent.putExtra(AppConstants.keyUpiData, payeeAddress);
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    } else {
                        Toast.makeText(context, "" + remark, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                SweetAlertDialog errorDialog = null;
                if (methodName.equals("FAILED"))
                    errorDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(result);
                else if (methodName.equals("ERROR"))
                    errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(result);
                else
                    errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(result);
                errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Revalidates the UPI field on each change. Both branches end with the error hidden: non-empty
     * text passes isUpiIdValid, which hides it, and empty text hides it directly, so the next edit
     * clears an error shown by a button press.
     */
    public class InputTextWatcher implements TextWatcher {
        /**
         * The watched view; its id selects the branch in onTextChanged.
         */
        public View view;

        public InputTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            try {
                // Only the UPI input id is handled; a watcher attached to any other view does
                // nothing.
                switch (this.view.getId()) {
                    case R.id.input_upiid:
                        if (!upiIdInput.getText().toString().trim().isEmpty()) {
                            // Called only with non-empty text, so the focus-and-keyboard branch
                            // inside isUpiIdValid is never reached from here.
                            isUpiIdValid();
                        } else
                            errorText.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(logTag);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
