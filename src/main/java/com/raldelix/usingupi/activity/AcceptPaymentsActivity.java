/*
 * Lets a logged-in user request a UPI payment QR code for an amount and share it as an image.
 * onCreate wires the toolbar, the amount field, the main/dmr toggle and two panels, with the
 * amount panel shown and the QR panel hidden. The add button runs validateAmount against the
 * session's UPI minimum and maximum, then createOrder posts the token, mode and amount through
 * OrderRequest with this activity as the ResponseListener. onResult handles an "ORDERID" reply by
 * loading the returned QR link into the image and swapping the amount panel for the QR panel. The
 * download button then renders that panel with viewToBitmap and passes the bitmap to
 * ImageShareHelper; the progress dialog is shown before each request and dismissed as soon as
 * onResult runs.
 */
package com.raldelix.usingupi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import image.ImageLoader;

import com.raldelix.R;

import share.ImageShareHelper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.session.SessionStore;

import listener.ResponseListener;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import reporting.ErrorReporter;

import app.api.OrderRequest;

public class AcceptPaymentsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = AcceptPaymentActivity.class.getSimpleName();
    public Context context;
    public SessionStore session;
    public ProgressDialog progressDialog;
    /**
     * Set to this activity in onCreate, so createOrder can hand it to OrderRequest and the server
     * reply arrives in onResult.
     */
    public ResponseListener responseListener;


    public EditText amountInput;
    public TextView errorText;
    public ImageView qrCodeImage;
    public RelativeLayout qrLayout;
    public LinearLayout saveView;
    public Toolbar toolbar;
    public TextView outletText;
    public LinearLayout dmrView;
    public Button mainButton, dmrButton;
    /**
     * Stays empty until onResult reads "qrcodelink" from an ORDERID reply; if it is still empty
     * after parsing, the QR panel is not shown.
     */
    public String qrCodeLink = "";

    /**
     * Sent as the type parameter by createOrder. The main and dmr buttons switch it between "main"
     * and "dmr", and it starts as "main" to match the highlight that onCreate applies.
     */
    public String paymentMode = "main";

    static {
        // Turns on AppCompat's loading of vector drawables from resources for the whole process,
        // before any instance of this class is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Both the system back action and the toolbar arrow end up here and close the screen
        // without asking.
        finish();
    }


    @Override
    public void onClick(View v) {
        try {
            // Each case has its own handling, and this outer catch logs TAG and reports anything
            // that escapes a case.
            switch (v.getId()) {

                case R.id.btn_add:
                    // If validation fails, no request is made and the keyboard is left as
                    // focusView set it, forced visible on the amount field.
                    if (validateAmount()) {
                        if (NetworkUtils.Companion.isConnected(context)) {
                            progressDialog.setMessage(getString(R.string.please_wait));
                            // showProgress does nothing when the dialog is already up, so the
                            // second showProgress call inside createOrder has no further effect.
                            showProgress();
                            createOrder(paymentMode, amountInput.getText().toString().trim());
                        } else {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.oops))
                                    .setContentText(getString(R.string.network_conn))
                                    .show();
                        }
                        // After a valid amount the keyboard is closed now, and the window's
                        // soft-input state is set to always hidden for later focus changes.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }

                    break;
                case R.id.main:

                    try {
                        // The selected button gets black text on the edittext_icon background and
                        // the other gets white text on the selector background; onCreate starts in
                        // this main-selected state.
                        paymentMode = "main";
                        mainButton.setTextColor(Color.BLACK);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
                        dmrButton.setTextColor(Color.WHITE);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }
                    break;
                case R.id.dmr:
                    try {
                        // This is the mirror of the main case: dmr becomes black on edittext_icon
                        // and main becomes white on the selector background.
                        paymentMode = "dmr";
                        mainButton.setTextColor(Color.WHITE);
                        findViewById(R.id.main).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));
                        dmrButton.setTextColor(Color.BLACK);
                        findViewById(R.id.dmr).setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }

                    break;
                case R.id.download:
                    qrLayout.buildDrawingCache();
                    // The share name is the current time in milliseconds, an underscore and the
                    // app name, for example "<millis>_<app name>", so each share gets a distinct
                    // name.
                    ImageShareHelper.shareImage(AcceptPaymentsActivity.this, viewToBitmap(qrLayout), System.currentTimeMillis() + "_" + context.getResources().getString(R.string.app_name), "QR Code", "Please use any UPI app to pay me.", false);


                    break;


            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the amount field is the
        // first input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_acceptpayments);

        this.context = this;
        this.responseListener = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(context.getResources().getString(R.string.title_nav_accept_payment));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        amountInput = (EditText) findViewById(R.id.input_amount);
        errorText = (TextView) findViewById(R.id.errorinputAmount);
        qrLayout = (RelativeLayout) findViewById(R.id.file);
        qrLayout.setDrawingCacheEnabled(true);
        saveView = findViewById(R.id.idForSaveView);
        qrCodeImage = (ImageView) findViewById(R.id.QR_CODE);
        outletText = (TextView) findViewById(R.id.outlet);
        // Shows the session's first and last name joined by one space as the outlet label.
        outletText.setText(session.getFirstName() + " " + session.getLastName());


        dmrView = findViewById(R.id.dmr_view);
        mainButton = findViewById(R.id.main);
        dmrButton = findViewById(R.id.dmr);
        mainButton.setTextColor(Color.BLACK);
        mainButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_edittext_icon));
        dmrButton.setTextColor(Color.WHITE);
        dmrButton.setBackground(ContextCompat.getDrawable(context, R.drawable.abc_android_selector_iconcolor));

        // The toggle row dmr_view is shown only when the session value is exactly the string
        // "true"; any other value, including "TRUE", hides it.
        if (session.getSeparateDmrBalance().equals("true")) {
            dmrView.setVisibility(View.VISIBLE);
        } else {
            dmrView.setVisibility(View.GONE);
        }
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.download).setOnClickListener(this);
        // Starts with the amount entry panel visible and the QR panel hidden; onResult reverses
        // this once a QR link arrives.
        findViewById(R.id.amt_view).setVisibility(View.VISIBLE);
        findViewById(R.id.qrcode_view).setVisibility(View.GONE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 1, each permission's grant result goes into a map, with
        // READ_EXTERNAL_STORAGE preset to granted unless the results include it.
        if (requestCode == 1) {
            try {
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.getInstance().recordException(e);
            }
        }
    }


    @Override
    public void onResult(String status, String result) {

        try {
            // Dismissing first means the dialog closes for every status, including failures and
            // replies that fail to parse.
            hideProgress();

            if (status.equals("ORDERID")) {
                // The literal texts "null", "" and "[]" count as no data and give the retry toast.
                // For example, a body of "[]" never reaches the JSON parser.
                if (!result.equals("null") && !result.equals("") && !result.equals("[]")) {
                    JSONObject response = new JSONObject(result);
                    // A reply without a "qrcodelink" key gives an empty link, and so the toast
                    // instead of the QR panel.
                    qrCodeLink = response.has("qrcodelink") ? response.getString("qrcodelink") : "";
                    if (qrCodeLink.length() > 0) {
                        // The image is loaded from the link, and the panels are swapped so the QR
                        // code replaces the amount form.
                        ImageLoader.load(qrCodeImage, qrCodeLink, null);
                        findViewById(R.id.qrcode_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.amt_view).setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, R.string.something_try, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, R.string.something_try, Toast.LENGTH_LONG).show();
                }
            } else if (status.equals("FAILED")) {
                // "FAILED" and every other non-ORDERID status show the same error dialog, with the
                // status as the title and the raw result as the body.
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(status)
                        .setContentText(result)
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(status)
                        .setContentText(result)
                        .show();
            }


        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();

        }
    }

    /**
     * Checks connectivity, shows the progress dialog and posts the API token, the type, the
     * trimmed amount text as typed and the json format flag to the UPI order URL. The reply comes
     * back to onResult through responseListener, and an exception here is reported without hiding
     * the dialog.
     */
    public final void createOrder(final String paymentType, final String amountt) {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage(context.getString(R.string.please_wait));
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyType, paymentType);
                params.put(AppConstants.keyAmount, amountt);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                OrderRequest.getInstance(context).sendRequest(responseListener, AppConstants.generateUpiOrderV3Url, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Renders a view into an ARGB_8888 bitmap of its current size, filling white when the view has
     * no background drawable and then drawing the view itself. If the view has not been laid out,
     * its width or height is 0 and createBitmap throws, so null is returned after the error is
     * reported.
     */
    public final Bitmap viewToBitmap(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Dismisses only when the dialog is showing, so calling this from onResult without a pending
     * request has no effect.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Forces the keyboard visible only if the view actually takes focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Checks the trimmed amount against the session's UPI limits, which are parsed as doubles. For
     * example, with min "100" and max "10000", "50" shows the minimum message, "20000" shows the
     * maximum message and "500" hides the error and returns true. Empty input gets a fixed minimum
     * text, and non-numeric input or limits make parseDouble throw, which is reported and returns
     * false.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() > 0) {
                if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(session.getPgUpiMin())) {
                    errorText.setText("Min Amount ₹" + session.getPgUpiMin());
                    errorText.setVisibility(View.VISIBLE);
                    focusView(amountInput);
                    return false;
                } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(session.getPgUpiMax())) {
                    errorText.setText("Max Amount ₹ " + session.getPgUpiMax());
                    errorText.setVisibility(View.VISIBLE);
                    focusView(amountInput);
                    return false;
                } else {
                    errorText.setVisibility(View.GONE);
                }
            } else {
                errorText.setText("Min Amount ₹ 100");
                errorText.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            return false;
        }
    }
}
