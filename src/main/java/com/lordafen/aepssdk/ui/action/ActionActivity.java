/*
 * Collects the inputs for one biometric banking transaction and hands them to the fingerprint scan
 * screen. The action string in the launching Intent picks a transaction type and a numeric mode.
 * Bank and device come back from bottom sheets through the two listener methods, and mobile,
 * Aadhaar and amount are read from the layout. Submitting validates these and sends them as extras
 * to ScanFingerPrintActivity; onActivityResult then reads the outcome from the SDK singleton and
 * shows a message or opens the mini statement screen.
 */
package com.lordafen.aepssdk.ui.action;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;

import app.selection.BankSelectionSheet;
import app.selection.DeviceSelectionSheet;
import selection.MessageDialog;
import selection.SelectionViewModel;

import com.lordafen.aepssdk.data.Bank;
import com.lordafen.aepssdk.data.Device;
import com.lordafen.aepssdk.data.ProcessAepsResponse;
import com.lordafen.aepssdk.data.ResponseData;
import com.lordafen.aepssdk.ui.scan.ScanFingerPrintActivity;
import com.lordafen.aepssdk.ui.statement.DisplayMiniStatementActivity;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import com.google.gson.Gson;

import sdk.AepsSdk;

import util.ActivityRequestCodes;
import util.ValidationUtils;

import kotlin.text.StringsKt;

import kotlin.Lazy;

import java.util.HashMap;

/**
 * Guides the user through AEPS transaction setup by capturing bank, device, and amount details.
 */
public final class ActionActivity extends AppCompatActivity
        implements BankSelectionSheet.OnBankSelectionListener,
        DeviceSelectionSheet.OnDeviceSelectionListener {
    /**
     * Null until a bank is picked in the sheet; validateInputs refuses to submit while it is null.
     */
    public Bank selectedBank;
    /**
     * Null until a device is picked; validateInputs checks it last, after all text fields pass.
     */
    public Device selectedDevice;
    public String transactionType;
    /**
     * Modes used across the activity: 2 withdrawal, 3 the DAP type, 4 balance enquiry, 5 mini
     * statement, and 1 the default kept for the other or an unmatched action.
     */
    public int transactionMode;
    public final Lazy viewModel;

    /**
     * Companion object for launching [ActionActivity] with context and action type.
     */
    public static final class Companion {
        public Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Clears the response stored in the SDK singleton before launching, so onActivityResult
         * cannot pick up one from an earlier transaction. The action string becomes both the title
         * and the selector for the transaction type.
         */
        public final void start(Context context, String action) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(action, "action");
            AepsSdk.AepsSdkInstance.getInstance().setProcessAepsResponse(null);
            Intent intent = new Intent(context, ActionActivity.class);
            intent.putExtra(ActivityRequestCodes.IntentExtraKeys.INSTANCE.getActionKey(), action);
            context.startActivity(intent);
        }
    }

    public static final Companion companion = new Companion(null);

    public ActionActivity() {
        ComponentActivity componentActivity = this;

        DefaultFactoryProducer defaultFactoryProducer = new DefaultFactoryProducer(componentActivity);

        ViewModelStoreProducer viewModelStoreProducer = new ViewModelStoreProducer(componentActivity);

        // ViewModelLazy builds the SelectionViewModel from the activity's store and default
        // factory on first access, not here in the constructor.
        this.viewModel = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(SelectionViewModel.class),
                viewModelStoreProducer,
                defaultFactoryProducer
        );
        // Defaults kept when the action string matches none of the known actions.
        this.transactionType = "CASH_WITHDRAW";
        this.transactionMode = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before applyTransactionType and setupClickListeners, which both
        // look up views in it; the bank sheet then opens immediately.
        setContentView(LayoutIds.actionActivityLayout);
        applyTransactionType();
        setupClickListeners();
        resetSession();
        showBankDialog();
    }

    /**
     * Updates UI labels and transaction mode based on the user-selected transaction type.
     */
    @SuppressLint("SetTextI18n")
    public final void applyTransactionType() {
        String actionType = getIntent().getStringExtra(ActivityRequestCodes.IntentExtraKeys.INSTANCE.getActionKey());

        // Each branch compares the extra with a string resource; a null or unmatched extra falls
        // through with the defaults and is still used as the title.
        if (Intrinsics.areEqual(actionType, getString(StringIds.cashWithdrawal))) {
            transactionMode = 2;
            transactionType = "WAP";
        } else if (Intrinsics.areEqual(actionType, getString(StringIds.dapAction))) {
            transactionMode = 3;
            transactionType = "DAP";
        } else if (Intrinsics.areEqual(actionType, getString(StringIds.balanceEnquiry))) {
            transactionMode = 4;
            transactionType = "BAP";
            // Balance enquiry asks for no amount, so the field is hidden and preset to 10, which
            // the submit handler then sends as the amount.
            TextInputLayout amountTextField = (TextInputLayout) _$_findCachedViewById(ViewIds.amountTextField);
            Intrinsics.checkNotNullExpressionValue(amountTextField, "amountTextField");
            amountTextField.setVisibility(View.GONE);

            EditText amountEdit = ((TextInputLayout) _$_findCachedViewById(ViewIds.amountTextField)).getEditText();
            if (amountEdit != null) {
                amountEdit.setText("10");
            }
        } else if (Intrinsics.areEqual(actionType, getString(StringIds.miniStatement))) {
            // Mini statement hides and presets the amount the same way as balance enquiry.
            transactionMode = 5;
            transactionType = "SAP";
            TextInputLayout amountTextField = (TextInputLayout) _$_findCachedViewById(ViewIds.amountTextField);
            Intrinsics.checkNotNullExpressionValue(amountTextField, "amountTextField");
            amountTextField.setVisibility(View.GONE);

            EditText amountEdit = ((TextInputLayout) _$_findCachedViewById(ViewIds.amountTextField)).getEditText();
            if (amountEdit != null) {
                amountEdit.setText("10");
            }
        } else if (Intrinsics.areEqual(actionType, getString(StringIds.otherAction))) {
            // Keeps the default transaction type and mode.
        }

        TextView titleTextView = (TextView) _$_findCachedViewById(ViewIds.titleTextView);
        Intrinsics.checkNotNullExpressionValue(titleTextView, "titleTextView");
        titleTextView.setText(actionType);
    }

    @Override
    public void onBankSelected(Bank bank) {
        Intrinsics.checkNotNullParameter(bank, "bank");
        // Called back by the bank sheet; the label is updated at once so the choice is visible.
        setSelectedBank(bank);
    }

    /**
     * Stores the bank selection from the dialog and refreshes the UI.
     */
    public final void setSelectedBank(Bank bank) {
        selectedBank = bank;

        TextView bankNameTextView = (TextView) _$_findCachedViewById(ViewIds.bankNameTextView);
        Intrinsics.checkNotNullExpressionValue(bankNameTextView, "bankNameTextView");
        bankNameTextView.setText(bank.getBank_name());
    }

    @Override
    public void onDeviceSelected(Device device) {
        Intrinsics.checkNotNullParameter(device, "device");
        // Same pattern as onBankSelected, for the device sheet.
        setSelectedDevice(device);
    }

    /**
     * Stores the chosen biometric device and updates the device name label.
     */
    public final void setSelectedDevice(Device device) {
        selectedDevice = device;

        TextView deviceNameTextView = (TextView) _$_findCachedViewById(ViewIds.deviceNameTextView);
        Intrinsics.checkNotNullExpressionValue(deviceNameTextView, "deviceNameTextView");
        deviceNameTextView.setText(device.getDevice_name());
    }

    /**
     * Wires the click handlers for interactive elements.
     */
    public final void setupClickListeners() {
        ((LinearLayout) _$_findCachedViewById(ViewIds.selectBankLayout)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Reopening the sheet lets the user replace an earlier bank choice.
                        showBankDialog();
                    }
                });

        ((LinearLayout) _$_findCachedViewById(ViewIds.selectDeviceLayout)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        showDeviceDialog();
                    }
                });

        ((ImageView) _$_findCachedViewById(ViewIds.backImageView)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        finish();
                    }
                });

        ((Button) _$_findCachedViewById(ViewIds.submitButton)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // On failure validateInputs has already shown its toast; on success it may
                        // also have opened the device app's store page before the scan screen
                        // starts.
                        if (validateInputs()) {
                            Intent intent = new Intent(ActionActivity.this, ScanFingerPrintActivity.class);
                            ActivityRequestCodes.IntentExtraKeys keys = ActivityRequestCodes.IntentExtraKeys.INSTANCE;

                            intent.putExtra(keys.getDeviceNameKey(), selectedDevice.getDevice_name());

                            // The bank travels as a Gson JSON string that the scan screen must
                            // parse back; the mode travels as a string, so mode 4 becomes "4".
                            intent.putExtra(keys.getBankKey(), new Gson().toJson(selectedBank));
                            intent.putExtra(keys.getTransactionTypeKey(), transactionType);
                            intent.putExtra(keys.getTransactionModeKey(), String.valueOf(transactionMode));
                            String mobileKey = keys.getMobileKey();

                            EditText etmob = ((TextInputLayout) _$_findCachedViewById(ViewIds.mobileTextField)).getEditText();
                            intent.putExtra(mobileKey, String.valueOf(etmob != null ? etmob.getText() : null));
                            String aadharKey = keys.getAadharKey();
                            EditText etAadhar = ((TextInputLayout)
                                    _$_findCachedViewById(ViewIds.aadharTextField)).getEditText();
                            intent.putExtra(aadharKey, String.valueOf(etAadhar != null ? etAadhar.getText() : null));
                            String amountKey = keys.getAmountKey();
                            EditText etAmount = ((TextInputLayout)
                                    _$_findCachedViewById(ViewIds.amountTextField)).getEditText();
                            intent.putExtra(amountKey, String.valueOf(etAmount != null ? etAmount.getText() : null));

                            // The request code lets onActivityResult tell this scan result apart.
                            startActivityForResult(intent, ActivityRequestCodes.SCAN_FINGERPRINT.getRequestCode());
                        }
                    }
                });
    }

    /**
     * Resets the shared SDK state before a new transaction.
     */
    public final void resetSession() {
        AepsSdk.AepsSdkInstance.getInstance().reset();
    }

    /**
     * Shows the bank selection dialog.
     */
    public final void showBankDialog() {
        BankSelectionSheet sheet = BankSelectionSheet.Companion.create();

        sheet.setOnBankSelectionListener(this);
        // A new sheet is built on every call and reports back through onBankSelected.
        sheet.show(getSupportFragmentManager(), "select_bank");
    }

    /**
     * Shows the device selection dialog.
     */
    public final void showDeviceDialog() {
        DeviceSelectionSheet sheet = DeviceSelectionSheet.Companion.create();
        sheet.setOnDeviceSelectionListener(this);
        sheet.show(getSupportFragmentManager(), "select_device");
    }

    /**
     * Validates Aadhaar, mobile, amount, bank, and device inputs before scanning.
     */
    public final boolean validateInputs() {
        // Checks run in a fixed order and the first failure picks the toast: bank, Aadhaar,
        // mobile, amount for mode 2 only, then device. Example: a chosen bank with an 11-character
        // Aadhaar entry gives the invalid Aadhaar message, and nothing later is checked.
        int messageRes = 0;
        if (selectedBank == null) {
            messageRes = StringIds.selectBankError;
        } else {
            EditText etAadhr = ((TextInputLayout) _$_findCachedViewById(ViewIds.aadharTextField)).getEditText();

            Editable aadharEd = etAadhr != null ? etAadhr.getText() : null;
            EditText aadharEdit;
            Editable aadharText;

            // The Aadhaar entry must be non-empty and exactly 12 characters; its characters are
            // not checked here.
            if (!TextUtils.isEmpty(aadharEd) &&
                    (aadharEdit = ((TextInputLayout) _$_findCachedViewById(ViewIds.aadharTextField)).getEditText()) != null &&
                    (aadharText = aadharEdit.getText()) != null &&
                    aadharText.length() == 12) {
                EditText mobile = ((TextInputLayout) _$_findCachedViewById(ViewIds.mobileTextField)).getEditText();

                Editable mobileEd = mobile != null ? mobile.getText() : null;

                // The mobile number is only checked for being non-empty, not for its length.
                if (!TextUtils.isEmpty(mobileEd)) {
                    // Only mode 2 demands an amount; other modes preset it or send the field as
                    // entered.
                    if (transactionMode == 2) {
                        EditText amounttxt = ((TextInputLayout) _$_findCachedViewById(ViewIds.amountTextField)).getEditText();
                        Editable amountEd = amounttxt != null ?
                                amounttxt.getText() : null;

                        if (TextUtils.isEmpty(amountEd)) {
                            messageRes = StringIds.amountRequiredError;

                            // This path shows its toast and returns directly instead of reaching
                            // the shared toast below.
                            Toast.makeText(ActionActivity.this, messageRes, Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                    if (selectedDevice != null) {
                        // Passing every check runs the installed-app check and still returns true,
                        // so the scan screen starts as well.
                        launchDeviceApp();
                        return true;
                    } else {
                        messageRes = StringIds.selectDeviceError;
                    }
                } else {
                    messageRes = StringIds.mobileRequiredError;
                }
            } else {
                messageRes = StringIds.invalidAadharError;
            }
        }

        Toast.makeText(ActionActivity.this, messageRes, Toast.LENGTH_LONG).show();
        return false;
    }

    public HashMap _$_findViewCache;

    /**
     * Caches each view by id after its first findViewById, so repeated lookups skip the view
     * search; a lookup that found nothing is stored as null and is searched again next time.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    /**
     * Opens the Play Store page of the selected device's RD service app when it is not installed.
     */
    public final void launchDeviceApp() {
        // Each known device name, compared with its string resource, selects the package of its
        // service app for the check below.
        String packageNameToOpen = "";
        String deviceNameName = selectedDevice.getDevice_name();

        if (Intrinsics.areEqual(deviceNameName, getString(StringIds.mantraDevice))) {
            packageNameToOpen = "com.mantra.rdservice";
        } else if (Intrinsics.areEqual(deviceNameName, getString(StringIds.sclDevice))) {
            packageNameToOpen = "com.scl.rdservice";
        } else if (Intrinsics.areEqual(deviceNameName, getString(StringIds.evoluteDevice))) {
            packageNameToOpen = "com.evolute.rdservice";
        } else if (Intrinsics.areEqual(deviceNameName, getString(StringIds.precisionDevice))) {
            packageNameToOpen = "com.precision.pb510.rdservice";
        } else if (Intrinsics.areEqual(deviceNameName, getString(StringIds.secugenDevice))) {
            packageNameToOpen = "com.secugen.rdservice";
        } else if (Intrinsics.areEqual(deviceNameName, getString(StringIds.acplDevice))) {
            packageNameToOpen = "com.acpl.registersdk";
        }

        // When that app is missing, an ACTION_VIEW Intent with a market details URI opens its
        // store page; nothing happens when it is installed.
        if (!ValidationUtils.INSTANCE.isAppInstalled(this, packageNameToOpen)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageNameToOpen));
            this.startActivity(intent);
        }
    }

    /**
     * Receives the fingerprint scanner result and shows the outcome, or opens the mini statement
     * for successful mini statement transactions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Needs both the OK result and the scan request code; the cancel block further down checks
        // only the result code.
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityRequestCodes.SCAN_FINGERPRINT.getRequestCode()) {
            // The scan screen leaves its response in the SDK singleton, so the result Intent is
            // not read on this path.
            ProcessAepsResponse processAepsResponse = AepsSdk.AepsSdkInstance.getInstance().getProcessAepsResponse();

            if (processAepsResponse != null) {
                String message;
                // Status code TXN counts as success; any other code shows the response's status
                // text instead.
                if (Intrinsics.areEqual(processAepsResponse.getStatuscode(), "TXN")) {
                    EditText amountText = ((TextInputLayout) _$_findCachedViewById(ViewIds.amountTextField)).getEditText();
                    // Modes 4 and 5 keep the amount, so their hidden preset of 10 survives for the
                    // next submission.
                    if (amountText != null && transactionMode != 4 && transactionMode != 5) {
                        amountText.setText("");
                    }

                    EditText mobileText = ((TextInputLayout) _$_findCachedViewById(ViewIds.mobileTextField)).getEditText();
                    if (mobileText != null) {
                        mobileText.setText("");
                    }

                    EditText aadharTxt = ((TextInputLayout) _$_findCachedViewById(ViewIds.aadharTextField)).getEditText();
                    if (aadharTxt != null) {
                        aadharTxt.setText("");
                    }

                    // Writing the data payload to JSON and parsing it back turns whatever getData
                    // returns into a typed ResponseData.
                    Object responseData = new Gson()
                            .fromJson(new Gson().toJson(processAepsResponse.getData()),
                                    ResponseData.class);

                    Intrinsics.checkNotNullExpressionValue(responseData, "Gson().fromJson(\n       \u2026                        )");

                    ResponseData responseDetails = (ResponseData) responseData;
                    message = "";

                    // Mode 2 gives the cash handover text with amount and balance, mode 4 only the
                    // balance, and every other mode the success text with amount and balance.
                    if (this.transactionMode != 2) {
                        if (this.transactionMode == 4) {
                            StringBuilder sb = new
                                    StringBuilder();

                            sb.append("Bank Balance\n\n\u20b9 ");
                            sb.append(responseDetails.getBalance());
                            sb.append(" \n\nTransaction ID : ");
                            sb.append(responseDetails.getWallet_txn_id());
                            sb.append('\n');
                            message = sb.toString();
                        } else {
                            StringBuilder sb = new
                                    StringBuilder();

                            sb.append("Transaction Successful\n\n\u20b9 ");
                            sb.append(responseDetails.getAmount());
                            sb.append(" \n\nBank Balance \u20b9 ");
                            sb.append(responseDetails.getBalance());
                            sb.append(" \n\nTransaction ID : ");
                            sb.append(responseDetails.getWallet_txn_id());
                            sb.append('\n');
                            message = sb.toString();
                        }
                    } else {
                        StringBuilder sb = new
                                StringBuilder();

                        sb.append("Cash Withdrawal\n\n \u20b9");
                        sb.append(responseDetails.getAmount());
                        sb.append(" \n\nBank Balance \u20b9 ");
                        sb.append(responseDetails.getBalance());
                        sb.append(" \n \n\nTransaction ID : ");
                        sb.append(responseDetails.getWallet_txn_id());
                        sb.append(" \n\n Please handover \u20b9");
                        sb.append(responseDetails.getAmount());
                        sb.append("  in CASH to the customer");
                        message = sb.toString();
                    }
                } else {
                    message = processAepsResponse.getStatus();
                }

                MessageDialog messageDialog = MessageDialog.Companion.newInstance(message);

                // A successful mini statement skips the dialog and passes the whole response,
                // serialized to JSON, to the statement screen; other outcomes show the message in
                // a dialog whose OK does nothing more.
                if (this.transactionMode == 5 && Intrinsics.areEqual(processAepsResponse.getStatuscode(), "TXN")) {
                    DisplayMiniStatementActivity.Launcher launcher = DisplayMiniStatementActivity.companion;
                    Gson gson = new Gson();
                    Object responseJson = gson.toJson(processAepsResponse);
                    Intrinsics.checkNotNullExpressionValue(responseJson, "Gson().toJson(processAepsResponse)");
                    launcher.start(this, (String) responseJson);
                } else {
                    messageDialog.setOnOkButtonClickListener(new ResultOkListener());
                    messageDialog.show(getSupportFragmentManager(),
                            "displayMessageDialog");
                }
            } else {
                // Without a stored response there is nothing to show, so a generic error toast
                // appears and the activity closes.
                Toast.makeText(this, getString(StringIds.genericError), Toast.LENGTH_LONG).show();
                this.finish();
            }
        }

        // Any cancelled result reaches this block, whatever the request code; the text comes from
        // the result Intent's error extra, falling back to the generic error when missing or
        // blank, and OK closes the activity.
        if (resultCode == Activity.RESULT_CANCELED) {
            String responseString = null;
            if (data != null) {
                responseString = data.getStringExtra(ActivityRequestCodes.IntentExtraKeys.INSTANCE.getErrorMessageKey());
            }

            String message = (responseString == null || StringsKt.isBlank(responseString)) ? getString(StringIds.genericError) : responseString;

            MessageDialog messageDialog = MessageDialog.Companion.newInstance(String.valueOf(message));

            MessageDialog.OnOkButtonClickListener okButtonClickListener = new MessageDialog.OnOkButtonClickListener() {
                @Override
                public void onOkButtonClicked() {
                    ActionActivity.this.finish();
                }
            };

            messageDialog.setOnOkButtonClickListener(okButtonClickListener);
            messageDialog.show(getSupportFragmentManager(),
                    "resultCancelDialog");
        }

    }

}
