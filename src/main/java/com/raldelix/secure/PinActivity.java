/*
 * Runs the PIN lock screen. Ten digit buttons feed a PinPFCodeView, and its code is sent for
 * validation either automatically when the fourth digit is entered or from the done button. Each
 * submission first fetches a token and then posts the PIN with it; the reply arrives in onResult,
 * which on a true answer stores the PIN in the session and moves to the splash screen. A tap on
 * the delete button removes one digit and a long press removes all of them. The entered code is
 * cleared after every reply, so each new attempt starts empty.
 */
package com.raldelix.secure;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.PinValidator;

import listener.ResponseListener;

import com.raldelix.R;
import com.raldelix.activity.AboutUsActivity;
import com.raldelix.splash.SplashActivity;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import token.TokenProvider;
import token.TokenCallback;

import app.session.SessionStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import androidx.core.content.ContextCompat;

import popup.DialogCallback;
import popup.DialogStyle;
import popup.DialogVisibility;
import popup.PopupDialog;

/**
 * Handles the done button itself and receives validation replies as the ResponseListener.
 */
public class PinActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used only as the Crashlytics log text written before recorded exceptions.
     */
    public static final String TAG = AboutUsActivity.class.getSimpleName();

    public ProgressDialog progressDialog;
    public SessionStore session;
    public Context context;
    public ResponseListener responseListener;
    public TextView titleView, welcomeView;
    public View deleteButton;
    /**
     * Holds the entered digits; getCode is read when submitting and again when saving after a
     * successful check.
     */
    public PinPFCodeView codeView;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.context = this;
        this.responseListener = this;
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the dialog stays until hideProgress in onResult removes it.
        progressDialog.setCancelable(false);
        this.session = new SessionStore(getApplicationContext());


        // set content view
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        // lock screen view limited PIN digits
        codeView=  findViewById(R.id.code_view);

        bindDigitButtons();

        welcomeView = (TextView) findViewById(R.id.text_wel);
        // Greets the user with the outlet name from the session when one is stored; an empty value
        // falls back to the generic welcome text.
        if (session.getOutlet().length()>0){
            welcomeView.setText("Hello, "+session.getOutlet());
        }else {
            welcomeView.setText(getString(R.string.welcome));

        }


        // lock screen title text view
        titleView = (TextView) findViewById(R.id.title_text_view);
        titleView.setText(getString(R.string.lock_screen_title_pin));

        // backspace button: click deletes one digit, long click clears the pin
        deleteButton = findViewById(R.id.button_delete);
        // Starts hidden because no digits have been entered yet; updateDeleteVisibility shows it
        // after the first digit.
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(backspaceClickListener);
        deleteButton.setOnLongClickListener(clearLongClickListener);


        // submit action
        findViewById(R.id.button_done).setOnClickListener(this);
    }

    // binds all digit buttons to the digit click listener
    public final void bindDigitButtons() {
        findViewById(R.id.button_0).setOnClickListener(digitClickListener);
        findViewById(R.id.button_1).setOnClickListener(digitClickListener);
        findViewById(R.id.button_2).setOnClickListener(digitClickListener);
        findViewById(R.id.button_3).setOnClickListener(digitClickListener);
        findViewById(R.id.button_4).setOnClickListener(digitClickListener);
        findViewById(R.id.button_5).setOnClickListener(digitClickListener);
        findViewById(R.id.button_6).setOnClickListener(digitClickListener);
        findViewById(R.id.button_7).setOnClickListener(digitClickListener);
        findViewById(R.id.button_8).setOnClickListener(digitClickListener);
        findViewById(R.id.button_9).setOnClickListener(digitClickListener);
    }

    // ============= PIN OPERATION METHODS ============= //

    public final void updateDeleteVisibility(int length) {
        // Hides the delete button at zero digits and shows it for any positive count, for example
        // 1 to 4 as returned by appendDigit.
        try{
            if (length > 0){
                deleteButton.setVisibility(View.VISIBLE);

            }else {
                deleteButton.setVisibility(View.GONE);
            }
            // Whenever at least one digit exists, the button is also enabled.
            if (length > 0) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()) {
                case R.id.button_done: {
                    // The done button needs more than three digits; with the default code length
                    // of four in PinPFCodeView, that means a full code.
                    if (codeView.getCode().length()>3){
                        // The token arrives asynchronously, and getCode is read inside the
                        // callback, so the PIN sent is whatever is entered when the token returns.
                        TokenProvider.fetch(context, new TokenCallback() {
                            @Override
                            public void onResult(String pinToke, String pin, String otp) {
                                // An empty token ends the attempt with no request and no message.
                                if (pinToke.length()>0){
                                    verifyPin(PinActivity.this, codeView.getCode(),pinToke);
                                }
                            }
                        });
                    }else {
                        // Shorter codes only get a toast, and nothing is sent.
                        Toast.makeText(this, "Enter Pin", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    public final void goToSplash() {
        try{
            // Starts the splash screen, then finishes this one and applies the slide animation to
            // that transition.
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Posts the PIN and the fetched token to the validation endpoint; when offline, nothing is
     * sent, a warning popup appears instead and the progress dialog stays hidden.
     */
    public final void submitPin(String pin,String token) {
        try{
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> parms = new HashMap<>();
                // The form fields are the session API token, the PIN under the literal key pin,
                // the token and the format flag.
                parms.put(AppConstants.keyApiToken, session.getApiToken());
                parms.put("pin", pin);
                parms.put(AppConstants.keyResponseToken, token);
                parms.put(AppConstants.keyFormat, AppConstants.keyJson);
                PinValidator.getInstance(context).sendRequest(responseListener, AppConstants.verifyPinUrl, parms);
            } else {
                // Both popup callbacks are empty, so the user retries by submitting again.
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
                        }) .setNegativeCallback(new DialogCallback() {
                    @Override
                    public void onClick() {

                    }
                })
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

   // ============= LISTENERS FOR KEY PRESSES ============= //

    /**
     * listener for ALL DIGITS [0-9]
     */
    public final View.OnClickListener digitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The length before the tap is kept so that auto-submit fires only on the move from
            // three digits to four, not on further taps once the code is full.
            int previousLength = codeView.getCode().length();
            // Only TextView buttons with single-character text append a digit; any other view
            // leaves the length unchanged, so the auto-submit check below stays false.
            if (v instanceof TextView) {
                String number = ((TextView) v).getText().toString();

                if (number.length() != 1) {
                    return;
                }
                // appendDigit ignores digits beyond the code length and returns the current
                // length; for example, a fifth tap on 1234 returns 4 and leaves the code
                // unchanged.
                int length = codeView.appendDigit(number);
                updateDeleteVisibility(length);
            }
            // Trace: with code 123 (length 3), a tap on 5 gives 1235; previousLength is 3 and the
            // new length is 4, so a token is fetched and the PIN is sent without pressing done.
            if (previousLength == 3 && codeView.getCode().length()>3){
                TokenProvider.fetch(context, new TokenCallback() {
                    @Override
                    public void onResult(String pinToke, String pin, String otp) {
                        if (pinToke.length()>0){
                            verifyPin(PinActivity.this, codeView.getCode(),pinToke);

                        }
                    }
                });
            }

        }
    };

    /**
     * listener for BACKSPACE key
     */
    public final View.OnClickListener backspaceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // deleteLastDigit returns 0 when the code is already empty, which keeps the button
            // hidden.
            int length = codeView.deleteLastDigit();
            updateDeleteVisibility(length);
        }
    };

    /**
     * BACKSPACE LONG PRESS listener (clears entered pin at once)
     */
    public final View.OnLongClickListener clearLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Clears the code and all dots at once; visibility is then updated with 0 because the
            // code is now empty.
            codeView.clearCode();
            updateDeleteVisibility(0);
            // Returning true consumes the long press, so the normal click listener does not also
            // delete a digit.
            return true;
        }
    };



    @Override
    public void onResult(String tag, String msg) {
        // Only a reply tagged PIN whose message is exactly true counts as a valid PIN.
        try{
            // The progress dialog is hidden before branching, so no reply leaves it on screen.
            hideProgress();
            if (tag.equals("PIN")) {
                if (msg.equals("true")){
                    // Saves the entered code before the clearCode call below empties it; reversing
                    // the order would store an empty string.
                    session.saveAlias(codeView.getCode());
                    goToSplash();
                }else {
                    // A PIN reply with any other message only produces a short toast.
                    Toast.makeText(this, "Pin validation error", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Any other tag opens an error popup carrying the reply message.
                new PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                        .setTitle(getString(R.string.oops))
                        .setMessage(msg)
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
                        }) .setNegativeCallback(new DialogCallback() {
                    @Override
                    public void onClick() {
                    }
                })
                        .show();
            }
            // Runs after every reply, success or failure, so the next attempt starts from an empty
            // code.
            codeView.clearCode();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log( TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * The isShowing check keeps a reply from dismissing a dialog that is already gone.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The isShowing check keeps overlapping submissions from showing the dialog twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Static accessor that returns the activity's code view.
     */
    public static PinPFCodeView getCodeView(PinActivity pinActivity) {
            return pinActivity.codeView;
    }

    /**
     * Static bridge to updateDeleteVisibility for a given activity.
     */
    public static void updateDeleteButton(PinActivity pinActivity, int length) {
        pinActivity.updateDeleteVisibility(length);
    }

    /**
     * Static bridge from both token callbacks, the done button and auto-submit, into submitPin.
     */
    public static void verifyPin(PinActivity pinActivity, String code, String pinToke) {
        pinActivity.submitPin(code,pinToke);
    }
}
