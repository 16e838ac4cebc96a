package com.raldelix.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;
import com.raldelix.model.FieldOneContent;
import com.raldelix.model.GetOperatorBean;
import com.raldelix.model.RechargeBean;
import com.raldelix.model.ViewBillBean;
import com.raldelix.plan.activity.PlanActivity;
import com.raldelix.secure.TransactionPinActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.BillRequest;
import app.session.SessionStore;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import confirm.ConfirmDialog;
import data.AppData;
import helper.DthHelper;
import image.ImageLoader;
import listener.RechargeListener;
import listener.ResponseListener;
import payment.PaymentHelper;
import recharge.RechargeRequest;
import reporting.ErrorReporter;
import token.TokenCallback;
import token.TokenProvider;

/**
 * The payment form of one operator, laid out from its operator row: number, the operator's extra fields (textbox or
 * dropdown), bill fetch where the operator allows it, plans for mobile numbers, amount. Pays through the transaction
 * PIN screen when the provider type asks for the PIN, else straight to rechargeUrl. The prepaid, R-Offer and
 * DTH connection screens are this form.
 */
public class DyanmicActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, RechargeListener,
        DthHelper, PaymentHelper {

    public static final String TAG = DyanmicActivity.class.getSimpleName();
    public static final String[] FIELD_KEYS = {AppConstants.keyField1, AppConstants.keyField2, AppConstants.keyField3,
            AppConstants.keyField4, AppConstants.keyField5, AppConstants.keyField6, AppConstants.keyField7,
            AppConstants.keyField8, AppConstants.keyField9, AppConstants.keyField10};
    public String providerType = "", providerCode = "", opIcon = "", operatorName = "";
    public String numberLabel = "Number", amountLabel = "Amount";
    public int numberMin = 1, numberMax = 16, amountMin = 1, amountMax = 100000;
    public SessionStore session;
    public ProgressDialog progressDialog;
    public EditText numberInput, amountInput;
    public TextView numberError, fieldError, amountError, balanceText, billInfo;
    public ImageView iconView;
    // the operator's extra fields: an EditText or a Spinner (first item = the label), with their labels and choices
    public View[] fieldViews = new View[10];
    public String[] fieldLabels = new String[10];
    public boolean[] fieldMandatory = new boolean[10];
    public Map<Integer, List<FieldOneContent>> fieldChoices = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dyanmic);
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        AppConstants.dthHelperB = this;
        AppConstants.paymentHelper = this;
        Bundle extras = getIntent().getExtras();
        providerType = extras.getString(AppConstants.keyPlanType, "");
        providerCode = extras.getString(AppConstants.keyOpCode, "");
        opIcon = extras.getString(AppConstants.keyOpIcon, "");
        operatorName = extras.getString(AppConstants.keyOpName, "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(extras.getString(AppConstants.keyTitle, operatorName));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iconView = findViewById(R.id.icon);
        ImageLoader.load(iconView, opIcon, null);
        ((TextView) findViewById(R.id.input_op)).setText(operatorName);
        balanceText = findViewById(R.id.balance);
        numberInput = findViewById(R.id.input_number);
        numberError = findViewById(R.id.errorNumber);
        fieldError = findViewById(R.id.errorFields);
        amountInput = findViewById(R.id.input_amount);
        amountError = findViewById(R.id.errorinputAmount);
        billInfo = findViewById(R.id.bill_info);
        numberInput.setText(extras.getString(AppConstants.keyNumber, ""));
        amountInput.setText(extras.getString(AppConstants.keyAmountValue, ""));
        for (int id : new int[]{R.id.recharge, R.id.fetch_bill, R.id.plans, R.id.offers}) {
            findViewById(id).setOnClickListener(this);
        }
        boolean mobile = providerType.equals(AppConstants.categoryPrepaid) || providerType.equals(AppConstants.rofferLabel);
        findViewById(R.id.plans).setVisibility(mobile ? View.VISIBLE : View.GONE);
        findViewById(R.id.offers).setVisibility(mobile ? View.VISIBLE : View.GONE);
        if (AppData.operators != null) {
            for (GetOperatorBean op : AppData.operators) {
                if (op.getProvidercode().equals(providerCode) && op.getProvidertype().equals(providerType)) {
                    applyOperator(op);
                }
            }
        }
        updateBalance();
    }

    // Sets the form up from the operator row: labels, lengths, amount limits, extra fields, bill fetch.
    public void applyOperator(GetOperatorBean op) {
        numberLabel = op.getMnlabel();
        numberInput.setHint(numberLabel);
        numberInput.setInputType(op.getMndatatype().equals("NUMERIC") ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        numberMin = op.getMnlengthmin();
        numberMax = op.getMnlengthmax();
        amountLabel = op.getAmtlabel();
        amountInput.setHint(amountLabel);
        amountMin = op.getMinamt();
        amountMax = op.getMaxamt();
        findViewById(R.id.fetch_bill).setVisibility(op.isEnablefetchbill() ? View.VISIBLE : View.GONE);
        String[] show = {op.getShowfield1(), op.getShowfield2(), op.getShowfield3(), op.getShowfield4(), op.getShowfield5(),
                op.getShowfield6(), op.getShowfield7(), op.getShowfield8(), op.getShowfield9(), op.getShowfield10()};
        String[] labels = {op.getField1label(), op.getField2label(), op.getField3label(), op.getField4label(), op.getField5label(),
                op.getField6label(), op.getField7label(), op.getField8label(), op.getField9label(), op.getField10label()};
        String[] types = {op.getField1type(), op.getField2type(), op.getField3type(), op.getField4type(), op.getField5type(),
                op.getField6type(), op.getField7type(), op.getField8type(), op.getField9type(), op.getField10type()};
        String[] dataTypes = {op.getField1datatype(), op.getField2datatype(), op.getField3datatype(), op.getField4datatype(),
                op.getField5datatype(), op.getField6datatype(), op.getField7datatype(), op.getField8datatype(),
                op.getField9datatype(), op.getField10datatype()};
        boolean[] mandatory = {op.isField1ismandatory(), op.isField2ismandatory(), op.isField3ismandatory(),
                op.isField4ismandatory(), op.isField5ismandatory(), op.isField6ismandatory(), op.isField7ismandatory(),
                op.isField8ismandatory(), op.isField9ismandatory(), op.isField10ismandatory()};
        List<List<? extends FieldOneContent>> contents = Arrays.<List<? extends FieldOneContent>>asList(AppData.fieldOneContents,
                AppData.fieldTwoContents, AppData.fieldThreeContents, AppData.fieldFourContents, AppData.fieldFiveContents,
                AppData.fieldSixContents, AppData.fieldSevenContents, AppData.fieldEightContents, AppData.fieldNineContents,
                AppData.fieldTenContents);
        LinearLayout container = findViewById(R.id.fields);
        for (int i = 0; i < 10; i++) {
            if (!"true".equals(show[i])) {
                continue;
            }
            fieldLabels[i] = labels[i];
            fieldMandatory[i] = mandatory[i];
            if (types[i].equals("dropdown")) {
                List<FieldOneContent> choices = new ArrayList<>();
                List<String> names = new ArrayList<>();
                names.add(labels[i]);
                for (FieldOneContent content : contents.get(i)) {
                    if (content.getId().equals(providerCode)) {
                        choices.add(content);
                        names.add(content.getName());
                    }
                }
                Spinner spinner = new Spinner(this);
                spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
                fieldChoices.put(i, choices);
                fieldViews[i] = spinner;
            } else {
                EditText input = new EditText(this);
                input.setHint(labels[i]);
                input.setInputType(dataTypes[i].equals("NUMERIC") ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
                fieldViews[i] = input;
            }
            container.addView(fieldViews[i]);
        }
    }

    // The value of extra field i: the text typed, the value of the choice picked, or "".
    public String fieldValue(int i) {
        if (fieldViews[i] instanceof Spinner) {
            int position = ((Spinner) fieldViews[i]).getSelectedItemPosition();
            return position > 0 ? fieldChoices.get(i).get(position - 1).getValue() : "";
        }
        return fieldViews[i] == null ? "" : ((EditText) fieldViews[i]).getText().toString().trim();
    }

    public boolean validateNumber() {
        int length = numberInput.getText().toString().trim().length();
        boolean valid = length >= numberMin && length <= numberMax;
        numberError.setText(getString(R.string.invalid_value, numberLabel));
        numberError.setVisibility(valid ? View.GONE : View.VISIBLE);
        return valid;
    }

    public boolean validateFields() {
        for (int i = 0; i < 10; i++) {
            if (fieldMandatory[i] && fieldViews[i] != null && fieldValue(i).isEmpty()) {
                fieldError.setText(getString(R.string.invalid_value, fieldLabels[i]));
                fieldError.setVisibility(View.VISIBLE);
                return false;
            }
        }
        fieldError.setVisibility(View.GONE);
        return true;
    }

    public boolean validateAmount() {
        double amount;
        try {
            amount = Double.parseDouble(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = -1;
        }
        boolean valid = amount >= amountMin && amount <= amountMax;
        amountError.setText(getString(R.string.amount_range, amountLabel, amountMin, amountMax));
        amountError.setVisibility(valid ? View.GONE : View.VISIBLE);
        return valid;
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.recharge) {
                if (validateNumber() & validateFields() & validateAmount()) {
                    confirm();
                }
            } else if (id == R.id.fetch_bill) {
                if (validateNumber() && validateFields()) {
                    progressDialog.setMessage(AppConstants.msgPleaseWait);
                    progressDialog.show();
                    BillRequest.getInstance(this).sendRequest(this, AppConstants.fetchBillUrl, payment(""));
                }
            } else if (id == R.id.plans || (id == R.id.offers && validateNumber())) {
                Intent intent = new Intent(this, PlanActivity.class);
                intent.putExtra(AppConstants.keyPlanType, AppConstants.keyMobileType);
                intent.putExtra(AppConstants.keyOpCode, providerCode);
                intent.putExtra(AppConstants.keyOpName, operatorName);
                intent.putExtra(AppConstants.keyInputNumber, numberInput.getText().toString().trim());
                intent.putExtra(AppConstants.planSimpleRoffer, id == R.id.plans ? AppConstants.planSimple : AppConstants.planRoffer);
                startActivity(intent);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    public void confirm() {
        new ConfirmDialog.Builder(this).setIcon(iconView.getDrawable())
                .setTitle(AppConstants.rupeePrefix + amountInput.getText().toString().trim())
                .setSubTitle(operatorName).setDescription(numberInput.getText().toString().trim())
                .setNegativeButtonColor(R.color.red).setNegativeButtonText(getString(R.string.cancel))
                .setOnNegativeClickListener(new ConfirmDialog.OnNegativeClickListener() {
                    public void onClick(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                }).setPositiveButtonText(getString(R.string.Continue)).setPositiveButtonColor(R.color.green)
                .setOnPositiveClickListener(new ConfirmDialog.OnPositiveClickListener() {
                    public void onClick(View view, Dialog dialog) {
                        dialog.dismiss();
                        TokenProvider.fetch(DyanmicActivity.this, new TokenCallback() {
                            @Override
                            public void onResult(String token, String second, String third) {
                                if (token.length() > 0) {
                                    pay(token);
                                }
                            }
                        });
                    }
                }).build().show();
    }

    // The number, operator, amount and extra fields of this payment, as request parameters.
    public Map<String, String> payment(String token) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put(AppConstants.keyMn, numberInput.getText().toString().trim());
        params.put(AppConstants.keyOperator, providerCode);
        params.put(AppConstants.keyAmount, amountInput.getText().toString().trim());
        params.put(AppConstants.keyCustomerMobile, "");
        for (int i = 0; i < 10; i++) {
            params.put(FIELD_KEYS[i], fieldValue(i));
        }
        params.put(AppConstants.keyResponseToken, token);
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        return params;
    }

    // With the PIN asked by the provider type: the transaction PIN screen sends it; else it goes from here.
    public void pay(String token) {
        Map<String, String> params = payment(token);
        if (ApiClient.getSetting(providerType).equals("true")) {
            Intent intent = new Intent(this, TransactionPinActivity.class);
            intent.putExtra(AppConstants.keyType, providerType);
            for (String key : new String[]{AppConstants.keyMn, AppConstants.keyOperator, AppConstants.keyAmount, AppConstants.keyCustomerMobile}) {
                intent.putExtra(key, params.get(key));
            }
            for (String key : FIELD_KEYS) {
                intent.putExtra(key, params.get(key));
            }
            intent.putExtra(AppConstants.keyOpIcon, opIcon);
            intent.putExtra(AppConstants.keyText, "Operator : " + operatorName + "\n" + numberLabel + " : "
                    + params.get(AppConstants.keyMn) + "\nAmount " + AppConstants.rupeePrefix + params.get(AppConstants.keyAmount));
            startActivity(intent);
        } else {
            progressDialog.setMessage(AppConstants.msgPleaseWait);
            progressDialog.show();
            RechargeRequest.getInstance(this).serverRequest(this, AppConstants.rechargeUrl, params);
        }
    }

    @Override
    public void onRechargeResult(String type, String message, RechargeBean bean) {
        progressDialog.dismiss();
        if (type.equals("RECHARGE") && bean != null) {
            if (bean.getBalance().length() > 0) {
                session.saveUserBalance(bean.getBalance());
            }
            boolean done = bean.getStatus().equals(AppConstants.statusSuccess) || bean.getStatus().equals(AppConstants.statusPending);
            new SweetAlertDialog(this, done ? 2 : 1).setTitleText(bean.getStatus()).setContentText(bean.getRemark()).show();
            if (done) {
                amountInput.setText("");
                billInfo.setVisibility(View.GONE);
            }
            updateBalance();
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
        }
    }

    // The fetched bill: ("BILL", "true") shows it and fills the amount; "false" shows the server's message.
    @Override
    public void onResult(String type, String message) {
        progressDialog.dismiss();
        if (type.equals("BILL") && AppData.bills != null && AppData.bills.size() > 0) {
            ViewBillBean bill = AppData.bills.get(0);
            if (message.equals("true")) {
                billInfo.setText(getString(R.string.bill_details, bill.getCustomername(), bill.getBillnumber(),
                        bill.getBillperiod(), AppConstants.rupeePrefix + bill.getBillAmount(), bill.getDueDate()));
                amountInput.setText(bill.getBillAmount());
            } else {
                billInfo.setText(bill.getStatusMessage());
            }
            billInfo.setVisibility(View.VISIBLE);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops))
                    .setContentText(type.equals("BILL") ? getString(R.string.something_try) : message).show();
        }
    }

    @Override
    public void onPlanSelected(String amount, String name, String slug) {
        amountInput.setText(amount);
    }

    @Override
    public void notifyUpdate(SessionStore store, String type, String message, Map<String, String> query) {
        updateBalance();
    }

    public void updateBalance() {
        balanceText.setText(AppConstants.rupeePrefix + session.getUserBalance());
    }
}
