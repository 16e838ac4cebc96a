/*
 * Shows the user's sales target and transaction totals, taken from the session, above a grid of
 * report shortcuts that each open another report screen. onCreate writes the stored figures into
 * their text views, then loadTabs builds the grid from getTabs. Which tabs appear depends on
 * session flags. The click handler calls getTabs again and reads the entry at the tapped position,
 * choosing the screen to open by that entry's numeric id.
 */
package com.raldelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.adapter.HomeTabAdapter;
import app.session.SessionStore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.raldelix.R;
import com.raldelix.micro.MelneViaActivity;
import com.raldelix.model.HomeTabBean;

import java.util.ArrayList;
import java.util.List;

public class ReportServicesActivity extends AppCompatActivity {
    public static final String TAG = "ReportServicesActivity";
    public String currentTab = "Recharge";
    public String lastSearch = "";
    public Context context;
    public HomeTabAdapter tabAdapter;
    public SessionStore userSession;
    public TextView totalFailedText;
    public TextView totalPendingText;
    public TextView totalRefundText;
    public TextView totalSuccessText;
    public TextView txt_activationtarget;
    public TextView txt_remainingactivationtarget;
    public TextView txt_totalactivation;

    public GridView tabGrid;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(3);
        setContentView(R.layout.activity_reportservices);
        context = this;
        userSession = new SessionStore(context);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.report));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_activationtarget = (TextView) findViewById(R.id.activationtarget);
        txt_totalactivation = (TextView) findViewById(R.id.totalactivation);
        txt_remainingactivationtarget = (TextView) findViewById(R.id.remainingactivationtarget);
        // These figures are shown exactly as the session stores them, and nothing on this screen
        // requests fresh values.
        txt_activationtarget.setText(userSession.getSaleTarget());
        txt_totalactivation.setText(userSession.getTotalSales());
        txt_remainingactivationtarget.setText(userSession.getRemainingTarget());
        totalSuccessText = (TextView) findViewById(R.id.totalSuccess);
        totalPendingText = (TextView) findViewById(R.id.totalPending);
        totalRefundText = (TextView) findViewById(R.id.totalRefund);
        totalFailedText = (TextView) findViewById(R.id.totalFailed);
        totalSuccessText.setText(userSession.getTotalSuccess());
        totalPendingText.setText(userSession.getTotalPending());
        totalRefundText.setText(userSession.getTotalRefund());
        totalFailedText.setText(userSession.getTotalFailed());
// tab PART START
        tabGrid = (GridView) findViewById(R.id.gridviewtab_report);
        loadTabs();
// tab PART END
    }

    public final void loadTabs() {
        try {
            // getTabs builds a new list on every call, so this size check, the adapter and each
            // click each work on a separately built list in the same order.
            if (getTabs().size() > 0) {
                this.tabAdapter = new HomeTabAdapter(this.context, getTabs(), "");
                this.tabGrid.setAdapter(this.tabAdapter);
                this.tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped position is looked up in a freshly built list. It lines up
                        // with the adapter's list as long as the session flags have not changed
                        // since the grid was set up.
                        int menu = ((HomeTabBean) ReportServicesActivity.this.getTabs().get(position)).getId();
                        ((HomeTabBean) ReportServicesActivity.this.getTabs().get(position)).getName();
                        Intent intent = null;
                        // Each id from 100 to 106 opens one screen. Any other id leaves intent
                        // null, and the tap does nothing.
                        if (menu == 100) {
                            intent = new Intent(ReportServicesActivity.this.context, ReportActivity.class);
                        } else if (menu == 101) {
                            intent = new Intent(ReportServicesActivity.this.context, HistoryActivity.class);
                        } else if (menu == 102) {
                            intent = new Intent(ReportServicesActivity.this.context, FundTransferActivity.class);
                        } else if (menu == 103) {
                            intent = new Intent(ReportServicesActivity.this.context, FundReceivedActivity.class);
                        } else if (menu == 104) {
                            intent = new Intent(ReportServicesActivity.this.context, AccountFillsActivity.class);
                        } else if (menu == 105) {
                            intent = new Intent(ReportServicesActivity.this.context, MelneViaActivity.class);
                        } else if (menu == 106) {
                            intent = new Intent(ReportServicesActivity.this.context, GetDMRHistoryActivity.class);
                        }
                        // The cast holds because context was set to this activity in onCreate. The
                        // custom slide animation is applied right after the new screen is started.
                        if (intent!=null) {
                            ((Activity) ReportServicesActivity.this.context).startActivity(intent);
                            ((Activity) ReportServicesActivity.this.context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }
                    }
                });
                // Returning here skips the next line, so the tab section is hidden only when
                // getTabs returned no tabs.
                return;
            }
            findViewById(R.id.report_tab_recharge).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public List<HomeTabBean> getTabs() {
        List<HomeTabBean> tabList = new ArrayList<>();
        try {
            // These five tabs are always added first and in this order; they come before the
            // optional ones.
            tabList.add(new HomeTabBean(100, R.drawable.ic_clock, getResources().getString(R.string.title_nav_today_report), "100"));
            tabList.add(new HomeTabBean(101, R.drawable.ic_event_note, getResources().getString(R.string.title_nav_reports), "101"));
            tabList.add(new HomeTabBean(102, R.drawable.ic_phone_menu, getResources().getString(R.string.title_nav_fund_transfer), "102"));
            tabList.add(new HomeTabBean(103, R.drawable.ic_credit_debit_new, getResources().getString(R.string.title_nav_fund_recv), "103"));
            tabList.add(new HomeTabBean(104, R.drawable.trans_account_fill, getResources().getString(R.string.title_nav_account_fills), "104"));
            // The AEPS report tab is added only when the flag is exactly "true".
            if (this.userSession.getEnableAeps().equals("true")) {
                tabList.add(new HomeTabBean(105, R.drawable.ic_aeps_report, getResources().getString(R.string.aeps_report), "105"));
            }
            // The money transfer report tab is added when any one of the three transfer flags is
            // "true".
            if (this.userSession.getIpay().equals("true") || this.userSession.getImpsEko().equals("true") || this.userSession.getImpsTwo().equals("true")) {
                tabList.add(new HomeTabBean(106, R.drawable.ic_add_money, getResources().getString(R.string.moneytransfer_report), "106"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return tabList;
    }
}
