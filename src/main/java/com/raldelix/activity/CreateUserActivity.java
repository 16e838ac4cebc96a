/*
 * Runs a form screen where a logged-in user registers a new subordinate account: the user picks a
 * role, the screen resolves a package, validates the contact and identity fields, and posts them
 * to the server. Roles come from four session flags and are kept in the shared AppData.roleTypes
 * list, while packages are read from AppData.packages. Choosing a role either takes a package id
 * saved in the session or fetches the package list, and a "PK" reply rebuilds the package spinner.
 * The add button runs the validators in a fixed short-circuit order, sends the create request only
 * if all pass, and the reply is handled in onResult.
 */
package com.raldelix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.raldelix.R;
import com.raldelix.model.PackageBean;
import com.raldelix.model.RoleTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import data.AppData;

import listener.ResponseListener;

import app.session.SessionStore;

import app.api.PackageListRequest;
import app.api.TransactionStatusRequest;

import validation.InputValidator;

/**
 * Acts as its own click listener for the add button and its own ResponseListener, so both network
 * requests report back to onResult on this instance.
 */
public class CreateUserActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    private static final String TAG = CreateUserActivity.class.getSimpleName();
    private EditText usernameInput, numberInput, emailInput, panInput, aadhaarInput, addressInput, pincodeInput, gstInput, districtInput;
    private TextView usernameError, numberError, emailError, panError, aadhaarError, addressError, pincodeError, gstError, districtError;
    private CoordinatorLayout coordinatorLayout;
    private Context context;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private ResponseListener callback;
    private SessionStore session;
    /**
     * Role code sent to the server; it starts as "Vendor", is replaced by the code of the chosen
     * role, and becomes "" when the placeholder is chosen.
     */
    private String selectedUserType = "Vendor";
    private ArrayList<String> packageNames, roleNames;

    private LinearLayout packageLayout;
    private Spinner packageSpinner, roleSpinner;
    private LinearLayout roleLayout;
    /**
     * Placeholder shown as the first role entry; validateUserType compares selectedRoleName
     * against it to tell that no role was picked.
     */
    private String userTypePlaceholder = "Select User Type";
    private String selectedRoleName = userTypePlaceholder;
    /**
     * Package id sent with the create request; it comes either from the session for the chosen
     * role or from the package spinner, and an empty value or the string "null" makes
     * validatePackage fail.
     */
    private String selectedPackageId = "";
    /**
     * Also reused as the first entry each time the package spinner is rebuilt, so after a pick
     * that entry shows the picked name instead of "Select Package".
     */
    private String selectedPackageName = "Select Package";

    static {
        // Lets AppCompat inflate vector drawables from resources on older platform versions; it
        // runs once when the class loads, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; focusView switches the mode to visible
        // once a validator moves focus to a bad field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_createuser);
        context = this;
        callback = this;
        // One non-cancelable dialog is shared by both requests, so the user can't act while a call
        // is pending; showProgress and hideProgress guard it against a double show or dismiss.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        session = new SessionStore(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.add_user));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        //number
        numberInput = (EditText) findViewById(R.id.input_number);
        numberError = (TextView) findViewById(R.id.errorinputMobile);
        //first name
        usernameInput = (EditText) findViewById(R.id.input_first);
        usernameError = (TextView) findViewById(R.id.errorinputFirst);
        //email address
        emailInput = (EditText) findViewById(R.id.input_email);
        emailError = (TextView) findViewById(R.id.errorinputEmail);
        //gst in
        gstInput = (EditText) findViewById(R.id.input_gst);
        gstError = (TextView) findViewById(R.id.errorinputgst);
        //pincode
        pincodeInput = (EditText) findViewById(R.id.input_pincode);
        pincodeError = (TextView) findViewById(R.id.errorinputpincode);
        // address
        addressInput = (EditText) findViewById(R.id.input_address);
        addressError = (TextView) findViewById(R.id.errorinputAddress);
        //district
        districtInput = (EditText) findViewById(R.id.input_district);
        districtError = (TextView) findViewById(R.id.error_district);
        //pan card
        panInput = (EditText) findViewById(R.id.input_pancard);
        panError = (TextView) findViewById(R.id.errorinputpancard);
        //aadhaar card
        aadhaarInput = (EditText) findViewById(R.id.input_aadhaar);
        aadhaarError = (TextView) findViewById(R.id.errorinputaadhaar);

        // Each watcher is tied to its own field and validates it live as the user types; see
        // FieldWatcher.
        numberInput.addTextChangedListener(new FieldWatcher(numberInput));
        usernameInput.addTextChangedListener(new FieldWatcher(usernameInput));
        emailInput.addTextChangedListener(new FieldWatcher(emailInput));
        gstInput.addTextChangedListener(new FieldWatcher(gstInput));
        pincodeInput.addTextChangedListener(new FieldWatcher(pincodeInput));
        addressInput.addTextChangedListener(new FieldWatcher(addressInput));
        panInput.addTextChangedListener(new FieldWatcher(panInput));
        aadhaarInput.addTextChangedListener(new FieldWatcher(aadhaarInput));

        //roles
        roleLayout = (LinearLayout) findViewById(R.id.hide_view_role);
        roleSpinner = (Spinner) findViewById(R.id.role);

        //packages
        packageLayout = (LinearLayout) findViewById(R.id.hide_view);
        packageSpinner = (Spinner) findViewById(R.id.packages);

        // Adds one entry per role whose session flag is the exact string "true". Example: with
        // only the Dealer and Vendor flags true, the list gets two entries, in the fixed order
        // SDealer, MDealer, Dealer, Vendor.
        List<RoleTypeBean> role = new ArrayList<>();
        if (session.getAllowSDealer().equals("true")) {
            role.add(new RoleTypeBean("SDealer", AppConstants.panelSuperDistributorAlt));
        }
        if (session.getAllowMDealer().equals("true")) {
            role.add(new RoleTypeBean("MDealer", AppConstants.panelMasterDistributorAlt));
        }
        if (session.getAllowDealer().equals("true")) {
            role.add(new RoleTypeBean("Dealer", AppConstants.panelDistributorAlt));
        }
        if (session.getAllowVendor().equals("true")) {
            role.add(new RoleTypeBean("Vendor", AppConstants.panelRetailerAlt));
        }
        // Hides the role picker only when all four flags are exactly "false"; a flag holding any
        // other value neither adds a role nor counts toward hiding.
        if (session.getAllowSDealer().equals("false") && session.getAllowMDealer().equals("false") &&
                session.getAllowDealer().equals("false") && session.getAllowVendor().equals("false")) {
            roleLayout.setVisibility(View.GONE);
            roleSpinner.setVisibility(View.GONE);
        }
        // Published to the shared static list so the spinner listener and populateRoles read the
        // same entries; it is replaced on each onCreate.
        AppData.roleTypes = role;
        populateRoles();

        roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Maps the displayed role name back to its role code by scanning
                    // AppData.roleTypes; with duplicate names every match is processed and the
                    // last one wins.
                    selectedRoleName = roleSpinner.getSelectedItem().toString();
                    if (selectedRoleName != null && !selectedRoleName.equals(userTypePlaceholder) &&
                            AppData.roleTypes != null && AppData.roleTypes.size() > 0) {
                        for (int j = 0; j < AppData.roleTypes.size(); j++) {
                            if (AppData.roleTypes.get(j).getRolename().equals(selectedRoleName)) {
                                selectedUserType = AppData.roleTypes.get(j).getRole();
                                if (selectedUserType.equals("MDealer")) {
                                    // The session package for a role counts as set when it is
                                    // non-empty and not the literal string "null"; then the
                                    // package spinner is hidden and that id is used directly.
                                    // Otherwise the spinner is shown and the package list is
                                    // requested.
                                    if (!session.getMasterDistPackage().equals("null") && session.getMasterDistPackage().length() != 0) {
                                        packageLayout.setVisibility(View.GONE);
                                        selectedPackageId = session.getMasterDistPackage();
                                    } else {
                                        packageLayout.setVisibility(View.VISIBLE);
                                        requestSetup();
                                    }
                                } else if (selectedUserType.equals("Dealer")) {
                                    if (!session.getDistributorPackage().equals("null") && session.getDistributorPackage().length() != 0) {
                                        packageLayout.setVisibility(View.GONE);
                                        selectedPackageId = session.getDistributorPackage();
                                    } else {
                                        packageLayout.setVisibility(View.VISIBLE);
                                        requestSetup();
                                    }
                                } else if (selectedUserType.equals("Vendor")) {
                                    if (!session.getRetailerPackage().equals("null") && session.getRetailerPackage().length() != 0) {
                                        packageLayout.setVisibility(View.GONE);
                                        selectedPackageId = session.getRetailerPackage();
                                    } else {
                                        packageLayout.setVisibility(View.VISIBLE);
                                        requestSetup();
                                    }
                                } else {
                                    packageLayout.setVisibility(View.VISIBLE);
                                    requestSetup();
                                }
                            }
                        }
                    } else {
                        // Selecting the placeholder clears the role code; submission is still
                        // blocked by validateUserType, which checks selectedRoleName instead.
                        selectedUserType = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Maps the displayed package name back to its id in AppData.packages; with
                    // duplicate names the last match wins because the loop doesn't stop early.
                    selectedPackageName = packageSpinner.getSelectedItem().toString();
                    if (selectedPackageName != null && selectedPackageName.length() > 0 &&
                            AppData.packages != null && AppData.packages.size() > 0) {
                        // Reset before the scan so that a name matching no package, such as the
                        // header entry, leaves the id empty and validatePackage fails. Example:
                        // with packages A and B listed and the header chosen, the id stays "".
                        selectedPackageId = "";
                        for (int j = 0; j < AppData.packages.size(); j++) {
                            if (AppData.packages.get(j).getName().equals(selectedPackageName)) {
                                selectedPackageId = AppData.packages.get(j).getId();
                            }
                        }
                    } else {
                        selectedPackageId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only the add button is wired to this instance; onClick filters on its id.
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Only delegates to the framework; the chosen role, package name and package id are not
     * written into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Asks the server for the package list using only the API token and the format key; onResult
     * treats the code "PK" as the package reply and rebuilds the spinner from AppData.packages.
     */
    private void requestSetup() {
        try {
            // Without a connection no request is made and a warning dialog explains why, so the
            // progress dialog never opens.
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> postParam = new HashMap<>();
                postParam.put(AppConstants.keyApiToken, session.getApiToken());
                postParam.put(AppConstants.keyFormat, AppConstants.keyJson);
                // request package
                PackageListRequest.getInstance(context).sendRequest(callback, AppConstants.packagesUrl, postParam);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * prepare url and send request to server
     */
    private void createUser(String userType, String packageId, String firm,
                            String username, String mobile, String address,
                            String email, String district, String pincode, String pan, String aadhaar) {

        // The values arrive already trimmed from onClick; each is put under its own request key
        // together with the session token and the response format.
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> postParam = new HashMap<>();
                postParam.put(AppConstants.keyApiToken, session.getApiToken());
                postParam.put(AppConstants.keyRole, userType);
                postParam.put(AppConstants.keyPackageId, packageId);
                postParam.put(AppConstants.keyMobile, mobile);
                postParam.put(AppConstants.keyName, username);
                postParam.put(AppConstants.keyEmail, email);
                postParam.put(AppConstants.labelAddress, address);
                postParam.put(AppConstants.keyPin, pincode);
                postParam.put(AppConstants.keyDistrict, district);
                postParam.put(AppConstants.keyAadhaarNumber, aadhaar);
                postParam.put(AppConstants.keyPanCard, pan);
                postParam.put(AppConstants.keyFormat, AppConstants.keyJson);
                // Sent through a different request helper than the package list; onResult handles
                // its replies under "SUCCESS", "FAILED", "ERROR" or any other code.
                TransactionStatusRequest.getInstance(context).sendRequest(callback, AppConstants.createUserUrl, postParam);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing checks make show and dismiss idempotent, since onResult hides the dialog for
     * every response, including ones that arrive while it isn't showing.
     */
    private void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Dispatches on the response code from either request; the progress dialog is closed first so
     * every branch leaves the screen usable. An unknown code gets a generic server message instead
     * of the given text.
     */
    @Override
    public void onResult(String response, String message) {
        try {
            hideProgress();
            // Package list reply: this branch only rebuilds the package spinner from
            // AppData.packages.
            if (response.equals("PK")) {
                populatePackages();
            } else if (response.equals("SUCCESS")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setTitleText(getString(R.string.success));
                messageDialog.setContentText(message);
                messageDialog.show();
                // After a successful creation both spinners are rebuilt, the text fields below are
                // emptied, and the package picker is hidden, ready for the next entry.
                populatePackages();
                populateRoles();
                gstInput.setText("");
                pincodeInput.setText("");
                usernameInput.setText("");
                numberInput.setText("");
                addressInput.setText("");
                emailInput.setText("");
                packageLayout.setVisibility(View.GONE);
            } else if (response.equals("FAILED")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
            } else if (response.equals("ERROR")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.server));
                messageDialog.show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Rebuilds the package spinner with a header entry at index 0 followed by package names in
     * list order; when AppData.packages is null or empty, the old adapter stays. Example: packages
     * A and B give [header, A, B].
     */
    private void populatePackages() {
        try {
            if (context != null && AppData.packages != null && AppData.packages.size() > 0) {
                packageNames = new ArrayList<>();
                int j = 1;
                packageNames.add(0, selectedPackageName);
                for (int i = 0; i < AppData.packages.size(); i++) {
                    packageNames.add(j, AppData.packages.get(i).getName());
                    j++;
                }
                // The same single-choice row layout is used for the closed spinner and its
                // drop-down list.
                ArrayAdapter<String> spinnerPackageNamesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, packageNames);
                spinnerPackageNamesAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                packageSpinner.setAdapter(spinnerPackageNamesAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds [placeholder, role names...] for the role spinner; with no roles the spinner keeps
     * its previous adapter. Example: with Dealer and Vendor allowed the spinner gets three
     * entries, index 0 being the placeholder.
     */
    private void populateRoles() {
        try {
            if (context != null && AppData.roleTypes != null && AppData.roleTypes.size() > 0) {
                roleNames = new ArrayList<>();
                int j = 1;
                roleNames.add(0, userTypePlaceholder);
                for (int i = 0; i < AppData.roleTypes.size(); i++) {
                    roleNames.add(j, AppData.roleTypes.get(i).getRolename());
                    j++;
                }
                ArrayAdapter<String> spinnerPackageNamesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, roleNames);
                spinnerPackageNamesAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                roleSpinner.setAdapter(spinnerPackageNamesAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * focus the view and show the soft keyboard
     */
    private void focusView(View view) {
        // The keyboard mode changes only if the view actually took focus, so a field that can't
        // take focus leaves the keyboard hidden.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Each field validator below follows the same pattern: on bad input it sets and shows its
     * error text and returns false; otherwise it hides the error and returns true. Exceptions are
     * reported and treated as invalid.
     */
    private boolean validateUsername() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_username));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                usernameError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private boolean validateGst() {
        try {
            if (gstInput.getText().toString().trim().length() < 1) {
                gstError.setText(getString(R.string.hint_gstin));
                gstError.setVisibility(View.VISIBLE);
                focusView(gstInput);
                return false;
            } else {
                gstError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Needs at least ten characters after trimming. Example: "987654321" (nine characters) shows
     * the length error, while "9876543210" (ten) passes; the characters themselves aren't checked
     * here.
     */
    private boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_numberp));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                numberError.setText(getString(R.string.err_v_msg_numberp));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private boolean validatePincode() {
        try {
            if (pincodeInput.getText().toString().trim().length() < 1) {
                pincodeError.setText(getString(R.string.hint_pincode));
                pincodeError.setVisibility(View.VISIBLE);
                focusView(pincodeInput);
                return false;
            } else {
                pincodeError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    private boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_address));
                addressError.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                addressError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Unlike the other field validators, this one only shows the error and doesn't move focus or
     * change the keyboard mode.
     */
    private boolean validateDistrict() {
        try {
            if (districtInput.getText().toString().trim().length() < 1) {
                districtError.setText(getString(R.string.err_msg_district));
                districtError.setVisibility(View.VISIBLE);
                return false;
            } else {
                districtError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG + " VA");
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Empty input gets the "required" message, and non-empty input must pass
     * InputValidator.isValidPan. onClick calls this only when the field is non-empty, so the PAN
     * is optional at submit.
     */
    private boolean validatePan() {
        if (panInput.getText().toString().trim().length() < 1) {
            panError.setText(getString(R.string.err_msg_pan));
            panError.setVisibility(View.VISIBLE);
            focusView(panInput);
            return false;
        } else if (!InputValidator.isValidPan(panInput.getText().toString().trim())) {
            panError.setText(getString(R.string.err_msg_v_pan));
            panError.setVisibility(View.VISIBLE);
            focusView(panInput);
            return false;
        } else {
            panError.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Fails with the "required" message when empty, or with the format message when
     * InputValidator.isValidAadhaar rejects the value or it has fewer than twelve characters.
     * Example: an 11-character entry fails even if the validator accepts it.
     */
    private boolean validateAadhaar() {
        if (aadhaarInput.getText().toString().trim().length() < 1) {
            aadhaarError.setText(getString(R.string.err_msg_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            focusView(aadhaarInput);
            return false;
        } else if (!InputValidator.isValidAadhaar(aadhaarInput.getText().toString().trim())
                || !(aadhaarInput.getText().toString().trim().length() >= 12)) {
            aadhaarError.setText(getString(R.string.err_msg_v_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            focusView(aadhaarInput);
            return false;
        } else {
            aadhaarError.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * TextUtils.isEmpty also covers null, and the platform email pattern must match the whole
     * string, not just part of it.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean validateEmail() {
        try {
            String email = emailInput.getText().toString().trim();

            // Empty and malformed addresses share one message, so a blank email also shows the
            // "invalid email" text on submit.
            if (email.isEmpty() || !isValidEmail(email)) {
                emailError.setText(getString(R.string.err_v_msg_email));
                emailError.setVisibility(View.VISIBLE);
                focusView(emailInput);
                return false;
            } else {
                emailError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Checks the displayed role name rather than the role code, and reports a missing choice in a
     * dialog instead of an inline error.
     */
    private boolean validateUserType() {
        try {
            if (selectedRoleName.equals(userTypePlaceholder)) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops)).setContentText(context
                        .getResources().getString(R.string.select_user_type)).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Treats an empty id and the literal string "null", as the session may hold, alike as no
     * package chosen.
     */
    private boolean validatePackage() {
        try {
            if (selectedPackageId.length() == 0 || selectedPackageId.equals("") ||
                    selectedPackageId.equals("null")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.oops)).setContentText(context
                        .getResources().getString(R.string.select_package)).show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Order matters: the && chain stops at the first failing check, so only that check's error is
     * shown and focus lands on its field. Role and package come first, then number, name, email,
     * district, pincode, address, Aadhaar and the optional PAN.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btn_add) {
                try {
                    if (selectedUserType != null && validateUserType() && selectedPackageId != null &&
                            validatePackage() && validateNumber() && validateUsername() && validateEmail()
                            && validateDistrict() && validatePincode() && validateAddress() && validateAadhaar()
                            && (panInput.getText().toString().trim().isEmpty() || validatePan())) {
                        createUser(selectedUserType, selectedPackageId, "", usernameInput.getText().toString().trim(),
                                numberInput.getText().toString().trim(), addressInput.getText().toString().trim(),
                                emailInput.getText().toString().trim(), districtInput.getText().toString().trim(),
                                pincodeInput.getText().toString().trim(), panInput.getText().toString().trim(),
                                aadhaarInput.getText().toString().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Re-validates one field after each edit, chosen by the id of the view the watcher was built
     * with. Clearing a field hides its error instead of flagging it, so errors only appear for
     * text actually typed.
     */
    private class FieldWatcher implements TextWatcher {
        private View view;

        private FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // A view id without a matching case is ignored, so a watcher on any other field
                // does nothing.
                switch (view.getId()) {
                    case R.id.input_number:
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            numberError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_first:
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        } else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_email:
                        if (!emailInput.getText().toString().trim().isEmpty()) {
                            validateEmail();
                        } else {
                            emailError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_gst:
                        if (!gstInput.getText().toString().trim().isEmpty()) {
                            validateGst();
                        } else {
                            gstError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_pincode:
                        if (!pincodeInput.getText().toString().trim().isEmpty()) {
                            validatePincode();
                        } else {
                            pincodeError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_address:
                        if (!addressInput.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else {
                            addressError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_pancard:
                        if (!panInput.getText().toString().trim().isEmpty()) {
                            validatePan();
                        } else {
                            panError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_aadhaar:
                        if (!aadhaarInput.getText().toString().trim().isEmpty()) {
                            validateAadhaar();
                        } else {
                            aadhaarError.setVisibility(View.GONE);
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
