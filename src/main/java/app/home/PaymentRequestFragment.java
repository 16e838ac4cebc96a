/*
 * Implements a screen where the user asks for a payment to be credited, choosing a payment mode
 * and a bank, entering an amount and a note, and optionally attaching a photo of a payment slip.
 * Mode and bank lists come from the shared AppData lists; if the AppConstants reload flags are set
 * they are first fetched from the server. Every network request reports back through onResult,
 * which dismisses the shared progress dialog and branches on the response code. Spinner listeners
 * turn the chosen names into ids that submitPayment sends, along with the slip bitmap encoded as
 * Base64 JPEG text. The mode field picks between main and DMR banks and is also sent as the
 * request type.
 */
package app.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.raldelix.R;

import app.api.BankRequester;
import app.api.PaymentModeListRequest;
import app.api.PaymentRequest;
import com.github.dhaval2404.imagepicker.listener.DismissListener;
import reporting.ErrorReporter;
import data.AppData;
import cn.pedant.SweetAlert.SweetAlertDialog;
import kotlin.jvm.functions.Function1;
import imaging.ImageUtils;
import listener.ResponseListener;
import com.github.dhaval2404.imagepicker.ImagePicker;
import kotlin.Unit;
import app.session.SessionStore;
import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import app.smslink.ApiClient;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the click handler for its two buttons and as the ResponseListener passed to every
 * request it sends, so all server replies land in onResult.
 */
public class PaymentRequestFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private static final String TAG = PaymentRequestFragment.class.getSimpleName();
    private View layout;

    private CoordinatorLayout coordinatorlayout;
    private EditText editTextAmount;
    private TextView errorinputAmount;
    private EditText editTextinfo;
    private TextView errorinputInfo;
    private Button btnPaymentRequest;
    private Spinner paymentModeSpinner;
    private Spinner bankSpinner;
    private ImageView SlipImage;
    private LinearLayout dmr_view;
    /**
     * Set only by the payment mode spinner listener; it stays null until the spinner reports a
     * selection.
     */
    private String paymentModeName = null;
    /**
     * Either "main" or "dmr"; it filters the bank spinner and is sent under AppConstants.keyType
     * when a payment is submitted.
     */
    public String mode = "main";
    private String bankName = null;
    private RadioGroup dmrradioGroup;

    private ArrayList<String> paymentModes;
    private ArrayList<String> bankNames;
    private ApiClient lookupHelper;
    /**
     * Both ids start empty; the spinner listeners overwrite them, and bankId is set back to empty
     * when the bank placeholder row is chosen.
     */
    private String paymentModeId = "";
    private String bankId = "";
    /**
     * These labels fill row 0 of their spinners, so the first real entry is always at position 1.
     */
    private String defaultPaymentModeLabel = "Select PaymentMode";
    private String defaultBankLabel = "Select Bank";
    private Context context;
    private Activity activity = null;
    /**
     * Holds this fragment once onCreate has run; requests are sent with it so replies come back to
     * onResult.
     */
    private ResponseListener resultListener;
    private SessionStore sessionStore;
    private ProgressDialog progressDialog;
    private Uri slipUri;
    /**
     * The slip bitmap captured in onActivityResult; null means no slip, which submitPayment sends
     * as an empty string.
     */
    private Bitmap photo = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both buttons run the same four checks in the same order and stop at the first one that
     * fails, so a slip can only be picked once the form is already valid.
     */
    @Override
    public void onClick(View view) {

        try {
            switch (view.getId()) {
                case R.id.btn_payment_request:
                    try {

                        // Mode name first, then mode id, then amount and note; the amount and note
                        // checks also show an inline error and move focus to the empty field.
                        if (!validatePaymentMode()) {
                            return;
                        }
                        if (!validatePaymentId()) {
                            return;
                        }

                        if (!validateAmount()) {
                            return;
                        }
                        if (!validateInfo()) {
                            return;
                        }
                        String amount = editTextAmount.getText().toString().trim();
                        String info = editTextinfo.getText().toString().trim();
                        // The bank id is passed as the bank listener left it, which is an empty
                        // string when the placeholder row is chosen.
                        submitPayment(bankId, amount, info, paymentModeId, photo);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }
                    break;
                case R.id.btn_slip:
                    try {
                        if (!validatePaymentMode()) {
                            return;
                        }
                        if (!validatePaymentId()) {
                            return;
                        }

                        if (!validateAmount()) {
                            return;
                        }
                        if (!validateInfo()) {
                            return;
                        }
                        // The picked image comes back later through onActivityResult with request
                        // code 203.
                        pickSlipImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Each response dismisses the progress dialog before branching; an unknown code falls through
     * to the same warning dialog as FAILED and ERROR, while ELSE is ignored.
     */
    @Override
    public void onResult(String responseCode, String response) {

        try {
            dismissProgress();
            // On success, other listeners registered in AppConstants.actionListener are told
            // first, then the form is reset: fields cleared, both spinners rebuilt from AppData
            // (which moves them back to their placeholder rows), and the slip preview and bitmap
            // cleared.
            if (responseCode.equals("PAY")) {
                if (AppConstants.actionListener != null) {
                    AppConstants.actionListener.onAction(null, null, null);
                }
                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success)).
                                setContentText(response).show();
                editTextAmount.setText("");
                editTextinfo.setText("");
                populatePaymentModeSpinner();
                populateBankSpinner(mode);
                SlipImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_transparent));
                SlipImage.setVisibility(View.GONE);
                photo = null;

            } else if (responseCode.equals("MODE")) {
                // Clearing the flag makes later views populate from AppData.paymentModeList
                // directly instead of fetching again.
                AppConstants.reloadPaymentModes = false;
                populatePaymentModeSpinner();

            } else if (responseCode.equals("BANK")) {
                // Same as the MODE branch, for the bank list; the rebuild uses the current mode so
                // the main or DMR filter is kept.
                AppConstants.reloadBanks = false;
                populateBankSpinner(mode);

            } else if (responseCode.equals("FAILED")) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).setContentText(response).show();

            } else if (responseCode.equals("ELSE")) {

            } else if (responseCode.equals("ERROR")) {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).setContentText(response).show();

            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).setContentText(response).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }


    /**
     * Shows the progress dialog and asks the server for payment modes; the reply arrives in
     * onResult as MODE or as an error code, where the dialog is dismissed. With no network only a
     * warning dialog is shown.
     */
    public void fetchPaymentModes() {

        try {
            if (NetworkUtils.Companion.isConnected(activity)) {

                // Only the API token and the JSON format flag are sent with this request.
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> paramsLogin = new HashMap<>();
                paramsLogin.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                paramsLogin.put(AppConstants.keyFormat, AppConstants.keyJson);
                PaymentModeListRequest.getInstance(activity).sendRequest(resultListener, AppConstants.paymentModesUrl, paramsLogin);
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn)).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Returns false with a warning dialog when the stored mode name equals the label wrapped in
     * double dashes. If paymentModeName is still null, equals throws, and the catch returns false
     * without showing any dialog.
     */
    private boolean validatePaymentMode() {
        try {
            if (this.paymentModeName.equals("--" + this.defaultPaymentModeLabel + "--")) {

                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(activity.getResources().getString(R.string.oops))
                        .setContentText(activity.getResources().getString(R.string.select_payment)).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rejects a null or empty id, which is the state before the mode listener has resolved a name
     * to an id.
     */
    private boolean validatePaymentId() {
        try {
            if (paymentModeId == null || paymentModeId.equals("")) {

                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(activity.getResources().getString(R.string.oops))
                        .setContentText(activity.getResources().getString(R.string.select_payment_id)).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only request code 203 is handled, the code passed to start in pickSlipImage; other request
     * codes with an OK result are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                switch (requestCode) {
                    // The chosen image is shown first so its drawable can be cast to
                    // BitmapDrawable and its bitmap kept as the slip to submit.
                    case 203:
                        slipUri = uri;
                        SlipImage.setVisibility(View.VISIBLE);
                        SlipImage.setImageURI(slipUri);
                        photo = ((BitmapDrawable) SlipImage.getDrawable()).getBitmap();
                        ImageUtils.loadImage(SlipImage, uri, false);
                        break;
                }
            } else if (resultCode == 64) {
                Toast.makeText(getActivity(), ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Task Cancelled", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Returns an empty string for a null bitmap or when encoding throws, so the slip parameter is
     * never null.
     */
    public String encodeSlip(Bitmap slip) {
        try {
            if (slip != null) {

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Quality 80 JPEG keeps the slip small; NO_WRAP below keeps the Base64 text on one
                // line with no line breaks inside the request field.
                slip.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                byte[] bb = bytes.toByteArray();
                String encodedString = Base64.encodeToString(bb, Base64.NO_WRAP);
                return encodedString.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            return "";
        }
    }

    /**
     * Keeps the host activity as soon as the fragment is attached; onCreate sets it again from
     * getActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            this.activity = (Activity) context;
    }


    /**
     * Rebuilds the bank spinner with the placeholder at row 0 followed by the banks flagged for
     * the given mode. If AppData.bankList is null or empty, the existing adapter is left as it is.
     */
    private void populateBankSpinner(String mode) {
        try {
            if (activity != null) {
                if (AppData.bankList != null && AppData.bankList.size() > 0) {
                    // Because a always equals the current list size, each add appends. Example:
                    // banks A (main), B (dmr), C (both) with mode "main" give "Select Bank", A, C.
                    this.bankNames = new ArrayList<>();
                    this.bankNames.add(0, this.defaultBankLabel);
                    // Spinner Drop down elements
                    int a = 1;
                    for (int i = 0; i < AppData.bankList.size(); i++) {

                        // Flags are compared as the text "true"; a mode other than "main" or "dmr"
                        // adds no banks, leaving only the placeholder.
                        if (mode.equals("main") && AppData.bankList.get(i).getIsmain().equals("true")) {
                            this.bankNames.add(a, AppData.bankList.get(i).getBankname());
                            a++;
                        }
                        if (mode.equals("dmr") && AppData.bankList.get(i).getIsdmr().equals("true")) {
                            this.bankNames.add(a, AppData.bankList.get(i).getBankname());
                            a++;
                        }


                    }
                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                            android.R.layout.simple_list_item_1, this.bankNames);
                    // Drop down layout style
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    // Setting adapter on banklist spinner
                    this.bankSpinner.setAdapter(dataAdapter);

                }
            }
        } catch (Exception e) {
            // Failures here are only printed and not sent to ErrorReporter, unlike most other
            // handlers in this class.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fetchPaymentModes but for banks; the reply arrives in onResult as BANK, where
     * the spinner is filled for the current mode.
     */
    private void fetchBanks() {

        try {
            if (NetworkUtils.Companion.isConnected(activity)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> paramsLogin = new HashMap<>();
                paramsLogin.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                paramsLogin.put(AppConstants.keyFormat, AppConstants.keyJson);
                BankRequester.getInstance(activity).sendRequest(resultListener, AppConstants.banksUrl, paramsLogin);
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Lists every payment mode with no filtering, after the placeholder row; with a null or empty
     * list the spinner is left unchanged.
     */
    private void populatePaymentModeSpinner() {
        try {
            if (activity != null) {
                if (AppData.paymentModeList != null && AppData.paymentModeList.size() > 0) {
                    this.paymentModes = new ArrayList<>();
                    this.paymentModes.add(0, this.defaultPaymentModeLabel);
                    int b = 1;
                    for (int i = 0; i < AppData.paymentModeList.size(); i++) {
                        // b tracks the list size, so this appends; two modes X and Y give the
                        // placeholder, X, Y.
                        this.paymentModes.add(b, AppData.paymentModeList.get(i).getPaymentmode());
                        b++;
                    }
                    // Creating adapter for spinner
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                            android.R.layout.simple_list_item_1, this.paymentModes);
                    // Drop down layout style
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    // Setting adapter on payment mode spinner
                    this.paymentModeSpinner.setAdapter(dataAdapter);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Sets up the session store, lookup helper and progress dialog that onCreateView and the
     * requests rely on, so it must run before the view is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens; focusView later switches it to
        // visible for a field that fails validation.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        resultListener = this;
        context = getActivity();
        // The host activity is needed to show dialogs and to check the network for every request.
        activity = getActivity();
        sessionStore = new SessionStore(getActivity());
        lookupHelper = new ApiClient(getActivity());
        // Not cancelable, so the user cannot dismiss it by hand; it is closed only by
        // dismissProgress in onResult.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
    }


    /**
     * Shows the progress dialog and sends the payment request; the reply comes back to onResult as
     * PAY on success. With no network only a warning is shown.
     */
    private void submitPayment(final String bankId, final String amount, final String info, final String paymentModeId,
                               final Bitmap slip) {
        try {
            if (NetworkUtils.Companion.isConnected(activity)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                // Stays empty when there is no slip, so the "slip" key is always present in the
                // request.
                String encodedSlip = "";
                if (slip != null) {
                    encodedSlip = encodeSlip(slip);
                }
                Map<String, String> paramPayment = new HashMap<>();
                paramPayment.put(AppConstants.keyApiToken, sessionStore.getApiToken());
                paramPayment.put(AppConstants.keyAmount, amount);
                paramPayment.put(AppConstants.keyPaymentModeId, paymentModeId);
                paramPayment.put(AppConstants.keyBankId, bankId);
                // The current mode tells the server whether the request is for the main or the DMR
                // balance.
                paramPayment.put(AppConstants.keyType, mode);
                paramPayment.put(AppConstants.keyPaymentInfo, info);
                paramPayment.put("slip", encodedSlip);
                paramPayment.put(AppConstants.keyFormat, AppConstants.keyJson);
                PaymentRequest.getInstance(activity).sendRequest(resultListener, AppConstants.paymentRequestUrl, paramPayment);
            } else {
                new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).
                        setTitleText(getString(R.string.oops)).
                        setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }


    /**
     * Opens the image picker with crop, a compression limit of 1024 and results capped at 1080 by
     * 1080 pixels; the interceptor and dismiss listener only log, and only when
     * AppConstants.enabled is true.
     */
    public void pickSlipImage() {
        try {
            ImagePicker.with(this)
                    .crop()
                    .compress(1024)
                    .maxResultSize(1080, 1080)
                    .setImageProviderInterceptor(new Function1<ImageProvider, Unit>() {
                        @Override
                        public Unit invoke(ImageProvider imageSource) {
                            if (AppConstants.enabled) {
                                Log.d("ImagePicker", "Selected ImageProvider: " + imageSource.toString());
                            }
                            return null;
                        }
                    })
                    .setDismissListener(new DismissListener() {
                        @Override
                        public void onDismiss() {
                            if (AppConstants.enabled) {
                                Log.d("ImagePicker", "Dialog Dismiss");
                            }
                        }
                    })
                    .start(203);

        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }

    }

    /**
     * Shows the keyboard only when the view actually takes focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The isShowing checks here and in dismissProgress keep repeated calls from showing or
     * dismissing the dialog twice.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Builds the form, fills or fetches both lists, and wires all listeners; it depends on the
     * activity, session store and progress dialog set in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        layout = inflater.inflate(R.layout.fragment_payment_request, container, false);
        coordinatorlayout = layout.findViewById(R.id.coordinator);
        editTextAmount = layout.findViewById(R.id.input_amount);
        errorinputAmount = layout.findViewById(R.id.errorinputAmount);
        editTextinfo = layout.findViewById(R.id.input_info);
        errorinputInfo = layout.findViewById(R.id.errorinputInfo);
        btnPaymentRequest = layout.findViewById(R.id.btn_payment_request);

        paymentModeSpinner = layout.findViewById(R.id.select_paymentmode);
        bankSpinner = layout.findViewById(R.id.select_bank);
        // When a reload is needed the list is fetched now and the spinner is filled later in
        // onResult; otherwise it is filled at once from AppData.
        if (AppConstants.reloadPaymentModes) {
            fetchPaymentModes();
        } else {
            populatePaymentModeSpinner();
        }
        if (AppConstants.reloadBanks) {
            fetchBanks();
        } else {
            populateBankSpinner(mode);
        }

        dmr_view = layout.findViewById(R.id.dmr_view);
        dmrradioGroup = layout.findViewById(R.id.radiogroupdmr);

        // The main or DMR choice is shown only when the session says the DMR balance is kept
        // separately; otherwise mode stays "main".
        if (sessionStore.getSeparateDmrBalance().equals("true")) {
            dmr_view.setVisibility(View.VISIBLE);
            dmrradioGroup.setOnCheckedChangeListener(
                    new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Switch the bank list between main and DMR banks
                            if (checkedId == R.id.main) {
                                mode = "main";
                            } else if (checkedId == R.id.dmr) {
                                mode = "dmr";
                            }
                            // Rebuilds the bank list for the new mode; bankId then follows
                            // whatever row the bank spinner selects next.
                            populateBankSpinner(mode);
                        }
                    }
            );
        }
        // The listener turns the selected name into an id on every selection, placeholder row
        // included; an empty or null id is later caught by validatePaymentId.
        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                try {
                    paymentModeName = PaymentRequestFragment.this.paymentModeSpinner.getSelectedItem().toString();
                    if (paymentModes != null) {

                        // Skipped until the mode list has been built, so no lookup is made before
                        // the spinner has data.
                        paymentModeId = lookupHelper.getPaymentModeId(getActivity(), paymentModeName);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The placeholder row and the state before any list is built both clear bankId, so a stale
        // id is not kept after the list changes.
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                try {
                    bankName = PaymentRequestFragment.this.bankSpinner.getSelectedItem().toString();
                    if (bankNames != null && !bankName.equals(defaultBankLabel)) {
                        bankId = lookupHelper.getBankId(activity, bankName);
                    } else {
                        bankId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Both buttons share this fragment as click listener and are told apart by view id in
        // onClick.
        layout.findViewById(R.id.btn_slip).setOnClickListener(this);
        SlipImage = layout.findViewById(R.id.slip_img);
        SlipImage.setVisibility(View.GONE);

        layout.findViewById(R.id.btn_payment_request).setOnClickListener(this);
        // Re-validate the inputs as the user types
        editTextAmount.addTextChangedListener(new InputWatcher(editTextAmount));
        editTextinfo.addTextChangedListener(new InputWatcher(editTextinfo));
        return layout;
    }

    /**
     * Blank or space-only input shows the amount error, focuses the field and returns false; valid
     * input hides the error. The content of the amount is not checked, only that it is not blank.
     */
    private boolean validateAmount() {
        try {
            if (this.editTextAmount.getText().toString().trim().length() < 1) {
                this.errorinputAmount.setText(getString(R.string.err_msg_amount));
                this.errorinputAmount.setVisibility(View.VISIBLE);
                focusView(this.editTextAmount);
                return false;
            } else {
                this.errorinputAmount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    /**
     * Same rule as validateAmount, applied to the note field with its own error text.
     */
    private boolean validateInfo() {
        try {
            if (this.editTextinfo.getText().toString().trim().length() < 1) {
                this.errorinputInfo.setText(getString(R.string.err_v_msg_info));
                this.errorinputInfo.setVisibility(View.VISIBLE);
                focusView(this.editTextinfo);
                return false;
            } else {
                this.errorinputInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
            return true;
        }
        return true;
    }

    /**
     * Called at the start of onResult, so every reply closes the dialog opened by a request.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * One watcher per field; the watched view's id decides which field's error is updated.
     */
    private class InputWatcher implements TextWatcher {
        private View watchedView;

        private InputWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * While typing, an error is only ever hidden: non-blank text passes validation, which
         * hides the error, and blank text hides it directly. Errors are shown only on a button
         * press.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (watchedView.getId()) {
                    case R.id.input_amount:
                        if (!editTextAmount.getText().toString().trim().isEmpty()) {
                            validateAmount();
                        } else {
                            // Clearing the field hides the error instead of showing one, so
                            // emptying it while typing does not raise a warning.
                            errorinputAmount.setVisibility(View.GONE);
                            break;
                        }
                        break;
                    case R.id.input_info:
                        if (!editTextinfo.getText().toString().trim().isEmpty()) {
                            validateInfo();
                        } else {
                            errorinputInfo.setVisibility(View.GONE);

                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.getInstance().recordException(e);
            }
        }
    }
}
