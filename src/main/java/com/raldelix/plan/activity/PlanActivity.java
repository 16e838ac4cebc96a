/*
 * Hosts the plan browser: intent extras give a plan type, operator code and name, an input number
 * and a plan mode, and these pick which single entry goes into the spinner. A mobile type shows
 * the simple entry, or the R-offer entry when the mode says so; a DTH type shows the DTH entry.
 * Choosing the entry puts its title into selectedType and replaces the fragment in container_mplan
 * with the matching plan fragment, passing the operator values as arguments. Static accessors
 * expose the instance fields to callers that hold the activity.
 */
package com.raldelix.plan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import adapter.SpinnerAdapter;

import androidx.appcompat.app.AppCompatActivity;

import cache.PlanCache;

import com.raldelix.R;

import app.smslink.AppConstants;

import java.util.ArrayList;

import model.SpinnerItem;

import planfragments.DthPlanFragment;
import planfragments.ROfferPlanFragment;
import planfragments.SimplePlanFragment;

import reporting.ErrorReporter;

import app.session.SessionStore;

public class PlanActivity extends AppCompatActivity {
    public static final String TAG = "PlanActivity";
    public Spinner spinner;
    public SessionStore session;
    /**
     * Defaults stay in place when the intent has no extras; selectedType is later overwritten by
     * the title of the chosen spinner entry.
     */
    public String opCode = "", opName = "", inputNumber = "",planMode ="", selectedType="Mobile Plans";
    public ArrayList<SpinnerItem> items;
    public Toolbar toolbar;
    public Context context;
    public ProgressDialog progressDialog;

    /**
     * Builds a one-entry list holding the DTH title and replaces the spinner adapter; items must
     * be this list because the selection handler indexes it.
     */
    public final void setupDthSpinner() {
        try {
            items = new ArrayList<SpinnerItem>();
            items.add(0, new SpinnerItem(getResources().getString(R.string.plan_dth), R.drawable.ic_finger_right_direction));
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context, R.id.custome_txt, items, 0, 0, 0);
            spinner.setAdapter(spinnerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft keyboard is kept hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        context = PlanActivity.this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            Bundle bundle = getIntent().getExtras();
            // Without extras every field keeps its default, including selectedType "Mobile Plans".
            if (bundle != null) {
                selectedType = (String) bundle.get(AppConstants.keyPlanType);
                opCode = (String) bundle.get(AppConstants.keyOpCode);
                opName = (String) bundle.get(AppConstants.keyOpName);
                inputNumber = (String) bundle.get(AppConstants.keyInputNumber);
                planMode =(String) bundle.get(AppConstants.planSimpleRoffer);
            }
            spinner = (Spinner) findViewById(R.id.Spinner_type);
            // The constant is on the left, so a null selectedType simply matches neither branch;
            // in that case no adapter is set and items stays null.
            if (AppConstants.keyMobileType.equals(selectedType)) {
                // A plan mode other than planSimple or planRoffer falls back to the simple entry,
                // so only an exact planRoffer value gives the R-offer list.
                if (planMode.equals(AppConstants.planSimple))
                   setupSimpleSpinner();
                else if (planMode.equals(AppConstants.planRoffer))
                    setupRofferSpinner();
                else
                    setupSimpleSpinner();
            }else if(AppConstants.keyDthType.equals(selectedType)){
                setupDthSpinner();
            }
            // Android reports the first entry as selected once an adapter is attached, so the
            // matching fragment loads without the user tapping the spinner.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        // From here selectedType holds the entry title, so the branches below
                        // compare against the same string resources the setup methods used.
                        selectedType = items.get(position).getTitle();
                        FragmentTransaction transaction;
                        if (getSelectedType(PlanActivity.this).equals(getResources().getString(R.string.plan_simple))) {
                            // The shared plan cache is emptied before the simple and R-offer
                            // fragments start; the DTH branch leaves it as it is.
                            PlanCache.cachedPlans = new ArrayList<>();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstants.keyOpCode, getOpCode(PlanActivity.this));
                            bundle.putString(AppConstants.keyOpName, getOpName(PlanActivity.this));
                            Fragment fragment = SimplePlanFragment.newInstance();
                            fragment.setArguments(bundle);
                            transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container_mplan, fragment);
                        } else if (getSelectedType(PlanActivity.this).equals(getResources().getString(R.string.plan_roffer))) {
                            PlanCache.cachedPlans = new ArrayList<>();
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstants.keyOpCode, getOpCode(PlanActivity.this));
                            bundle.putString(AppConstants.keyOpName, getOpName(PlanActivity.this));
                            // Only the R-offer fragment also receives the input number.
                            bundle.putString(AppConstants.keyInputNumber, getInputNumber(PlanActivity.this));
                            Fragment fragment = ROfferPlanFragment.newInstance();
                            fragment.setArguments(bundle);
                            transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container_mplan, fragment);
                        } else if (getSelectedType(PlanActivity.this).equals(getResources().getString(R.string.plan_dth))) {
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstants.keyOpCode, getOpCode(PlanActivity.this));
                            bundle.putString(AppConstants.keyOpName, getOpName(PlanActivity.this));
                            Fragment fragment = DthPlanFragment.newInstance();
                            fragment.setArguments(bundle);
                            transaction = getSupportFragmentManager().beginTransaction().replace(R.id.container_mplan, fragment);
                        } else {
                            // A title that matches no plan kind leaves the current fragment in
                            // place.
                            return;
                        }
                        // One commit serves all three branches, each of which replaced the same
                        // container.
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.getInstance().recordException(e);
                    }
                }
            });

        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }



    /**
     * Same as setupDthSpinner but with the R-offer title as the single entry.
     */
    public final void setupRofferSpinner() {
        try {
            items = new ArrayList<SpinnerItem>();
            items.add(0, new SpinnerItem(getResources().getString(R.string.plan_roffer), R.drawable.ic_finger_right_direction));
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context, R.id.custome_txt, items, 0, 0, 0);
            spinner.setAdapter(spinnerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }


    /**
     * Same as setupDthSpinner but with the simple-plan title as the single entry; it is also the
     * fallback for unrecognised plan modes.
     */
    public final void setupSimpleSpinner() {
        try {
            items = new ArrayList<SpinnerItem>();
            items.add(0, new SpinnerItem(getResources().getString(R.string.plan_simple), R.drawable.ic_finger_right_direction));
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context, R.id.custome_txt, items, 0, 0, 0);
            spinner.setAdapter(spinnerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }

    }


    /**
     * Static accessors take the activity explicitly and read its fields directly; the selection
     * handler uses them to build fragment arguments.
     */
    public static String getSelectedType(PlanActivity planActivity) {
        return planActivity.selectedType;
    }

    /**
     * Writes selectedType and returns the same value, so the call can be used as an expression.
     */
    public static String setSelectedType(PlanActivity planActivity, String str) {
        planActivity.selectedType = str;
        return str;
    }

    public static String getOpCode(PlanActivity planActivity) {
        return planActivity.opCode;
    }

    public static String getOpName(PlanActivity planActivity) {
        return planActivity.opName;
    }

    public static String getInputNumber(PlanActivity planActivity) {
        return planActivity.inputNumber;
    }


}
