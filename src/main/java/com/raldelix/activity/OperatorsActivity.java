/*
 * Shows a grid of the enabled operators for one service type and sends the user to that type's
 * payment screen once an operator is picked. onCreate reads the title and service type from the
 * launching intent. filterByType copies the matching entries out of the shared AppData.operators
 * list into the operators field, and bindGrid builds a new adapter from that field and wires item
 * clicks to the per-type screens. Pressing the check button sends the typed number through
 * OpCodeHandler; the reply arrives in onResult, which narrows the list to the returned operator id
 * with openProvider, starts that operator's screen and rebinds the grid. The operators field is
 * the state these methods share, so it must be filled before bindGrid runs and before any position
 * lookup reads it.
 */
package com.raldelix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import adapter.OperatorGridAdapter;
import app.api.OpCodeHandler;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import com.raldelix.R;
import com.raldelix.model.ClickOperatorBean;

import data.AppData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import listener.ResponseListener;

import reporting.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * <h>class</h>
 * operator class opens after operator selection of particular type
 */
public class OperatorsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Label passed to ErrorReporter.log in the catch blocks that report, so logged failures can be
     * traced to this screen.
     */
    private static final String TAG = OperatorsActivity.class.getSimpleName();
    //context
    private Context context;

    // GridView grid
    private GridView gridView;

    //class to handle toolbar utilities
    private Toolbar toolbar;

    //progress dialog
    private ProgressDialog progressDialog;

    //root coordinator layout
    private CoordinatorLayout coordinatorLayout;

    //EditText to hold mobile no
    private EditText numberField;

    //adapter for operator grid
    private OperatorGridAdapter adapter;

    //title toolbar
    private String title = "Operator";

    //operator type
    private String serviceType = "Recharge";

    //provider type
    private String providerType = "Prepaid";

    //provider code
    private String providerCode = "";

    //provider icon
    private String providerIcon = "";

    //name of provider
    private String providerName = "";

    //check operator value
    private String enabledValue = "true";

    // callback
    private ResponseListener callback;

    //helper class
    private SessionStore helper;

    //list container of operator list
    private List<ClickOperatorBean> operators;

    // allow vector drawables to be loaded from resources
    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can load vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /*
     * onCreate method of class
     * this will initialize the UI of activity
     * it will initialize objects of XMl filed views
     * initialize variables
     * bind list to adapter
     * set adapters listener
     * set views listeners
     * set UI configurations from xml views
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is set so the window opens with the soft keyboard closed, even
        // though the layout holds an editable number field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_operators);
        // The activity is kept as its own context; the launch code below casts it back to Activity
        // to start screens and set transitions.
        context = this;
        // The activity is its own ResponseListener. fetchOperators hands this reference to
        // OpCodeHandler, so server replies come back into onResult in this class.
        callback = this;
        // Session store built on the application context; fetchOperators reads the API token from
        // it for each lookup request.
        helper = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // The wait dialog cannot be cancelled by the user. It is closed by dismissProgress, which
        // onResult calls first for every reply.
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Interim title taken from the field default; it is replaced once the intent extras are
        // read in the try block below.
        toolbar.setTitle(serviceType);
        setSupportActionBar(toolbar);
        // Back arrow from the AppCompat resources. Tapping it goes through onBackPressed, which
        // finishes this activity.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through the same path as the system back action.
                onBackPressed();
            }
        });
        numberField = (EditText) findViewById(R.id.number);
        // The watcher reloads the full list for the current service type whenever the field
        // becomes empty, which undoes the narrowing that openProvider applies after a lookup.
        numberField.addTextChangedListener(new NumberTextWatcher(numberField));
        // The check button is handled by this activity's onClick, which starts the operator lookup
        // for the typed number.
        findViewById(R.id.check).setOnClickListener(this);
        // The grid stays empty until bindGrid attaches an adapter further down.
        gridView = (GridView) findViewById(R.id.gridview);
        try {
            // With no extras at all, the field defaults stay in place: title Operator and service
            // type Recharge.
            Bundle in = getIntent().getExtras();
            if (in != null) {
                // Both extras are cast without a type check. A missing key gives null; a null
                // service type makes the equals call further down throw, and the catch below logs
                // it.
                title = (String) in.get(AppConstants.keyTitle);
                serviceType = (String) in.get(AppConstants.keyPlanType);
            }
            // Setting the title again is needed because the toolbar was given the default title
            // before the extras were read.
            toolbar.setTitle(title);
            // Must run before bindGrid, because bindGrid builds its adapter from the operators
            // field that this call fills.
            filterByType(serviceType);
            bindGrid();
            // The number entry row is shown only for the prepaid and DTH categories; every other
            // service type hides it, so the lookup path is reachable only for those two.
            if (serviceType.equals(AppConstants.categoryPrepaid) || serviceType.equals(AppConstants.categoryDth)) {
                findViewById(R.id.no).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.no).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure in reading extras or building the grid is printed and reported; the
            // screen stays open with whatever was set up before the failure.
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /*
     * method to filter list on the basis of provider type
     */
    private List<ClickOperatorBean> filterByType(String enterText) {
        // Starts a new list on each call, so the result never carries entries left over from an
        // earlier filter or lookup.
        operators = new ArrayList<ClickOperatorBean>();
        try {
            // A null or empty shared list leaves the result empty. Callers check the size before
            // rebinding.
            if (AppData.operators != null
                    && AppData.operators.size() > 0) {
                for (int j = 0; j < AppData.operators.size(); j++) {
                    // An entry is kept only when its provider type equals the requested type
                    // exactly and its enabled flag equals enabledValue, the string true. Example:
                    // for entries (Prepaid, true), (Prepaid, false) and (Dth, true) with type
                    // Prepaid, only the first is copied, so the list has size 1.
                    if (AppData.operators.get(j).getProvidertype().equals(enterText) && AppData.operators.get(j).getIsenabled().equals(enabledValue)) {
                        // Each match is copied field by field into a new bean, so the grid's list
                        // does not share bean objects with AppData.operators.
                        ClickOperatorBean dmtsa = new ClickOperatorBean();
                        dmtsa.setProvidercode(AppData.operators.get(j).getProvidercode());
                        dmtsa.setProvidername(AppData.operators.get(j)
                                .getProvidername());
                        dmtsa.setProvidericon(AppData.operators.get(j)
                                .getProvidericon());
                        dmtsa.setProvidersmscode(AppData.operators.get(j)
                                .getProvidersmscode());
                        dmtsa.setIsenabled(AppData.operators.get(j).getIsenabled());
                        dmtsa.setProvidertype(AppData.operators.get(j).getProvidertype());
                        // Entries keep the order they have in AppData.operators, and that order
                        // becomes the grid order and the meaning of each click position.
                        operators.add(dmtsa);
                    }
                }

            }
        } catch (Exception e) {
            // An exception part way through the scan, such as a null type or flag on an entry,
            // ends it there; the entries copied before it are still returned.
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
        // The same list is also stored in the operators field, which bindGrid and the position
        // helpers read.
        return operators;
    }

    /**
     * Narrows the list to entries whose provider code equals spinnerText and whose type and
     * enabled flag pass the same test as in filterByType. For each such entry it records the code,
     * icon and name and starts the screen for the current service type. enterText filters the
     * provider type, while the serviceType field picks the screen; onResult passes serviceType for
     * both. When nothing matches, the earlier list is restored so the grid keeps showing it.
     */
    private List<ClickOperatorBean> openProvider(String enterText, String spinnerText) {
        // Kept so that a lookup matching no operator can hand back the list shown before instead
        // of leaving an empty grid.
        List<ClickOperatorBean> previous = operators;
        operators = new ArrayList<ClickOperatorBean>();
        try {
            // With a null or empty shared list nothing is added, so the fallback after the loop
            // restores the previous list.
            if (AppData.operators != null
                    && AppData.operators.size() > 0) {
                for (int j = 0; j < AppData.operators.size(); j++) {
                    // All three conditions must hold. Example: a reply opid that names an operator
                    // of another type, or one that is disabled, adds nothing.
                    if (AppData.operators.get(j).getProvidercode().equals(spinnerText) && AppData.operators.get(j).getProvidertype().equals(enterText) && AppData.operators.get(j).getIsenabled().equals(enabledValue)) {
                        ClickOperatorBean dmtsa = new ClickOperatorBean();
                        dmtsa.setProvidercode(AppData.operators.get(j).getProvidercode());
                        dmtsa.setProvidername(AppData.operators.get(j)
                                .getProvidername());
                        dmtsa.setProvidericon(AppData.operators.get(j)
                                .getProvidericon());
                        dmtsa.setProvidersmscode(AppData.operators.get(j)
                                .getProvidersmscode());
                        dmtsa.setIsenabled(AppData.operators.get(j).getIsenabled());
                        dmtsa.setProvidertype(AppData.operators.get(j).getProvidertype());
                        // The copy made here is what the grid shows after onResult rebinds.
                        operators.add(dmtsa);
                        // These fields hold the last matching entry's values; each intent below
                        // reads them. When several entries share the code, each one starts its own
                        // screen in turn.
                        providerCode = AppData.operators.get(j).getProvidercode();
                        providerIcon = AppData.operators.get(j).getProvidericon();
                        providerName = AppData.operators.get(j).getProvidername();
                        // Screen choice is made per matched entry and follows the grid click
                        // handler in bindGrid. A service type that matches none of these branches
                        // starts no screen, but the entry is still kept in the list.
                        if (serviceType.equals(AppConstants.rofferLabel)) {
                            // The offer screen receives the four common extras only: plan type,
                            // operator code, icon and name.
                            Intent intent = new Intent(context, ROfferActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryPrepaid)) {
                            // Prepaid receives empty strings for the number and amount extras; the
                            // number typed on this screen is not passed along.
                            Intent intent = new Intent(context, PrepaidActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            // The empty number and amount are sent as keys with blank values, not
                            // left out of the intent.
                            intent.putExtra(AppConstants.keyNumber, "");
                            intent.putExtra(AppConstants.keyAmountValue, "");
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryDth)) {
                            // DTH receives the same empty number and amount extras as prepaid.
                            Intent intent = new Intent(context, DthActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyNumber, "");
                            intent.putExtra(AppConstants.keyAmountValue, "");
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryDataCard)) {
                            // Bill and service categories from here on share DyanmicActivity and
                            // differ only in the title string resource sent under keyTitle.
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            // The title is resolved from resources at launch time, so it follows
                            // the device's current language resources.
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_DATACARD_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryBroadband)) {
                            // Broadband follows the shared DyanmicActivity pattern with its own
                            // title resource.
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_BROADBAND_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryPostpaid)) {
                            // Postpaid bills open the shared DyanmicActivity, not the prepaid
                            // screen.
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_POSTPAID_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryLandline)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_LANDLINE_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryElectricity)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryGas)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_GAS_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryWaterBill)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_WATER_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryInsurancePayment)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_INSURANCE_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.dthConnectionLabel)) {
                            // DTH connection opens its own DTHCActivity and receives no title
                            // extra.
                            Intent intent = new Intent(context, DTHCActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryUtilities)) {
                            // Utilities and the categories after it repeat the shared
                            // DyanmicActivity pattern, each with its own title resource.
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_UTILITIES_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryWallets)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_WALLET_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryLoanRepayment)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_LOAN_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryFastag)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_FASTAG_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryCableTv)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_CABLETV_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryClubs)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryCreditCardBill)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryEducationFees)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryHealthInsurance)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryHospital)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryHousingSociety)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryLifeInsurance)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryLpgGas)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_LPGGAS_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryMunicipalServices)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryMunicipalTaxes)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categoryMutualFund)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        } else if (serviceType.equals(AppConstants.categorySubscriptionFees)) {
                            Intent intent = new Intent(context, DyanmicActivity.class);
                            intent.putExtra(AppConstants.keyPlanType, serviceType);
                            intent.putExtra(AppConstants.keyOpCode, providerCode);
                            intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                            intent.putExtra(AppConstants.keyOpName, providerName);
                            intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception part way through keeps the entries added so far; if none were added,
            // the fallback below restores the earlier list.
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
        // Example: the grid held 5 prepaid operators and the opid matches none of them, so the
        // empty list is swapped back for those 5 and onResult rebinds them. With one match, the
        // list holds just that operator, and its screen has already been started.
        if (operators.isEmpty()) {
            operators = previous;
        }
        // The returned size is never zero unless the previous list was also empty.
        return operators;
    }

    /*
     * element click listener
     * when user click on any list item it will handle specifics of activity
     */
    private void bindGrid() {
        // A new adapter is built on each call from the current operators field and providerType,
        // so callers must update operators before calling.
        try {
            adapter = new OperatorGridAdapter(context, operators, providerType);
            // Called on the new adapter before it is attached; setAdapter below is what makes the
            // grid draw the new list.
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
            // The click listener is set again on each bind, and the newest one replaces any
            // earlier listener on the grid.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // The position indexes into the operators field. The lookup helpers return an
                    // empty string when the list is empty or the position is out of range, and
                    // that empty value is then sent in the intent.
                    providerCode = providerCodeAt(position);
                    providerIcon = providerIconAt(position);
                    providerName = providerNameAt(position);
                    // The service type from the intent picks the target screen, with the same
                    // mapping openProvider uses. A type matching none of these branches ignores
                    // the click.
                    if (serviceType.equals(AppConstants.rofferLabel)) {
                        // The offer screen receives only the plan type and the selected operator's
                        // code, icon and name.
                        Intent intent = new Intent(context, ROfferActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryPrepaid)) {
                        // Prepaid and DTH clicks send empty number and amount extras, as in
                        // openProvider.
                        Intent intent = new Intent(context, PrepaidActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyNumber, "");
                        intent.putExtra(AppConstants.keyAmountValue, "");
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryDth)) {
                        Intent intent = new Intent(context, DthActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyNumber, "");
                        intent.putExtra(AppConstants.keyAmountValue, "");
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryDataCard)) {
                        // From here the bill categories open DyanmicActivity, each titled by its
                        // own string resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_DATACARD_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryBroadband)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_BROADBAND_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryPostpaid)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_POSTPAID_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryLandline)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_LANDLINE_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryElectricity)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_ELECTRICITY_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryGas)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_GAS_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryWaterBill)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_WATER_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryInsurancePayment)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_INSURANCE_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.dthConnectionLabel)) {
                        // DTH connection clicks open DTHCActivity with no title extra.
                        Intent intent = new Intent(context, DTHCActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryUtilities)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_UTILITIES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryWallets)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_WALLET_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryTrafficChallan)) {
                        // Traffic challan passes this screen's own title, taken from the launching
                        // intent, instead of a string resource.
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, title);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryLoanRepayment)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_LOAN_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryFastag)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_FASTAG_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryCableTv)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_CABLETV_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryClubs)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_CLUBSANDASSOCIATIONS_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryCreditCardBill)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_CREDITCARD_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryEducationFees)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_EDUCATIONFEES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryHealthInsurance)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_HEALTHINSURANCE_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryHospital)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_HOSPITAL_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryHousingSociety)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_HOUSINGSOCIETY_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryLifeInsurance)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_LIFEINSURANCE_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryLpgGas)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_LPGGAS_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryMunicipalServices)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_MUNICIPALSERVICES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryMunicipalTaxes)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_MUNICIPALTAXES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categoryMutualFund)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_MUTUALFUND_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (serviceType.equals(AppConstants.categorySubscriptionFees)) {
                        Intent intent = new Intent(context, DyanmicActivity.class);
                        intent.putExtra(AppConstants.keyPlanType, serviceType);
                        intent.putExtra(AppConstants.keyOpCode, providerCode);
                        intent.putExtra(AppConstants.keyOpIcon, providerIcon);
                        intent.putExtra(AppConstants.keyOpName, providerName);
                        intent.putExtra(AppConstants.keyTitle, context.getResources().getString(R.string.TITLE_SUBSCRIPTIONFEES_HOME));
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while building the adapter leaves the grid with its previous adapter, if
            // any, and the failure is reported.
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /*
     * to fetch operator on the basis number
     */
    private void fetchOperators(String mobileNo) {
        // Without a connection no request is sent and a warning dialog appears instead. The
        // progress dialog is not opened in that case, so nothing needs dismissing.
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                // The wait dialog opens before the request goes out and is closed by
                // dismissProgress at the start of onResult.
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                // The parameters are the session API token, the entered number and the reply
                // format, plus a provider type of dth for the DTH category only; other service
                // types send no provider type.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, helper.getApiToken());
                params.put(AppConstants.keyMn, mobileNo);
                if (serviceType.equals(AppConstants.categoryDth)) {
                    params.put(AppConstants.keyProviderType, "dth");
                }
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                // The reply is delivered to callback, which is this activity, through onResult;
                // that method only parses replies whose request type is OPCODE.
                OpCodeHandler.getInstance(context).sendRequest(callback, AppConstants.getOperatorUrl, params);
            } else {
                // The no-network warning uses the oops title and the network message from string
                // resources; the grid is left unchanged.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            // A failure while building or sending the request is reported. If it happens after
            // showProgress, the dialog stays open until a reply reaches onResult.
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the dialog only when it is not already showing, so a second check tap before a reply
     * does not stack dialogs.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog is not showing, so onResult can call it for every reply,
     * including replies whose request went out without the dialog.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*
     * TextWatcher to handle when user input changes
     * it reloads the full operator list when the number field is cleared
     */
    private class NumberTextWatcher implements TextWatcher {
        /**
         * The watched view. onTextChanged compares its id with the number field, so the watcher
         * acts only for that field.
         */
        private View view;

        private NumberTextWatcher(View view) {
            this.view = view;
        }

        /**
         * Left empty; all work happens in onTextChanged.
         */
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The id check keeps the watcher inert if it is ever attached to a different view.
            if (view.getId() == R.id.number) {
                try {
                    // Reads numberField directly rather than the charSequence argument. A length
                    // of 0 means the user cleared the field; typing or deleting down to one
                    // character does nothing here.
                    if (numberField.getText().toString().toLowerCase(Locale.getDefault()).length() <= 0) {
                        // Refilters from AppData for the current service type, which undoes a
                        // lookup that narrowed the list to one operator. When the filter finds
                        // nothing, the grid is not rebound.
                        if (filterByType(serviceType).size() > 0) {
                            bindGrid();
                        }
                    }
                } catch (Exception e) {
                    // Failures while refiltering are reported, and the field keeps the user's
                    // edit.
                    ErrorReporter.getInstance().log(TAG);
                    ErrorReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the check button is handled; every other view id falls through to the empty
            // default.
            case R.id.check:
                try {
                    // The untrimmed text must be longer than 2 characters, and the trimmed text is
                    // what gets sent. Example: 98 sends nothing, 987 sends 987, and a space, 9 and
                    // a space (three characters) sends just 9.
                    if (numberField.getText().toString().length() > 2) {
                        fetchOperators(numberField.getText().toString().trim());
                    }

                    // The keyboard is hidden after each check tap, whether or not a lookup was
                    // sent.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(numberField.getWindowToken(), 0);
                    // Resets the soft input mode to hidden so the keyboard does not come back when
                    // the window regains focus.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    // Failures here are only printed; they are not passed to ErrorReporter.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns an empty string when operators is null or empty. An out-of-range index throws inside
     * the try, is reported, and also yields the empty string.
     */
    private String providerCodeAt(int index) {
        String result = "";
        try {
            if (operators != null
                    && operators.size() > 0) {
                result = operators.get(index).getProvidercode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Same rules as providerCodeAt, reading the provider name; the name becomes the keyOpName
     * extra of the launched screen.
     */
    private String providerNameAt(int index) {
        String result = "";
        try {
            if (operators != null
                    && operators.size() > 0) {
                result = operators.get(index).getProvidername();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Same rules as providerCodeAt, reading the icon value passed on as keyOpIcon.
     */
    private String providerIconAt(int index) {
        String result = "";
        try {
            if (operators != null
                    && operators.size() > 0) {
                result = operators.get(index).getProvidericon();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Finishes the activity directly; both the system back action and the toolbar arrow end here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Receives OpCodeHandler replies for this activity. The wait dialog is closed first, so it
     * closes on every reply, even one that later fails to parse.
     */
    @Override
    public void onResult(String requestType, String response) {
        try {
            dismissProgress();
            // Only the OPCODE request type is parsed. Any other type is treated as a server
            // failure and shown as a warning dialog.
            if (requestType.equals("OPCODE")) {
                try {
                    // The literal strings null, empty and [] count as no match: the grid is left
                    // unchanged and no message is shown. A null response throws here and falls
                    // into the inner catch.
                    if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                        // code, provider and state must be present, or getString throws into the
                        // inner catch; their values are not used beyond that check.
                        JSONObject obj = new JSONObject(response);
                        obj.getString("code");
                        obj.getString("provider");
                        obj.getString("state");
                        // opid is compared with each entry's provider code in openProvider.
                        String opid = obj.getString("opid");
                        // For a match, openProvider has already started the operator's screen; the
                        // rebind then shows just that operator, or the earlier list when nothing
                        // matched.
                        if (openProvider(serviceType, opid).size() > 0) {
                            bindGrid();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed. The user sees no message, and the grid keeps
                    // its current list.
                    e.printStackTrace();
                }
            } else {
                // Warning shown for any reply whose request type is not OPCODE; the grid and the
                // number field are left as they were.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }
        } catch (Exception e) {
            // Failures outside the parsing block, such as in dismissProgress or the warning
            // dialog, are reported and printed.
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
