/*
 * Runs a DTH recharge screen: the user enters a subscriber number, an amount and up to two extra
 * fields defined by the operator, and each input is checked as it is typed. onCreate reads the
 * operator code, name and icon from the launching intent. It then applies the matching enabled
 * AppData operator entry to set length and amount limits, input types, labels and which extra
 * fields appear, and parses the session's DTH operator JSON to decide whether the customer-info,
 * heavy-refresh and plan buttons are shown. The recharge button runs the validators in order, asks
 * for confirmation and fetches a token, then either opens the PIN screen or posts the recharge
 * directly. Replies arrive through onRechargeResult for recharges and through onResult for
 * lookups, and both first dismiss the one shared progress dialog.
 */
package com.raldelix.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import recharge.RechargeRequest;
import app.session.SessionStore;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import data.AppData;
import image.ImageLoader;

import helper.DthHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import confirm.ConfirmDialog;

import com.raldelix.R;
import com.raldelix.model.RechargeBean;
import com.raldelix.plan.activity.PlanActivity;
import com.raldelix.secure.TransactionPinActivity;

import dth.DthHeavyRefreshRequest;
import dth.DthInfoRequest;
import dth.DthMobileInfoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.DthOperator;

import org.json.JSONArray;
import org.json.JSONObject;

import payment.PaymentHelper;

import listener.RechargeListener;
import listener.ResponseListener;

import token.TokenCallback;
import token.TokenProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Serves as its own click listener, recharge-reply listener, lookup-reply listener, plan-selection
 * callback (DthHelper) and balance-refresh callback (PaymentHelper). onCreate also stores the
 * instance in static AppConstants slots, so other screens call back into whichever instance was
 * created last.
 */
public class DthActivity extends AppCompatActivity implements View.OnClickListener, RechargeListener, ResponseListener, DthHelper,
        PaymentHelper {

    private static final String TAG = DthActivity.class.getSimpleName();
    /**
     * Defaults to "Recharge" and is replaced by the keyPlanType intent extra. updateBalance
     * matches it against AppData.providerTypes to decide which wallet balance to show.
     */
    private String providerType = "Recharge";
    private String operatorName = "";
    /**
     * Operator code from the intent. It selects the AppData operator config, filters the dropdown
     * options by id, finds the DTH operator JSON entries and is sent as the operator parameter of
     * both recharges and mobile lookups.
     */
    private String providerCode = "";
    private String opIcon = "";
    private String serviceType = "DTH";
    private Context context;
    private ProgressDialog progressDialog;
    private EditText numberInput, amountInput, mobileInput;
    private TextView numberError,customerLabel, operatorText, amountError, mobileError, balanceText;
    private Button rechargeButton;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private ImageView iconView;
    private SessionStore session;
    private RechargeListener apiListener;
    private ResponseListener dfListener;
    private TextView marqueeText;
    private TextView customerNameView, planStatusView, planNameView, planBalanceView, monthlyRechargeView, nextRechargeDateView;
    private List<DthOperator> operators;
    /**
     * loadPlanInfo fills both from the session's DTH operator JSON: planOperator gets the entry's
     * code and planCode gets its operator name. Both are passed to PlanActivity, and planCode also
     * starts the summary text sent to the PIN screen.
     */
    private String planOperator = "", planCode = "";
    /**
     * loadCustomerInfo sets this and heavyCustomerCode to the same custinfo value, and each is
     * substituted for the operator placeholder in its lookup URL template.
     */
    private String customerInfoCode = "";
    private String heavyCustomerCode = "";
    /**
     * Fallback limits that apply when no enabled AppData operator matches providerCode. The number
     * bounds are inclusive character counts, and the amount bounds are compared as doubles, so 1
     * and 100000 are both accepted by default.
     */
    private int numberMinLength = 1, numberMaxLength = 16, amountMin = 1, amountMax = 100000;
    private boolean fetchBillEnabled = false;
    private LinearLayout field1Layout, field2Layout,mobileLayout;
    private EditText field1Input, field2Input;
    private TextView field1Error, field2Error;
    private LinearLayout field1DropLayout, field2DropLayout;
    private EditText field1Dropdown, field2Dropdown;
    /**
     * Display names offered in the pickers. The load methods replace the list object, and the
     * search filter replaces it again with the filtered list, so a tapped position always indexes
     * whichever list was assigned last.
     */
    private ArrayList<String> field1Options, field2Options;
    /**
     * Value (not display name) of the picked dropdown entry. It is sent as field1 or field2 when
     * that field is a dropdown and stays null until an item is tapped.
     */
    private String field1Value, field2Value;

    /**
     * Set once in onCreate from the operator config. Visible plus textbox or dropdown decides
     * which validator applies and where onClick takes each field's value from; mandatory only
     * matters when the field is also visible.
     */
    private boolean field1Visible = false, field1IsDropdown = false, field1IsTextbox = false,
            field2Visible = false, field2IsDropdown = false, field2IsTextbox = false,
            field1Mandatory = false, field2Mandatory = false;
    /**
     * Filled only for dropdown fields. It becomes the picker's search hint and the whole message
     * of the warning when a mandatory dropdown is left empty.
     */
    private String field1Label = "", field2Label = "";

    private ApiClient preferences;
    private DthHelper pinListener;
    private PaymentHelper callbackListener = null;

    /**
     * Picker views shared by both pickers. Each call to a show method reassigns them, so the
     * callbacks act on the most recently built dialog.
     */
    private AlertDialog.Builder dialogBuilder;
    private ListView bankList;
    private ArrayAdapter<String> bankAdapter;
    private TextView ifscSelectView;
    private EditText searchField;

    /**
     * Each message starts as "invalid " and onCreate appends the operator's label to it.
     * mobileMode is "0" while the customer id is typed directly and "1" while the mobile-number
     * lookup row is shown; menu_tab toggles it.
     */
    private String numberErrorMessage = "invalid ", field1ErrorMessage = "invalid ", field2ErrorMessage = "invalid ", amountErrorMessage = "invalid ",mobileMode="0";

    /**
     * PaymentHelper callback. It ignores all of its arguments and only redraws the balance from
     * the session; a failure is logged and the screen stays as it was.
     */
    @Override
    public void notifyUpdate(SessionStore ss, String n, String t, Map<String, String> query) {
        try {
            updateBalance();
        } catch (Exception mise) {
            mise.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(mise);
        }
    }

    /**
     * DthHelper callback carrying the chosen plan amount. Null or empty data leaves the amount
     * alone. Otherwise setting the text fires the amount watcher, which validates it and updates
     * the button label, and the cursor is moved to the end before the field takes focus.
     */
    @Override
    public void onPlanSelected(String data, String name, String slug) {
        try {
            if (data != null && data.length() > 0) {
                amountInput.setText(data);
                amountInput.setSelection(amountInput.length());
                focusView(amountInput);
            }
        } catch (Exception bpe) {
            bpe.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(bpe);
        }
    }

    /**
     * One instance is attached per EditText and branches on that view's id. All work happens in
     * onTextChanged, so errors update on every keystroke, and an emptied field hides its error
     * instead of showing one, so clearing inputs after a recharge or cancel shows no errors.
     */
    public class FieldTextWatcher implements TextWatcher {

        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("NonConstantResourceId")
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                // The number field is only validated when non-empty, so an empty field never shows
                // the length error while typing; the full check still runs when the recharge
                // button is pressed.
                case R.id.input_number:
                    try {
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            numberError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // validateAmount runs before the lone "0" check. Clearing "0" re-enters this
                // watcher with empty text, which hides the error and restores the plain label.
                // Typing "250" instead sets the button to the recharge label, two spaces, the
                // rupee prefix and 250.
                case R.id.input_amount:
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            rechargeButton.setText(getString(R.string.recharges) + "  " + AppConstants.rupeePrefix + amountInput.getText().toString().trim());
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                        rechargeButton.setText(getString(R.string.recharges));
                    }
                    break;
                // Field texts are checked on each change, but validateField1Text and
                // validateField2Text only act when the field is mandatory and a textbox, so other
                // fields never show an error from typing.
                case R.id.input_field1:
                    try {
                        if (!field1Input.getText().toString().trim().isEmpty()) {
                            validateField1Text();
                        } else {
                            field1Error.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.input_field2:
                    try {
                        if (!field2Input.getText().toString().trim().isEmpty()) {
                            validateField2Text();
                        } else {
                            field2Error.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
                // Every keystroke that passes validateMobileNumber (10 or more characters) fires a
                // lookup. Typing an 11-character number therefore sends two requests, one at the
                // tenth character and one at the eleventh, and each reply overwrites the number
                // field through onResult.
                case R.id.input_mobilenumber:
                    try {
                        if (!mobileInput.getText().toString().trim().isEmpty()) {
                            if (validateMobileNumber()) {
                                requestOfferFor(mobileInput.getText().toString().trim());
                            }
                        } else {
                            mobileError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  input_pn");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Opens a searchable list of field 1 names that belong to providerCode. The choice is made by
     * tapping an item: that stores the name in the dropdown field and the entry's value in
     * field1Value. Select and Cancel have empty handlers, so both only close the dialog.
     */
    public void showField1Picker(Context context) {
        try {
            View someView = View.inflate(context, R.layout.abc_unit, null);
            // The options must be loaded before the adapter is built, because loading assigns a
            // new list object to field1Options.
            loadField1Options();

            ifscSelectView = (TextView) someView.findViewById(R.id.ifsc_select);

            bankList = (ListView) someView.findViewById(R.id.banklist);
            bankAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, field1Options);

            searchField = (EditText) someView.findViewById(R.id.search_field);
            searchField.setHint(field1Label);

            searchField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable arg0) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Every change reloads the full option list before filtering, so deleting
                // characters widens the results again instead of filtering an already narrowed
                // list. Each change then builds a fresh adapter over the resulting list.
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    if (cs.length() == 0) {
                        loadField1Options();
                        bankList.setAdapter(new ArrayAdapter<String>(DthActivity.this.context, android.R.layout.simple_list_item_1, field1Options));
                    } else {
                        loadField1Options();
                        ArrayList<String> t = new ArrayList<String>(field1Options.size());
                        for (int i = 0; i < field1Options.size(); i++) {
                            String item = field1Options.get(i);
                            if (item.toLowerCase().contains(cs)) {
                                t.add(item);
                            }
                        }
                        // The freshly loaded list is emptied and the field is pointed at the
                        // filtered list, which the item-click handler then indexes by the tapped
                        // position.
                        field1Options.clear();
                        field1Options = t;
                        bankList.setAdapter(new ArrayAdapter<String>(DthActivity.this.context, android.R.layout.simple_list_item_1, field1Options));
                    }
                    bankAdapter.notifyDataSetChanged();
                }
            });

            bankList.setAdapter(bankAdapter);
            bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppData.fieldOneContents != null && AppData.fieldOneContents.size() > 0) {
                        for (int i = 0; i < AppData.fieldOneContents.size(); i++) {
                            // The tapped name is matched against the whole fieldOneContents list,
                            // not only the entries for providerCode, and the loop stops at the
                            // first entry whose name is equal.
                            if (AppData.fieldOneContents.get(i).getName().equals(field1Options.get(position))) {
                                field1Dropdown.setText(AppData.fieldOneContents.get(i).getName());
                                field1Value = AppData.fieldOneContents.get(i).getValue();
                                ifscSelectView.setText(AppData.fieldOneContents.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            // The Select and Cancel handlers are empty; the AlertDialog dismisses itself when
            // either button is pressed, and the selection has already been stored by the item tap.
            dialogBuilder = new AlertDialog.Builder(context).setView(someView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialogBuilder.create().show();
        } catch (Exception mise) {
            mise.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(mise);
        }
    }

    /**
     * Mirrors showField1Picker for the second field, using fieldTwoContents, field2Options,
     * field2Label and field2Value, so a tap fills field2Dropdown and field2Value.
     */
    public void showField2Picker(Context context) {
        try {
            View someView = View.inflate(context, R.layout.abc_unit, null);
            loadField2Options();

            ifscSelectView = (TextView) someView.findViewById(R.id.ifsc_select);

            bankList = (ListView) someView.findViewById(R.id.banklist);
            bankAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, field2Options);

            searchField = (EditText) someView.findViewById(R.id.search_field);
            searchField.setHint(field2Label);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                    if (cs.length() == 0) {
                        loadField2Options();
                        bankList.setAdapter(new ArrayAdapter<String>(DthActivity.this.context, android.R.layout.simple_list_item_1, field2Options));
                    } else {
                        loadField2Options();
                        ArrayList<String> t = new ArrayList<String>(field2Options.size());
                        for (int i = 0; i < field2Options.size(); i++) {
                            String item = field2Options.get(i);
                            if (item.toLowerCase().contains(cs)) {
                                t.add(item);
                            }
                        }
                        field2Options.clear();
                        field2Options = t;
                        bankList.setAdapter(new ArrayAdapter<String>(DthActivity.this.context, android.R.layout.simple_list_item_1, field2Options));
                    }
                    bankAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            bankList.setAdapter(bankAdapter);
            bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppData.fieldTwoContents != null && AppData.fieldTwoContents.size() > 0) {
                        for (int i = 0; i < AppData.fieldTwoContents.size(); i++) {
                            if (AppData.fieldTwoContents.get(i).getName().equals(field2Options.get(position))) {
                                field2Dropdown.setText(AppData.fieldTwoContents.get(i).getName());
                                field2Value = AppData.fieldTwoContents.get(i).getValue();
                                ifscSelectView.setText(AppData.fieldTwoContents.get(i).getValue());

                                break;
                            }
                        }
                    }
                }
            });

            dialogBuilder = new AlertDialog.Builder(context).setView(someView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialogBuilder.create().show();
        } catch (Exception mise) {
            mise.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(mise);
        }
    }

    /**
     * Builds the names of fieldOneContents entries whose id equals providerCode, keeping their
     * source order. idx always equals the list size, so each add appends. A null or empty source
     * gives an empty list.
     */
    private void loadField1Options() {
        field1Options = new ArrayList<String>();
        if (AppData.fieldOneContents != null && AppData.fieldOneContents.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldOneContents.size(); i++) {
                if (AppData.fieldOneContents.get(i).getId().equals(providerCode)) {
                    field1Options.add(idx, AppData.fieldOneContents.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * Same as loadField1Options but reads fieldTwoContents into field2Options, again keeping only
     * entries whose id equals providerCode.
     */
    private void loadField2Options() {
        field2Options = new ArrayList<String>();
        if (AppData.fieldTwoContents != null && AppData.fieldTwoContents.size() > 0) {
            int idx = 0;
            for (int i = 0; i < AppData.fieldTwoContents.size(); i++) {
                if (AppData.fieldTwoContents.get(i).getId().equals(providerCode)) {
                    field2Options.add(idx, AppData.fieldTwoContents.get(i).getName());
                    idx++;
                }
            }
        }
    }

    /**
     * The isShowing guard makes repeat calls harmless; both reply handlers call it first whether
     * or not a request showed the dialog.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Two routes chosen by the categoryDth setting. When the setting is "true", every input goes
     * to TransactionPinActivity as extras (customer mobile empty, fields 3 to 10 fixed to "0",
     * token not passed) and number and amount are cleared. Otherwise the progress dialog is shown
     * and the parameters, including the token, are posted, with the reply going to
     * onRechargeResult. With no network only a warning is shown.
     */
    private void startRechargeFrom(String number, String amount, String operator, String field1, String field2, String token) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                if (ApiClient.getSetting(AppConstants.categoryDth).equals("true")) {
                    // Example: planCode "X", number 1234 and amount 300 give three lines:
                    // "Operator : X", "DTH Number : 1234" and "Amount " followed by the rupee
                    // prefix and 300.
                    String text = "Operator : " + this.planCode + "\nDTH Number : " + number + "\nAmount " + AppConstants.rupeePrefix + amount;
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    intent.putExtra(AppConstants.keyType, AppConstants.categoryDth);
                    intent.putExtra(AppConstants.keyMn, number);
                    intent.putExtra(AppConstants.keyOperator, operator);
                    intent.putExtra(AppConstants.keyAmount, amount);
                    intent.putExtra(AppConstants.keyCustomerMobile, "");
                    intent.putExtra(AppConstants.keyField1, field1);
                    intent.putExtra(AppConstants.keyField2, field2);
                    intent.putExtra(AppConstants.keyField3, "0");
                    intent.putExtra(AppConstants.keyField4, "0");
                    intent.putExtra(AppConstants.keyField5, "0");
                    intent.putExtra(AppConstants.keyField6, "0");
                    intent.putExtra(AppConstants.keyField7, "0");
                    intent.putExtra(AppConstants.keyField8, "0");
                    intent.putExtra(AppConstants.keyField9, "0");
                    intent.putExtra(AppConstants.keyField10, "0");
                    intent.putExtra(AppConstants.keyOpIcon, this.opIcon);
                    intent.putExtra(AppConstants.keyText, text);

                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    // Clearing fires the watchers, which hide the number and amount errors and
                    // reset the button label.
                    numberInput.setText("");
                    amountInput.setText("");
                } else {
                    progressDialog.setMessage(AppConstants.msgPleaseWait);
                    showProgress();

                    Map<String, String> params = new HashMap<>();
                    params.put(AppConstants.keyApiToken, session.getApiToken());
                    params.put(AppConstants.keyMn, number);
                    params.put(AppConstants.keyOperator, operator);
                    params.put(AppConstants.keyAmount, amount);
                    params.put(AppConstants.keyField1, field1);
                    params.put(AppConstants.keyField2, field2);
                    params.put(AppConstants.keyResponseToken, token);
                    params.put(AppConstants.keyFormat, AppConstants.keyJson);

                    // apiListener is this activity, so the reply lands in onRechargeResult, which
                    // dismisses the progress dialog shown just above.
                    RechargeRequest.getInstance(context).serverRequest(apiListener, AppConstants.rechargeUrl, params);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception mise) {
            mise.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(mise);
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Routes each registered view by id. Every case has its own catch, so a failure in one action
     * is logged without affecting the others; the outer catch covers anything else.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The && chain stops at the first false check, so only the earliest
                        // failing input shows its error or dialog. The order is operator, number,
                        // field 1 dropdown and text, field 2 dropdown and text, and finally the
                        // amount.
                        if (validateOP() && validateNumber() && validateField1Dropdown() && validateField1Text() && validateField2Dropdown() && validateField2Text() && validateAmount()) {
                                // The confirmation shows the operator icon already on screen, the
                                // amount with the rupee prefix as title, the operator name and the
                                // trimmed number.
                                new ConfirmDialog.Builder(this).setIcon(iconView.getDrawable())
                                    .setTitle(AppConstants.rupeePrefix + amountInput.getText().toString().trim())
                                    .setSubTitle(operatorName).setDescription(numberInput.getText().toString().trim())
                                    .setNegativeButtonColor(R.color.red).setNegativeButtonText(getResources().getString(R.string.cancel)).setOnNegativeClickListener(new ConfirmDialog.OnNegativeClickListener() {
                                    // Cancelling discards the entry by clearing the mobile, number
                                    // and amount fields; the watchers then hide their errors and
                                    // reset the button label.
                                    public void onClick(View dialogView, Dialog dialog) {
                                        dialog.dismiss();
                                        mobileInput.setText("");
                                        numberInput.setText("");
                                        amountInput.setText("");
                                    }
                                }).setPositiveButtonText(getResources().getString(R.string.Continue)).setPositiveButtonColor(R.color.green).setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                                    public void onClick(View dialogView, Dialog dialog) {
                                        dialog.dismiss();
                                        // The token is fetched only after confirmation. An empty
                                        // result ends here: no recharge is sent and no message is
                                        // shown.
                                        TokenProvider.fetch(context, new TokenCallback() {
                                            @Override
                                            public void onResult(String data, String msg, String slug) {
                                                if (data.length() > 0) {

                                                    // For each field, a dropdown contributes its stored
                                                    // value, a textbox its trimmed text, and a hidden
                                                    // field "". Example: field 1 as a textbox holding
                                                    // "AB12" with field 2 hidden sends "AB12" and "".
                                                    // With both fields visible, any flag combination not
                                                    // listed returns without sending.
                                                    if (field1Visible && field2Visible) {
                                                        if (field1IsDropdown && field2IsDropdown) {

                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Value, field2Value, data);
                                                        } else if (field1IsDropdown && field2IsTextbox) {

                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Value, field2Input.getText().toString().trim(), data);
                                                        } else if (field1IsTextbox && field2IsDropdown) {

                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Input.getText().toString().trim(), field2Value, data);
                                                        } else if (field1IsTextbox && field2IsTextbox) {

                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Input.getText().toString().trim(), field2Input.getText().toString().trim(), data);
                                                        } else {
                                                            return;
                                                        }
                                                    } else if (field1Visible) {
                                                        if (field1IsTextbox) {
                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Input.getText().toString().trim(), "", data);
                                                        } else if (field1IsDropdown) {
                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, field1Value, "", data);
                                                        } else {
                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", "", data);
                                                        }
                                                    } else if (field2Visible) {
                                                        if (field2IsTextbox) {
                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", field2Input.getText().toString().trim(), data);
                                                        } else if (field2IsDropdown) {
                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", field2Value, data);
                                                        } else {
                                                            startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", "", data);
                                                        }
                                                    } else {
                                                        startRechargeFrom(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), providerCode, "", "", data);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }).build().show();
                        }
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        // The keyboard is hidden and kept hidden whether or not validation passed;
                        // focusView in a failing validator may already have asked for it to show.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception rce) {
                        rce.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  rechclk()");
                        FirebaseCrashlytics.getInstance().recordException(rce);
                    }
                    break;
                // A picker opens only when its AppData list has entries at all; entries for other
                // operators still count here, though the picker then filters by providerCode.
                case R.id.search:
                    try {
                        if (AppData.fieldOneContents != null && AppData.fieldOneContents.size() > 0) {
                            showField1Picker(context);
                        }
                    } catch (Exception se) {
                        se.printStackTrace();
                    }
                    break;
                case R.id.search_two:
                    try {
                        if (AppData.fieldTwoContents != null && AppData.fieldTwoContents.size() > 0) {
                            showField2Picker(context);
                        }
                    } catch (Exception se) {
                        se.printStackTrace();
                    }
                    break;
                case R.id.menu_tab:
                    // switches between typing the customer id and looking it up by mobile number
                    try {
                        // Both inputs and the found-name label are cleared on every toggle, so a
                        // customer id or name found in one mode never carries into the other.
                        numberInput.setText("");
                        mobileInput.setText("");
                        customerLabel.setText("");
                        customerLabel.setVisibility(View.GONE);
                        if(mobileMode.equals("0")){
                            mobileMode="1";
                            mobileLayout.setVisibility(View.VISIBLE);
                            focusView(mobileInput);
                        }else {
                            mobileMode="0";
                            mobileLayout.setVisibility(View.GONE);
                            focusView(numberInput);
                        }
                    } catch (Exception se) {
                        se.printStackTrace();
                    }
                    break;
                // The lookup URL is built by replacing placeholder keys in the session's template
                // with the API token, the trimmed number and customerInfoCode, then encoding
                // spaces as %20. replaceAll treats each key as a regular expression and each
                // replacement as a replacement string.
                case R.id.mdi_customerinfo:
                    try {
                        if (validateNumber()) {
                            String url = AppConstants.rootUrl + session.getUrlDthInfo()
                                    .replaceAll(AppConstants.keyMplanToken, session.getApiToken())
                                    .replaceAll(AppConstants.keyMplanNo, numberInput.getText().toString().trim())
                                    .replaceAll(AppConstants.keyMplanOpAlt, customerInfoCode)
                                    .replaceAll(" ", "%20");
                            // The reply goes to onResult through dfListener, with the code string
                            // set by the request class.
                            requestCustomerInfo(url);
                        }
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception bse) {
                        bse.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(bse);
                    }
                    break;
                // Needs only a valid number. PlanActivity receives the plan type, planOperator as
                // code, planCode as name and the number; a chosen plan can come back through
                // onPlanSelected, the DthHelper callback this screen registers in AppConstants.
                case R.id.mdi_dthplan:
                    try {
                        if (validateNumber()) {
                            Intent intent = new Intent(context, PlanActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, AppConstants.keyDthType);
                            intent.putExtra(AppConstants.keyOpCode, planOperator);
                            intent.putExtra(AppConstants.keyOpName, planCode);
                            intent.putExtra(AppConstants.keyInputNumber, numberInput.getText().toString().trim());
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception bse) {
                        bse.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG + "  mdi_clipboard_account");
                        FirebaseCrashlytics.getInstance().recordException(bse);
                    }
                    break;
                // Same URL building as the customer-info lookup but from the heavy-refresh
                // template and with heavyCustomerCode, which holds the same custinfo value.
                case R.id.mdi_dthheavy:
                    try {
                        if (validateNumber()) {
                            String url = AppConstants.rootUrl + session.getUrlDthHeavy()
                                    .replaceAll(AppConstants.keyMplanToken, session.getApiToken())
                                    .replaceAll(AppConstants.keyMplanNo, numberInput.getText().toString().trim())
                                    .replaceAll(AppConstants.keyMplanOpAlt, heavyCustomerCode)
                                    .replaceAll(" ", "%20");
                            requestHeavyInfo(url);
                        }
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception bse) {
                        bse.printStackTrace();
                        FirebaseCrashlytics.getInstance().log(TAG);
                        FirebaseCrashlytics.getInstance().recordException(bse);
                    }
                    break;
            }
        } catch (Exception mise) {
            mise.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  onClk");
            FirebaseCrashlytics.getInstance().recordException(mise);
        }
    }

    /**
     * The order matters. Extras set providerCode and providerType before the operator-config loop
     * and updateBalance read them, and setContentView must come before loadPlanInfo and
     * loadCustomerInfo, which look up views. Every view must be found before the listeners that
     * use it can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);
        context = DthActivity.this;
        apiListener = this;
        dfListener = this;
        pinListener = this;
        callbackListener = this;
        // Static references make this instance the target for payment and plan callbacks from
        // other screens until another instance overwrites them.
        AppConstants.paymentHelper = this;
        AppConstants.dthHelperB = this;

        session = new SessionStore(context);
        preferences = new ApiClient(context);

        // A non-cancelable dialog keeps the user from dismissing it while a request is pending;
        // only dismissProgress closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Missing keys yield null. A null providerCode matches no operator config, so the
                // defaults stay and validateOP blocks the recharge with a warning.
                providerType = (String) bundle.get(AppConstants.keyPlanType);
                providerCode = (String) bundle.get(AppConstants.keyOpCode);
                opIcon = (String) bundle.get(AppConstants.keyOpIcon);
                operatorName = (String) bundle.get(AppConstants.keyOpName);
                loadPlanInfo(providerCode);
                loadCustomerInfo(providerCode);
            }
        } catch (Exception bpe) {
            bpe.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(bpe);
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.TITLE_DTH_HOME));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // A single-line TextView only scrolls as a marquee while selected, so both settings are
        // needed for the notice text to move.
        marqueeText.setText(Html.fromHtml(session.buildNoticeHtml()));
        marqueeText.setSelected(true);

        balanceText = (TextView) findViewById(R.id.balance);
        // balanceText must be assigned before this call, since updateBalance writes into it.
        updateBalance();

        iconView = (ImageView) findViewById(R.id.icon);
        ImageLoader.load(iconView, opIcon, null);

        operatorText = (TextView) findViewById(R.id.input_op);
        operatorText.setText(operatorName);

        mobileLayout = (LinearLayout) findViewById(R.id.mobilenumber);
        mobileInput = (EditText) findViewById(R.id.input_mobilenumber);
        mobileError = (TextView) findViewById(R.id.errormobileNumber);

        mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));
        findViewById(R.id.menu_tab).setOnClickListener(this);

        customerLabel = (TextView) findViewById(R.id.customer);

        numberInput = (EditText) findViewById(R.id.input_number);
        numberError = (TextView) findViewById(R.id.errorNumber);
        amountInput = (EditText) findViewById(R.id.input_amount);
        amountError = (TextView) findViewById(R.id.errorinputAmount);
        rechargeButton = (Button) findViewById(R.id.recharge);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_customerinfo).setOnClickListener(this);
        findViewById(R.id.mdi_dthplan).setOnClickListener(this);
        findViewById(R.id.mdi_dthheavy).setOnClickListener(this);
        numberInput.addTextChangedListener(new FieldTextWatcher(numberInput));
        amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));

        customerNameView = (TextView) findViewById(R.id.CustomerName);
        planStatusView = (TextView) findViewById(R.id.planstatus);
        planNameView = (TextView) findViewById(R.id.planname);
        planBalanceView = (TextView) findViewById(R.id.planbal);
        monthlyRechargeView = (TextView) findViewById(R.id.planmonthlyrecharge);
        nextRechargeDateView = (TextView) findViewById(R.id.nextrechargedate);


        try {
            field1DropLayout = (LinearLayout) findViewById(R.id.show_drop_field_one);
            field1Dropdown = (EditText) findViewById(R.id.drop_field_one);
            findViewById(R.id.search).setOnClickListener(this);

            field1Layout = (LinearLayout) findViewById(R.id.field1);
            field1Input = (EditText) findViewById(R.id.input_field1);
            field1Error = (TextView) findViewById(R.id.errorinputfield1);

            field2DropLayout = (LinearLayout) findViewById(R.id.show_drop_field_two);
            field2Dropdown = (EditText) findViewById(R.id.drop_field_two);
            findViewById(R.id.search_two).setOnClickListener(this);

            field2Layout = (LinearLayout) findViewById(R.id.field2);
            field2Input = (EditText) findViewById(R.id.input_field2);
            field2Error = (TextView) findViewById(R.id.errorinputfield2);

            // Only enabled entries whose code matches providerCode are applied. A data type other
            // than ALPHANUMERIC or NUMERIC leaves the number field's input type as set by the
            // layout.
            if (AppData.operators != null && AppData.operators.size() > 0) {
                for (int i = 0; i < AppData.operators.size(); i++) {
                    if (AppData.operators.get(i).getProvidercode().equals(providerCode) && AppData.operators.get(i).getIsenabled().equals("true")) {
                        numberInput.setHint(AppData.operators.get(i).getMnlabel());

                        numberMinLength = AppData.operators.get(i).getMnlengthmin();
                        numberMaxLength = AppData.operators.get(i).getMnlengthmax();
                        if (AppData.operators.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppData.operators.get(i).getMndatatype().equals("NUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        amountInput.setHint(AppData.operators.get(i).getAmtlabel());

                        amountMin = AppData.operators.get(i).getMinamt();
                        amountMax = AppData.operators.get(i).getMaxamt();
                        /* field1 */
                        if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("textbox")) {
                            field1Visible = true;
                            field1IsTextbox = true;
                            field1Layout.setVisibility(View.VISIBLE);
                            field1Input.setHint(AppData.operators.get(i).getField1label());
                            // For the extra text fields an unknown data type falls back to plain
                            // text input.
                            if (AppData.operators.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppData.operators.get(i).getField1datatype().equals("NUMERIC")) {
                                field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field1Mandatory = AppData.operators.get(i).isField1ismandatory();
                        } else if (AppData.operators.get(i).getShowfield1().equals("true") && AppData.operators.get(i).getField1type().equals("dropdown")) {
                            field1Visible = true;
                            field1IsDropdown = true;
                            field1DropLayout.setVisibility(View.VISIBLE);
                            field1Label = AppData.operators.get(i).getField1label();
                            field1Dropdown.setHint(field1Label);
                            loadField1Options();
                            field1Mandatory = AppData.operators.get(i).isField1ismandatory();
                        } else {
                            field1Visible = false;
                            field1IsTextbox = false;
                            field1Layout.setVisibility(View.GONE);
                            field1IsDropdown = false;
                            field1DropLayout.setVisibility(View.GONE);
                        }

                        /* field2*/
                        if (AppData.operators.get(i).getShowfield2().equals("true") && AppData.operators.get(i).getField2type().equals("textbox")) {
                            field2Visible = true;
                            field2IsTextbox = true;
                            field2Layout.setVisibility(View.VISIBLE);
                            field2Input.setHint(AppData.operators.get(i).getField2label());
                            if (AppData.operators.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppData.operators.get(i).getField2datatype().equals("NUMERIC")) {
                                field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field2Mandatory = AppData.operators.get(i).isField2ismandatory();
                        } else if (AppData.operators.get(i).getShowfield2().equals("true") && AppData.operators.get(i).getField2type().equals("dropdown")) {
                            field2Visible = true;
                            field2IsDropdown = true;
                            field2DropLayout.setVisibility(View.VISIBLE);
                            field2Label = AppData.operators.get(i).getField2label();
                            field2Dropdown.setHint(field2Label);
                            loadField2Options();
                            field2Mandatory = AppData.operators.get(i).isField2ismandatory();
                        } else {
                            field2Visible = false;
                            field2IsDropdown = false;
                            field2DropLayout.setVisibility(View.GONE);
                            field2IsTextbox = false;
                            field2Layout.setVisibility(View.GONE);
                        }

                        fetchBillEnabled = AppData.operators.get(i).isEnablefetchbill();

                        // Example: a number label "Customer ID" gives the error "invalid Customer
                        // ID"; the two field messages and the amount message are built the same
                        // way from their labels.
                        numberErrorMessage = "invalid " + AppData.operators.get(i).getMnlabel();
                        field1ErrorMessage = "invalid " + AppData.operators.get(i).getField1label();
                        field2ErrorMessage = "invalid " + AppData.operators.get(i).getField2label();
                        amountErrorMessage = "invalid " + AppData.operators.get(i).getAmtlabel();

                        // The extra-field watchers are attached only when a matching operator
                        // entry exists, so live validation of those fields depends on the config
                        // being found.
                        field1Input.addTextChangedListener(new FieldTextWatcher(field1Input));
                        field2Input.addTextChangedListener(new FieldTextWatcher(field2Input));
                    }
                }
            }
        } catch (Exception ie) {
            ie.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(ie);
        }
    }

    /**
     * Dispatches on the code string. "SUCCESS" fills the info card, "DTHH" shows a description
     * dialog and "DTH_MOB" fills the number field from a mobile lookup. "ERROR" and unknown codes
     * show a warning with the raw response, and "FAILED" an error. Every branch except "DTHH" and
     * "DTH_MOB" hides the card.
     */
    @Override
    public void onResult(String code, String response) {
        try {
            dismissProgress();
            if (code.equals("SUCCESS")) {
                try {
                    View cardView = findViewById(R.id.card_view);
                    cardView.setVisibility(View.VISIBLE);
                    JSONObject j = new JSONObject(response);
                    String tel = j.has("tel") ? j.getString("tel") : "";
                    String operator = j.has("operator") ? j.getString("operator") : "";
                    // A missing status defaults to "0", which takes the branch that hides the card
                    // instead of filling it.
                    String status = j.has("status") ? j.getString("status") : "0";
                    if (status.equals("1")) {
                        if (j.has("records")) {
                            // Reading records with getString and parsing it again accepts both an
                            // embedded array and a string that holds one. Each record overwrites
                            // all six card texts, so only the last record stays visible.
                            JSONArray r = new JSONArray(j.getString("records"));
                            for (int i = 0; i < r.length(); i++) {
                                JSONObject jr = r.getJSONObject(i);
                                String monthlyRecharge = jr.has("MonthlyRecharge") ? jr.getString("MonthlyRecharge") : "";
                                String planAmount = jr.has("Balance") ? jr.getString("Balance") : "";
                                String planCustomerName = jr.has("customerName") ? jr.getString("customerName") : "";
                                String planStatus = jr.has("status") ? jr.getString("status") : "";
                                // The next recharge date defaults to "N/A" when absent, while the
                                // other fields default to empty text.
                                String nextRechargeDate = jr.has("NextRechargeDate") ? jr.getString("NextRechargeDate") : "N/A";
                                String planName = jr.has("planname") ? jr.getString("planname") : "";

                                customerNameView.setText("Name : " + planCustomerName);
                                planBalanceView.setText("=> Balance (₹) : " + planAmount);
                                nextRechargeDateView.setText("=> NextRechargeDate : " + nextRechargeDate);
                                planNameView.setText("=> Plan Name : " + planName);
                                planStatusView.setText("=> Status : " + planStatus);
                                monthlyRechargeView.setText("=> MonthlyRecharge (₹) : " + monthlyRecharge);
                            }
                        }
                    } else {
                        cardView = findViewById(R.id.card_view);
                        cardView.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    View cardView = findViewById(R.id.card_view);
                    cardView.setVisibility(View.GONE);
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }
            } else if (code.equals("DTHH")) {
                try {
                    JSONObject j = new JSONObject(response);
                    String tel = j.has("tel") ? j.getString("tel") : "";
                    String operator = j.has("operator") ? j.getString("operator") : "";
                    String status = j.has("status") ? j.getString("status") : "0";
                    // When status is not "1", nothing is shown at all and the progress dialog has
                    // already been dismissed.
                    if (status.equals("1")) {
                        if (j.has("records")) {
                            // records may be an array or a single object; for an array, the loop
                            // keeps only the last record's desc as the dialog text.
                            if (j.get("records") instanceof JSONArray) {
                                JSONArray r = new JSONArray(j.getString("records"));
                                String desc = "";
                                for (int i = 0; i < r.length(); i++) {
                                    JSONObject jr = r.getJSONObject(i);
                                    desc = jr.has("desc") ? jr.getString("desc") : "";
                                }
                                Dialog customerInfo = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText(getString(R.string.success))
                                        .setContentText(desc);
                                customerInfo.show();
                            } else {
                                JSONObject jsonObject = new JSONObject(j.getString("records"));
                                String giftMsg = jsonObject.has("desc") ? jsonObject.getString("desc") : "";
                                Dialog customerInfo = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText(getString(R.string.success))
                                        .setContentText(giftMsg);
                                customerInfo.show();
                            }
                        } else {
                            // With no records, the raw response text becomes the success dialog's
                            // content.
                            Dialog mdg = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(response);
                            mdg.show();
                        }
                    }
                } catch (Exception ex) {
                    findViewById(R.id.card_view).setVisibility(View.GONE);
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();
                }
            } else if (code.equals("DTH_MOB")) {
                try {
                    JSONObject j = new JSONObject(response);
                    String tel = j.has("tel") ? j.getString("tel") : "";
                    String operator = j.has("operator") ? j.getString("operator") : "";
                    if (j.has("records")) {
                        JSONArray r = new JSONArray(j.getString("records"));
                        String msg = "";
                        String mobile = "";
                        // Each record sets the number field to its customer id and shows its name,
                        // so the last record wins. Setting the number text fires the watcher,
                        // which validates the new number.
                        for (int i = 0; i < r.length(); i++) {
                            JSONObject jr = r.getJSONObject(i);
                            mobile = jr.has("Custmerid") ? jr.getString("Custmerid") : "";
                            msg = jr.has("customerName") ? jr.getString("customerName") : "";
                            numberInput.setText(mobile);
                            numberInput.setSelection(mobile.length());
                            customerLabel.setText("Name : " + msg);
                            customerLabel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Dialog customerInfo = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.oops))
                                .setContentText(getString(R.string.something_try));
                        customerInfo.show();
                    }
                } catch (Exception ex) {
                    findViewById(R.id.card_view).setVisibility(View.GONE);
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    ex.printStackTrace();

                }
            } else if (code.equals("ERROR")) {
                View someView = findViewById(R.id.card_view);
                someView.setVisibility(View.GONE);
                Dialog message = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(response);
                message.show();
            } else if (code.equals("FAILED")) {
                View someView = findViewById(R.id.card_view);
                someView.setVisibility(View.GONE);
                Dialog message = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(response);
                message.show();
            } else {
                View someView = findViewById(R.id.card_view);
                someView.setVisibility(View.GONE);
                Dialog message = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops)).setContentText(response);
                message.show();
            }
        } catch (Exception e) {
            findViewById(R.id.card_view).setVisibility(View.GONE);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * When provider types are loaded, the entry matching providerType picks the main or the DMR
     * balance through usemainwallet, and if none matches the text is left unchanged. Without
     * provider types, the separate-DMR flag decides. Double.valueOf then toString formats "150" as
     * "150.0".
     */
    public void updateBalance() {
        try {
            if (AppData.providerTypes != null && AppData.providerTypes.size() > 0) {
                for (int i = 0; i < AppData.providerTypes.size(); i++) {
                    if (AppData.providerTypes.get(i).getProvidertype().equals(providerType)) {
                        if (AppData.providerTypes.get(i).getUsemainwallet().equals("true")) {
                            balanceText.setText(AppConstants.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                        } else {
                            balanceText.setText(AppConstants.rupeePrefix + Double.valueOf(session.getDmrUserBalance()).toString());
                        }
                    }
                }
            } else {
                if (session.getSeparateDmrBalance().equals("true")) {
                    balanceText.setText(AppConstants.rupeePrefix + Double.valueOf(session.getDmrUserBalance()).toString());
                } else {
                    balanceText.setText(AppConstants.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void focusView(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Parses the session's DTH operator JSON whenever it is longer than one character. Each entry
     * needs operator, code, custinfo and plan, and a missing key aborts the parse through the
     * catch. The last entry with a matching code and non-empty custinfo sets both lookup codes;
     * the info button then becomes visible or invisible, while the heavy-refresh button becomes
     * visible or gone.
     */
    private String loadCustomerInfo(String operator) {
        try {
            operators = new ArrayList<>();
            if (session.getDefaultDthOperators().length() > 1) {
                JSONArray r = new JSONArray(session.getDefaultDthOperators());
                for (int i = 0; i < r.length(); i++) {
                    JSONObject jr = r.getJSONObject(i);
                    DthOperator o = new DthOperator();
                    o.setOperator(jr.getString("operator"));
                    o.setCode(jr.getString("code"));
                    o.setCustinfo(jr.getString("custinfo"));
                    o.setPlan(jr.getString("plan"));
                    operators.add(o);
                }
            }
            if (operators.size() > 0 && operators != null) {
                for (int i = 0; i < operators.size(); i++) {
                    if ((operators.get(i).getCode().equals(operator)) && (operators.get(i).getCustinfo().length() > 0)) {
                        customerInfoCode = operators.get(i).getCustinfo();
                        heavyCustomerCode = operators.get(i).getCustinfo();
                    }
                }
                // Example: custinfo "" for the matching code leaves customerInfoCode empty, so the
                // info button keeps its space but is invisible and the heavy-refresh button is
                // removed from layout.
                if (customerInfoCode.length() > 0) {
                    findViewById(R.id.mdi_customerinfo).setVisibility(View.VISIBLE);
                    findViewById(R.id.mdi_dthheavy).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.mdi_customerinfo).setVisibility(View.INVISIBLE);
                    findViewById(R.id.mdi_dthheavy).setVisibility(View.GONE);
                }
            } else {
                customerInfoCode = "";
            }
            return customerInfoCode;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * A "RECHARGE" reply with a bean saves the returned balance for SUCCESS, PENDING and FAILED;
     * other statuses show an error without saving. After any bean the inputs are cleared and the
     * balance is redrawn. Without a bean, "ERROR" shows the server message and anything else shows
     * the generic server text.
     */
    @Override
    public void onRechargeResult(String t, String message, RechargeBean bean) {
        try {
            dismissProgress();
            if ((t.equals("RECHARGE")) && (bean != null)) {
                Dialog mdg;
                if (bean.getStatus().equals("SUCCESS")) {
                    session.saveUserBalance(bean.getBalance());
                    mdg = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(bean.getStatus())
                            .setContentText(bean.getRemark());
                } else if (bean.getStatus().equals("PENDING")) {
                    session.saveUserBalance(bean.getBalance());
                    // PENDING uses the success icon but replaces the status with the pending
                    // string as the title.
                    mdg = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.pending))
                            .setContentText(bean.getRemark());
                } else if (bean.getStatus().equals("FAILED")) {
                    session.saveUserBalance(bean.getBalance());
                    mdg = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(bean.getStatus())
                            .setContentText(bean.getRemark());
                } else {
                    mdg = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(bean.getStatus())
                            .setContentText(bean.getRemark());
                }
                mdg.show();
                mobileInput.setText("");
                numberInput.setText("");
                amountInput.setText("");
                updateBalance();
            } else {
                Dialog dg;
                if (t.equals("ERROR")) {
                    dg = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(message);
                } else {
                    dg = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.oops))
                            .setContentText(getString(R.string.server));
                }
                dg.show();
            }
        } catch (Exception mise) {
            mise.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oR");
            FirebaseCrashlytics.getInstance().recordException(mise);
        }
    }

    /**
     * Uses the same JSON parse as loadCustomerInfo but matches by code alone, without requiring
     * custinfo. The last match sets planCode to the entry's operator name and planOperator to its
     * code, and the plan button shows only when both are non-empty.
     */
    private void loadPlanInfo(String operator) {
        try {
            operators = new ArrayList<>();
            if (session.getDefaultDthOperators().length() > 1) {
                JSONArray r = new JSONArray(session.getDefaultDthOperators());
                for (int i = 0; i < r.length(); i++) {
                    JSONObject jr = r.getJSONObject(i);
                    DthOperator o = new DthOperator();
                    o.setOperator(jr.getString("operator"));
                    o.setCode(jr.getString("code"));
                    o.setCustinfo(jr.getString("custinfo"));
                    o.setPlan(jr.getString("plan"));
                    operators.add(o);
                }
            }
            if (operators.size() > 0 && operators != null) {
                for (int i = 0; i < operators.size(); i++) {
                    if ((operators.get(i).getCode().equals(operator))) {
                        planCode = operators.get(i).getOperator();
                        planOperator = operators.get(i).getCode();
                    }
                }
                if ((planOperator.length() > 0) && (planCode.length() > 0)) {
                    findViewById(R.id.mdi_dthplan).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.mdi_dthplan).setVisibility(View.INVISIBLE);
                }
            } else {
                planOperator = "";
                planCode = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts the API token, the fixed offer value "roffer", the typed mobile number and
     * providerCode as operator name. The reply goes through dfListener to onResult, whose
     * "DTH_MOB" branch fills the number field.
     */
    private void requestOfferFor(String number) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyOffer, "roffer");
                params.put(AppConstants.keyTel, number);
                params.put(AppConstants.keyOperatorName, providerCode);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                DthMobileInfoRequest.getInstance(context).sendRequest(dfListener, AppConstants.dthCustomerInfoUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception mise) {
            mise.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(mise);
        }
    }

    /**
     * All the lookup data is already in the URL, so an empty parameter map is sent; the reply
     * arrives at onResult.
     */
    private void requestCustomerInfo(String url) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                DthInfoRequest.getInstance(context).sendRequest(dfListener, url, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception mise) {
            mise.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(mise);
        }
    }

    /**
     * Sends the prepared heavy-refresh URL with an empty map; the reply goes through dfListener to
     * onResult.
     */
    private void requestHeavyInfo(String url) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                HashMap<String, String> rchParams = new HashMap<>();
                DthHeavyRefreshRequest.getInstance(context).sendRequest(dfListener, url, rchParams);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception mise) {
            mise.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  oRC");
            FirebaseCrashlytics.getInstance().recordException(mise);
        }
    }

    /**
     * Parses the trimmed text as a double and compares it with the inclusive bounds converted from
     * int. Example with min 10 and max 5000: "9.5" fails, "10" and "5000" pass, "5000.01" fails.
     * An empty field shows the error but does not take focus.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() > 0) {
                if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(Integer.toString(amountMin))) {
                    amountError.setText(amountErrorMessage);
                    amountError.setVisibility(View.VISIBLE);
                    focusView(amountInput);
                    return false;
                } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(Integer.toString(amountMax))) {
                    amountError.setText(amountErrorMessage);
                    amountError.setVisibility(View.VISIBLE);
                    focusView(amountInput);
                    return false;
                } else {
                    amountError.setVisibility(View.GONE);
                }
            } else {
                amountError.setText(amountErrorMessage);
                amountError.setVisibility(View.VISIBLE);
                return false;
            }
        } catch (Exception dse) {
            dse.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateAmount");
            FirebaseCrashlytics.getInstance().recordException(dse);
        }
        return true;
    }

    /**
     * Only length is checked. An empty field gets one message, and 1 to 9 characters get a
     * different one. Any 10 or more characters pass, so a passing value can start a lookup from
     * the watcher.
     */
    private boolean validateMobileNumber() {
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileError.setText(getString(R.string.err_msg_number));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileError.setText(getString(R.string.err_v_msg_number));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else {
                mobileError.setVisibility(View.GONE);
            }
        } catch (Exception cre) {
            cre.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(cre);
        }
        return true;
    }

    /**
     * Both bounds are inclusive. Example with min 10 and max 12: 9 characters fail, 10 to 12 pass
     * and 13 fail. A failure shows the operator-specific message and focuses the field; a pass
     * hides any earlier error.
     */
    private boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < numberMinLength) {
                numberError.setText(numberErrorMessage);
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() > numberMaxLength) {
                numberError.setText(numberErrorMessage);
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
            }
        } catch (Exception cre) {
            cre.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateNumber");
            FirebaseCrashlytics.getInstance().recordException(cre);
        }
        return true;
    }

    /**
     * Blocks the recharge with a dialog asking the user to pick the operator again when the intent
     * supplied no code; this check always runs first in onClick.
     */
    private boolean validateOP() {
        try {
            if (providerCode == null || providerCode.equals("")) {
                Dialog mdg = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.select_op_again));
                mdg.show();
                return false;
            }
        } catch (Exception cre) {
            cre.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + "  validateOP");
            FirebaseCrashlytics.getInstance().recordException(cre);
            return false;
        }
        return true;
    }

    /**
     * Checks only a mandatory textbox field 1, which needs at least one non-blank character;
     * optional, dropdown or hidden fields always pass. The watcher also calls it, so the error
     * clears as soon as text is typed.
     */
    private boolean validateField1Text() {
        try {
            if (field1Mandatory && field1IsTextbox) {
                if (field1Input.getText().toString().trim().length() < 1) {
                    field1Error.setText(field1ErrorMessage);
                    field1Error.setVisibility(View.VISIBLE);
                    focusView(field1Input);
                    return false;
                } else {
                    field1Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception ute) {
            ute.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VTO");
            FirebaseCrashlytics.getInstance().recordException(ute);
            return false;
        }
        return true;
    }

    /**
     * Same rule as validateField1Text for the second field: a mandatory textbox needs at least one
     * non-blank character, and any other configuration passes without a message.
     */
    private boolean validateField2Text() {
        try {
            if (field2Mandatory && field2IsTextbox) {
                if (field2Input.getText().toString().trim().length() < 1) {
                    field2Error.setText(field2ErrorMessage);
                    field2Error.setVisibility(View.VISIBLE);
                    focusView(field2Input);
                    return false;
                } else {
                    field2Error.setVisibility(View.GONE);
                }
            }
        } catch (Exception ute) {
            ute.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDT");
            FirebaseCrashlytics.getInstance().recordException(ute);
            return false;
        }
        return true;
    }


    /**
     * Checks the displayed name in the dropdown field, not field1Value; that name is filled only
     * by a picker tap. The warning uses the field's label as its whole message.
     */
    private boolean validateField1Dropdown() {
        try {
            if (field1Mandatory && field1IsDropdown) {
                if (field1Dropdown.getText().toString().trim().length() < 1) {
                    Dialog mdg = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field1Label);
                    mdg.show();
                    return false;
                }
            }
        } catch (Exception ute) {
            ute.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDO");
            FirebaseCrashlytics.getInstance().recordException(ute);
            return false;
        }
        return true;
    }

    /**
     * Same check for the second dropdown: a mandatory dropdown whose displayed name is empty shows
     * a warning that contains only field2Label.
     */
    private boolean validateField2Dropdown() {
        try {
            if (field2Mandatory && field2IsDropdown) {
                if (field2Dropdown.getText().toString().trim().length() < 1) {
                    Dialog mdg = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.oops))
                            .setContentText(field2Label);
                    mdg.show();
                    return false;
                }
            }
        } catch (Exception ute) {
            ute.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VDT");
            FirebaseCrashlytics.getInstance().recordException(ute);
            return false;
        }
        return true;
    }
}
