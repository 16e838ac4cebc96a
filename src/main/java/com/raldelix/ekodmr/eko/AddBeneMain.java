/*
 * Hosts a three-page tab screen for money transfer: an add-recipient page, a recipient list page
 * and a transactions page, with a summed transfer limit shown in a header label. On creation it
 * sends two network requests, and both name this activity as the listener for onResult. It then
 * builds the pager, the tabs and the limit label. When a result reports "0", onResult rebuilds the
 * pager and opens the list page if the shared AppData.beneficiaryList has entries, otherwise the
 * add page. updateBalance recomputes the limit label from AppData.limitList, at start and whenever
 * another component calls refresh through the listener stored in AppConstants.
 */
package com.raldelix.ekodmr.eko;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raldelix.R;
import com.raldelix.model.RechargeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.AppData;
import app.transactionlist.AddBeneficiaryFragment;
import fragments.BeneficiaryListFragment;
import fragments.TransactionsFragment;
import listener.ApiClient;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;
import requests.BeneficiaryListRequest;
import requests.TransactionRequest;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Acts both as the response listener for its own requests and as the ApiClient refresh target that
 * updates the limit label.
 */
public class AddBeneMain extends AppCompatActivity implements ResponseListener, ApiClient {
    public static final String LOG_TAG = AddBeneMain.class.getSimpleName();
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView titleText, limitText, backButton;
    public Context context;
    public ProgressDialog progressDialog;
    public SessionStore session;
    /**
     * Page positions, which must match the order in which setupViewPager adds fragments: add
     * first, list second.
     */
    public int addTabIndex = 0, beneficiaryTabIndex = 1;
    public Bundle savedInstanceState;
    /**
     * Set to this activity in onCreate and handed to each request, so their results come back to
     * onResult.
     */
    public ResponseListener callback;
    public ApiClient balanceListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays hidden when the window first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eko_addben_benlist_tabs);
        context = this;
        this.savedInstanceState = savedInstanceState;
        balanceListener = this;
        // Stored in a static slot so code outside this screen can call refresh and update the
        // limit label while the screen is open.
        AppConstants.beneBalanceListener = this;
        callback = this;
        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // Non-cancelable, so a back press does not close it; hideProgress, which onResult calls
        // first, is what dismisses it.
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        toolbar = (Toolbar) findViewById(R.id.toolbar);


        titleText = (TextView) findViewById(R.id.text);
        titleText.setText(AppConstants.msgTransferLimitLabel);
        limitText = (TextView) findViewById(R.id.ekolimit);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        try {
            // Both requests are sent before the pager exists and both take this activity as
            // listener; onResult rebuilds the pager whenever a result reports "0".
            fetchBalance();
            fetchBeneficiaries();

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            // Starts on the add page until a result shows that recipients exist.
            viewPager.setCurrentItem(addTabIndex);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            // Must follow setupWithViewPager, because the tabs it customises are created from the
            // adapter's three pages.
            setupTabIcons();
            // Uses whatever limit list AppData already holds; if that list is empty, the label
            // keeps its layout text.
            updateBalance(session);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void onRestart() {
        super.onRestart();
    }

    public void onResume() {
        super.onResume();

    }

    @Override
    public void onResult(String response, String message) {
        try {
            hideProgress();
            // "0" is the success code; any other code shows its message in a warning dialog.
            if (response.equals("0")) {
                // A fresh adapter replaces all three pages with new fragment instances, which
                // drops the tabs' custom views, so setupTabIcons runs again below.
                setupViewPager(viewPager);
                viewPager.setCurrentItem(addTabIndex);
                // Example: if AppData.beneficiaryList holds 2 entries, page 1 (the list) is
                // selected; with 0 entries page 0 (add) stays selected.
                if (AppData.beneficiaryList.size() > 0)
                    viewPager.setCurrentItem(beneficiaryTabIndex);
                else
                    viewPager.setCurrentItem(addTabIndex);
                setupTabIcons();
            } else {
                SweetAlertDialog dialog = null;
                if (response.equals("ERROR")) {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.oops)).setContentText(message);
                } else {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.oops)).setContentText(message);
                }
                dialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void refresh(SessionStore s, RechargeBean rechargeBean, String custId, String from) {
        if (s == null)
            updateBalance(session);
        else
            updateBalance(s);
    }

    /**
     * Needs tabLayout bound to a pager with at least three pages, because getTabAt returns null
     * past the last tab and setCustomView would then throw.
     */
    public final void setupTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);
    }

    public final void setupViewPager(ViewPager viewPager) {
        // Each call builds a new adapter, so earlier page fragments are not reused.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AddBeneficiaryFragment(), "Add");
        adapter.addFragment(new BeneficiaryListFragment(), "Beneficiaries");
        adapter.addFragment(new TransactionsFragment(), "Transactions");
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows the progress dialog and posts the token, the session customer id and the JSON format
     * to the all-recipients URL; without a connection, only a warning dialog appears and no
     * request is sent.
     */
    public void fetchBeneficiaries() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyCustId, session.getCustomerId());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                TransactionRequest.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.ekoGetAllRecipientsUrl, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Posts only the API token and the JSON format to the bank-list URL, without showing progress;
     * the outcome goes to the same onResult as the recipients request.
     */
    public void fetchBalance() {
        try {
            if (NetworkUtils.Companion.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                BeneficiaryListRequest.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.ekoBankListUrl, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(LOG_TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sums the limit of every AppData.limitList entry whose status is "1", saves the total in the
     * session as text and shows it from there. Example: entries (2500, "1"), (1000, "0") and (500,
     * "1") give 3000.0, displayed as rupeePrefix, two spaces, then "3000.0".
     */
    public final void updateBalance(SessionStore session) {
        try {
            double limit = 0;
            // An empty list leaves both the stored limit and the label unchanged.
            if (AppData.limitList.size() > 0) {
                for (int i = 0; i < AppData.limitList.size(); i++) {
                    if (AppData.limitList.get(i).getStatus().equals("1")) {
                        // A non-numeric limit throws here before the save; the catch only prints
                        // the trace, so the label keeps its old text.
                        double bal = Double.parseDouble(AppData.limitList.get(i).getLimit());
                        limit = limit + bal;
                    }
                }

                session.saveEkoLimit(Double.toString(limit));
                // Reads the value back from the session, so the label matches what was just
                // stored.
                limitText.setText(AppConstants.rupeePrefix + "  " + Double.valueOf(session.getEkoLimit()).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps pages and titles in two parallel lists, where a page and its title share the same
     * index.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // fragment shown at the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * The order of calls sets the page positions, and pages cannot be removed afterwards.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // title of the given page
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    /**
     * The isShowing check makes repeated calls harmless.
     */
    public final void hideProgress() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Skips show when the dialog is already up, so both fetches can call this in turn.
     */
    public final void showProgress() {

        if (!progressDialog.isShowing())
            progressDialog.show();
    }
}
