/*
 * Shows a money-transfer form for one beneficiary, whose details come from the launching intent.
 * It validates an optional ID proof and the amount, asks for confirmation in a popup, then posts
 * the transfer request. The activity is the response listener, so `onResult` receives both the
 * transfer outcome and the later token check that `fetchAccountDetails` triggers. Shared fields
 * (`idProofType`, `paymentMode` and the edit texts) are written by the spinner, radio group and
 * text watcher, and are read when the confirmation is accepted. After each response the form may
 * be reset and the listeners held in `AppConstants` are refreshed.
 */
package com.raldelix.clare.clareactivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.raldelix.R;

import validation.InputValidator;
import app.api.LoginRequester;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import data.AppData;
import cn.pedant.SweetAlert.SweetAlertDialog;
import popup.DialogCallback;
import popup.DialogStyle;
import popup.DialogVisibility;
import popup.PopupDialog;
import listener.ApiClient;
import app.listener.IpayService;
import listener.ResponseListener;
import transfer.TransferRequester;
import reporting.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

public class ClareTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = ClareTransferActivity.class.getSimpleName();

    Context c;
    ProgressDialog pDialog;
    SessionStore session;
    /**
     * Default mode that is sent when the radio group is never touched, including when the config
     * lists no payment modes.
     */
    String paymentMode = "IMPS";
    ResponseListener l;
    /**
     * Taken from static fields on `AppConstants` in `onCreate`, so they may be null; `onResult`
     * checks each one before use.
     */
    ApiClient  secondaryCallback, transferCallback;
    IpayService statusListener;
    RadioGroup radioGroup;
    /**
     * Filled from intent extras only when extras exist; otherwise `beneficiaryId` stays null and
     * the transfer button does nothing.
     */
    String beneficiaryId,accountName,accountNumber,ifscCode,transferRef,bankName;
    TextView idNumberError,amtError ;
    TextView payingto,bname,accname,acno,ifsc;
    Spinner idProofSpinner;
    /**
     * Sentinel meaning "no ID proof chosen". Validation, the send step and the reset after a
     * response all compare against this exact text.
     */
    String idProofType="--Select ID Proof Type--";
    EditText idNumberEdittext,amountEdittext;
    CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_cltransfer);
        c = this;
        l = this;
        // These listeners are set up elsewhere and shared through static fields; this screen only
        // reads them so it can notify them after a response.
        transferCallback = AppConstants.apiClient;
        secondaryCallback = AppConstants.secondaryApiClient;
        statusListener = AppConstants.ipayService;
        session = new SessionStore(getApplicationContext());
        pDialog = new ProgressDialog(this);
        // Non-cancelable, so the user cannot dismiss the wait dialog; only `hideProgress` in
        // `onResult` removes it.
        pDialog.setCancelable(false);

        coordinatorLayout = findViewById(R.id.coordinatorprofile);
         toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        payingto=findViewById(R.id.name);
        bname=findViewById(R.id.bankname);
        accname=findViewById(R.id.acname);
        acno=findViewById(R.id.acno);
        ifsc=findViewById(R.id.ifsc);
        try {

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Each extra is cast to String, so a non-String value under one of these keys
                // throws ClassCastException, which the outer catch swallows and the rest of the
                // setup is skipped.
                beneficiaryId = (String)extras.get(AppConstants.keyBid);
                accountName = (String)extras.get(AppConstants.keyAcNameEko);
                accountNumber = (String)extras.get(AppConstants.keyAcNoEko);
                ifscCode = (String)extras.get(AppConstants.keyIfscEko);
                transferRef = (String)extras.get(AppConstants.keyMob);
                bankName= (String) extras.get(AppConstants.keyBankEko);

                payingto.setText("Paying to \n"+accountName);
                bname.setText("Bank Name. : "+bankName);
                accname.setText("A/C Name : "+accountName);
                acno.setText("A/C Number : "+accountNumber);
                ifsc.setText("IFSC Code : "+ifscCode);
            }

            radioGroup = findViewById(R.id.radiogroup);
            // Uses substring matching on the configured string. For example, "IMPS,NEFT" makes
            // only the IMPS and NEFT radio buttons visible, while the others keep their layout
            // visibility.
            if(AppData.config.getPaymentModes().length()>0){

                if(AppData.config.getPaymentModes().contains("IMPS"))
                    findViewById(R.id.imps).setVisibility(View.VISIBLE);
                if(AppData.config.getPaymentModes().contains("NEFT"))
                    findViewById(R.id.neft).setVisibility(View.VISIBLE);
                if(AppData.config.getPaymentModes().contains("RTGS"))
                    findViewById(R.id.rtgs).setVisibility(View.VISIBLE);
                if(AppData.config.getPaymentModes().contains("UPI"))
                    findViewById(R.id.upi).setVisibility(View.VISIBLE);

            }else{
                paymentMode="IMPS";
            }

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    // Maps the checked radio button to the mode string sent in the request; an id
                    // that matches none of these leaves the previous mode in place.
                    if(checkedId==R.id.imps)
                        paymentMode="IMPS";
                    else  if (checkedId==R.id.neft)
                        paymentMode="NEFT";
                    else  if(checkedId==R.id.rtgs)
                        paymentMode="RTGS";
                    else  if (checkedId==R.id.upi)
                        paymentMode="UPI";

                }
            });

            idNumberEdittext=findViewById(R.id.input_idnumber);
            idNumberError=findViewById(R.id.errorinputidnumber);
            idProofSpinner = (Spinner) findViewById(R.id.select_idprooftype);
            idProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    try {
                        // The selected label itself becomes `idProofType`, so the spinner's
                        // entries must match the strings compared in `validateIdProof` exactly.
                        idProofType = idProofSpinner.getSelectedItem().toString();
                        // Only a real choice changes the hint; picking the sentinel again leaves
                        // the previous hint in place.
                        if (!idProofType.equals("--Select ID Proof Type--")){
                            idNumberEdittext.setHint(idProofType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            amountEdittext = findViewById(R.id.input_amt);
            amtError = findViewById(R.id.errorinputamt);
            findViewById(R.id.btn_transfer).setOnClickListener(this);
            // The watcher validates live as the user types the amount.
            amountEdittext.addTextChangedListener(new ClareTransferActivity.AmountTextWatcher(amountEdittext));

        } catch (Exception e) {
            // Any failure here, such as a missing view or a bad extra cast, stops the remaining
            // listeners from being attached, but the activity stays open.
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_transfer) {
                try {
                    // Short-circuit order: the ID proof is checked first, then the amount (each
                    // one shows its own error and focuses its field), and the beneficiary id last,
                    // with no message when it is null.
                    if (validateIdProof() && validateAmountField() && beneficiaryId!=null) {

                        // The confirmation shows the account number as the title, the account name
                        // as the message, and the amount with the rupee prefix as the positive
                        // button, so the user confirms all three before anything is sent.
                        new PopupDialog.DialogBuilder(c)
                                .setTitleColor(Color.parseColor(AppConstants.colorWhite))
                                .setTitle(accountNumber)
                                .setMessage(accountName)
                                .setNegativeText(getResources().getString(R.string.cancel))
                                .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                                .setPositiveText(AppConstants.rupeePrefix+amountEdittext.getText().toString().trim())
                                .setPositiveColor(Color.parseColor(AppConstants.colorGreen))
                                .setStyle(DialogStyle.POP)
                                .setCancelable(false)
                                .setIcon(ContextCompat.getDrawable(c, R.drawable.invoice), DialogVisibility.Visible)
                                .setPositiveCallback(new DialogCallback() {
                                    @Override
                                    public void onClick() {

                                        // With no ID proof chosen, empty strings are sent for both
                                        // the type and the number, so the request map always holds
                                        // both keys.
                                        if (idProofType.equals("--Select ID Proof Type--")){
                                            sendTransfer(beneficiaryId,amountEdittext.getText().toString().trim(),paymentMode,"","");
                                        }else{
                                            sendTransfer(beneficiaryId,amountEdittext.getText().toString().trim(),paymentMode,idProofType,idNumberEdittext.getText().toString().trim());

                                        }
                                    }
                                })
                                .setNegativeCallback(new DialogCallback() {
                                    @Override
                                    public void onClick() {

                                        // Cancelling clears both inputs, and the amount watcher
                                        // then hides the amount error.
                                        idNumberEdittext.setText("");
                                        amountEdittext.setText("");


                                    }
                                })
                                .show();



                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the wait dialog and posts the transfer with the session token and customer number; the
     * response arrives asynchronously in `onResult` through `l`. When offline it only shows a
     * warning, and no progress dialog is opened.
     */
    private void sendTransfer(String bid,String AmountToTransfer,String typeOfTransfer,String idprooftype,String idprooftypenumber) {
        try {
            if (NetworkUtils.Companion.isConnected(c)) {
                pDialog.setMessage("Please wait...");
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyTransferer, session.getCustomerNo());
                params.put(AppConstants.keyBidDmt, bid);
                params.put(AppConstants.keyAmountValue, AmountToTransfer);
                params.put(AppConstants.keyType, typeOfTransfer);
                // Both ID fields are always present; they hold empty strings when no ID proof was
                // selected.
                params.put(AppConstants.keyIdProofType, idprooftype);
                params.put(AppConstants.keyIdProofNumber, idprooftypenumber);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                TransferRequester.getInstance(c).sendRequest(l,AppConstants.dmtInitiateImpsUrl,params);

            }else {
                new SweetAlertDialog(c, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks the trimmed amount against the configured bounds, which are parsed as doubles. For
     * example, with a min of "100" and a max of "25000", an input of "50" fails the lower bound
     * and shows the config's validation message. Non-numeric text makes `parseDouble` throw, and
     * that is left to the caller's catch. The bounds are inclusive, and the error is hidden only
     * when every check passes.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateAmountField() {
        if (amountEdittext.getText().toString().trim().length() < 1) {
            amtError.setText(getString(R.string.err_amt));
            amtError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(amountEdittext);
            return false;
        } else if (Double.parseDouble(amountEdittext.getText().toString().trim()) < Double.parseDouble(AppData.config.getMinamt())) {
            amtError.setText("" + AppData.config.getValidationmessage());
            amtError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(amountEdittext);
            return false;
        } else if (Double.parseDouble(amountEdittext.getText().toString().trim()) > Double.parseDouble(AppData.config.getMaxamt())) {
            amtError.setText("" + AppData.config.getValidationmessage());
            amtError.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(amountEdittext);
            return false;
        }
        amtError.setVisibility(View.GONE);
        return true;
    }

    /**
     * Returns true when no ID type is selected, so ID proof is optional. For a known type, the
     * field must hold at least 12 characters for Aadhaar, pass `isValidPan` for PAN, or hold at
     * least 15 characters for the "Driving License Numbe" label. Any other label passes unchecked.
     * Errors display the type name itself.
     */
    private boolean validateIdProof() {
        try {
            if (!idProofType.equals("--Select ID Proof Type--")) {
                if (idProofType.equals("Aadhaar Card Number")) {
                    if (idNumberEdittext.getText().toString().trim().length() < 1) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberEdittext);
                        return false;
                    } else if (idNumberEdittext.getText().toString().trim().length() < 12) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberEdittext);
                        return false;
                    }
                    idNumberError.setVisibility(View.GONE);


                }else if (idProofType.equals("PanCard Number")) {
                    if (idNumberEdittext.getText().toString().trim().length() < 1) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberEdittext);
                        return false;
                    } else if (!InputValidator.isValidPan(idNumberEdittext.getText().toString().trim())) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberEdittext);
                        return false;
                    }
                    idNumberError.setVisibility(View.GONE);


                }else if (idProofType.equals("Driving License Numbe")) {
                    if (idNumberEdittext.getText().toString().trim().length() < 1) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberEdittext);
                        return false;
                    } else if (idNumberEdittext.getText().toString().trim().length() < 15) {
                        idNumberError.setText("" + idProofType);
                        idNumberError.setVisibility(View.VISIBLE);
                        focusAndShowKeyboard(idNumberEdittext);
                        return false;
                    }
                    idNumberError.setVisibility(View.GONE);


                }
            }

        } catch (Exception e) {
            // Any exception counts as invalid, so the confirmation popup is not shown.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Posts a token check with this activity as listener, so its reply also arrives in `onResult`
     * and goes through the same status branches and listener refresh.
     */
    private void fetchAccountDetails() {
        try {
            if (NetworkUtils.Companion.isConnected(c)) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                LoginRequester.getInstance(getApplicationContext()).postRequest(l,AppConstants.verifyTokenUrl, params);


            }else {
                new SweetAlertDialog(c, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);

        }
    }

    /**
     * Raises the keyboard only when the view actually takes focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onResult(String s, String m) {
        try {
            hideProgress();
            if (s.equals("00")) {
                new SweetAlertDialog(c, SweetAlertDialog.SUCCESS_TYPE).setTitleText(getString(R.string.success)).setContentText(m).show();
                idProofType = "--Select ID Proof Type--";
                // Resetting the spinner to position 0 relies on the first entry being the
                // sentinel; `idProofType` is also reset directly so the state is correct before
                // the spinner callback runs.
                idProofSpinner.setSelection(0);
                idNumberEdittext.setText("");
                amountEdittext.setText("");

                // The token check's own response re-enters this method and leads to one more round
                // of listener refreshes.
                fetchAccountDetails();

        } else if (s.equals("SUCCESS")){
            if (transferCallback != null) {
                transferCallback.refresh(session, null, "", "");
            }
            if (secondaryCallback != null) {
                secondaryCallback.refresh(session, null, "", "");
            }
            if (statusListener != null) {
                // This update runs before the common refresh below, which then calls `update`
                // again with empty strings, so the empty values are the last ones the listener
                // receives.
                statusListener.update("0", "0","0");
            }

        } else  if (s.equals("PENDING")) {
            // A pending transfer is shown with a success-style dialog titled "Accepted", and the
            // form is reset as for a completed transfer.
            new SweetAlertDialog(c, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Accepted").setContentText(m).show();

            idProofType = "--Select ID Proof Type--";
            idProofSpinner.setSelection(0);
            idNumberEdittext.setText("");
            amountEdittext.setText("");
            fetchAccountDetails();
        }else if (s.equals("FAILED")){
            new SweetAlertDialog(c, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(m).show();

            idProofType = "--Select ID Proof Type--";
            idProofSpinner.setSelection(0);
            idNumberEdittext.setText("");
            amountEdittext.setText("");
            fetchAccountDetails();

        }else  if (s.equals("ERROR")){
            (new SweetAlertDialog(c, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(m)).show();


        } else {
            (new SweetAlertDialog(c, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(m)).show();

        }

            // Listeners are refreshed after every response
            if (transferCallback != null) {
                transferCallback.refresh(session, null, "", "");
            }
            if (secondaryCallback != null) {
                secondaryCallback.refresh(session, null, "", "");
            }
            if (statusListener != null) {
                // Every response, including errors and unknown codes, ends with empty values sent
                // to the status listener.
                statusListener.update("", "","");
            }



        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }


    /**
     * Guards against showing the dialog twice when requests overlap.
     */
    private void showProgress() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideProgress() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Watches only the amount field; the id check keeps the watcher inert if it is ever attached
     * to another view.
     */
    private class AmountTextWatcher implements TextWatcher {

        View twView;

        private AmountTextWatcher(View fv) {

            twView = fv;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (twView.getId() == R.id.input_amt) {
                try {
                    if (!amountEdittext.getText().toString().trim().isEmpty()) {
                        // A lone "0" is cleared at once. This re-enters `onTextChanged` with empty
                        // text, which hides the error. Other values such as "05" still go through
                        // validation.
                        if (amountEdittext.getText().toString().trim().equals("0")) {
                            amountEdittext.setText("");
                        } else {
                            // Validation runs on every keystroke, so a partly typed amount below
                            // the minimum shows the error until it reaches range; a non-numeric
                            // value makes `parseDouble` throw, which is logged below.
                            validateAmountField();
                        }
                    } else {
                        amtError.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    ErrorReporter.getInstance().log(TAG);
                    ErrorReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }


}
