package com.raldelix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;
import com.raldelix.model.Commission;
import com.raldelix.model.DataOuter;
import com.raldelix.model.Slab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.CommissionRequest;
import app.session.SessionStore;
import app.smslink.AppConstants;
import data.AppData;
import listener.ResponseListener;

// The user's recharge commission: one group per provider type, one line per operator (flat, percent or by slab).
public class ExpandableSocialListViewActivity extends AppCompatActivity implements ResponseListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.menu_recharge_comm);
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, new SessionStore(getApplicationContext()).getApiToken());
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        CommissionRequest.getInstance(getApplicationContext()).sendRequest(this, AppConstants.commissionUrl, params);
    }

    @Override
    public void onResult(String type, String message) {
        if (!type.equals("COMM")) {
            TextView empty = findViewById(R.id.list_empty);
            empty.setText(message);
            empty.setVisibility(View.VISIBLE);
            return;
        }
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> lines = new ArrayList<>();
        for (Commission commission : AppData.commissions) {
            groups.add(Collections.singletonMap("text", commission.getProvidertype() + " (" + commission.getProviderscount() + ")"));
            List<Map<String, String>> rows = new ArrayList<>();
            for (DataOuter operator : commission.getData()) {
                rows.add(Collections.singletonMap("text", operator.getProvidername() + ": " + describe(operator)));
            }
            lines.add(rows);
        }
        ((ExpandableListView) findViewById(R.id.list)).setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{"text"}, new int[]{android.R.id.text1},
                lines, android.R.layout.simple_list_item_1, new String[]{"text"}, new int[]{android.R.id.text1}));
    }

    public static String describe(DataOuter operator) {
        if (!operator.isIsslab()) {
            return amount(operator.getCommission(), operator.isIspercent());
        }
        List<String> slabs = new ArrayList<>();
        for (Slab slab : operator.getSlab()) {
            slabs.add("\u20B9" + slab.getMin() + "-" + slab.getMax() + " " + amount(slab.getCommission(), slab.getIspercent()));
        }
        return String.join(", ", slabs);
    }

    public static String amount(String commission, boolean percent) {
        return percent ? commission + "%" : "\u20B9" + commission;
    }
}
