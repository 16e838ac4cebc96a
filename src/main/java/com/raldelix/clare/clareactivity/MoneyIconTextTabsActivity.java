/*
 * Hosts the money-transfer home screen as a three-page pager (beneficiary list, transactions, add
 * beneficiary), each page with a custom icon tab. `setupTabs` builds the pager and chooses the
 * opening page based on whether `AppData.beneficiaryList` has entries. `onResult` rebuilds the
 * whole pager on status "0" and otherwise shows the message as a warning. The activity also stores
 * itself in `AppConstants.appContext` for other code to use.
 */
package com.raldelix.clare.clareactivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.session.SessionStore;
import app.smslink.AppConstants;
import app.transactionlist.AddBeneficiaryFragment;
import app.transactionlist.BeneficiaryFragment;
import app.transactionlist.TransactionListFragment;
import data.AppData;

import com.google.android.material.tabs.TabLayout;
import com.raldelix.R;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;

import reporting.ErrorReporter;

public class MoneyIconTextTabsActivity extends AppCompatActivity implements ResponseListener {

    private static final String TAG = MoneyIconTextTabsActivity.class.getSimpleName();

    Context context;
    CoordinatorLayout coordinatorLayout;
    Bundle savedState;

    Toolbar toolbar;

    ViewPager viewPager;
    TabLayout tabLayout;


    /**
     * Public so that code holding this activity can reuse its progress dialog, session and
     * listener.
     */
    public ProgressDialog progressDialog;
    public SessionStore session;
    public ResponseListener listener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResult(String status, String message) {
        // Success here is the string "0"; every other status shows the message without rebuilding
        // the tabs.
        if (status.equals("0"))
            setupTabs();
        else
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The keyboard stays hidden on entry; this is set on the window before the content is
        // inflated.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clare_icon_text_tabs);
        context = this;
        // A static reference to this activity, replaced each time the screen is created.
        AppConstants.appContext=this;
        savedState=savedInstanceState;

        listener = this;

        session = new SessionStore(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(AppData.config.getName()+"( "+session.getCustomerNo()+" )");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            // Reset before setup so that a fresh screen opens on the first page whenever
            // beneficiaries exist.
            selectedTab=0;
                setupTabs();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

     /**
      * Index 0 is the beneficiary page and index 2 is the add-beneficiary page, following the
      * order in `setupViewPager`.
      */
     int selectedTab=0;
     int defaultTab=2;

    /**
     * Must run after `setupWithViewPager`, which creates one tab per adapter page. It indexes tabs
     * 0 to 2 directly, so it depends on the adapter holding exactly these three fragments in this
     * order.
     */
    private void addCustomTabs(){

        TextView actionTab1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        actionTab1.setText(getApplicationContext().getResources().getString(R.string.Beneficiaries));
        actionTab1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);
        tabLayout.getTabAt(0).setCustomView(actionTab1);

        TextView actionTab2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        actionTab2.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        actionTab2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(actionTab2);


        TextView actionTab4 = (TextView)LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        actionTab4.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        actionTab4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);
        tabLayout.getTabAt(2).setCustomView(actionTab4);



    }

    /**
     * Creates new fragment instances on each call, so each rebuild from `onResult` creates new
     * page instances.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new BeneficiaryFragment(), "Beneficiary");
        adapter.addFragment(new TransactionListFragment(), "Transaction");
        adapter.addFragment(new AddBeneficiaryFragment(), "Add");

        viewPager.setAdapter(adapter);
    }
    private void setupTabs(){
        try{
            viewPager = (ViewPager)findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            // The page is set first and then chosen again: with an empty beneficiary list the
            // pager opens on the add-beneficiary page (index 2) instead of the list.
            viewPager.setCurrentItem(selectedTab);
            if (AppData.beneficiaryList.size()>0) {
                viewPager.setCurrentItem(selectedTab);
            }else {
            viewPager.setCurrentItem(defaultTab);
            }
            // The tab layout is linked only after the adapter and current page are set, so the
            // tabs reflect the chosen page.
            tabLayout = (TabLayout)findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            addCustomTabs();

        }
        catch(Exception e){
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);

        }
    }


    /**
     * Keeps fragments and titles in two parallel lists, so the same index gives a page and its
     * title; `addFragment` is the only way both lists grow.
     */
    private class TabsPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments= new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabsPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        void addFragment(Fragment fragment , String title) {
            fragments.add(fragment);
            titles.add(title);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
