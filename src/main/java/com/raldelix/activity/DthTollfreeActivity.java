package com.raldelix.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;
import com.raldelix.model.GetOperatorBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.session.SessionStore;
import app.smslink.AppConstants;
import data.AppData;

// DTH customer care: the DTH operators of the catalogue the home screen loaded; an operator opens its note, or the
// company's support number when the operator has none.
public class DthTollfreeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.menu_dth_tollfree);
        String support = getString(R.string.dth_support, new SessionStore(getApplicationContext()).getSupportCall());
        List<Map<String, String>> operators = new ArrayList<>();
        List<List<Map<String, String>>> notes = new ArrayList<>();
        for (GetOperatorBean operator : AppData.operators == null ? new ArrayList<GetOperatorBean>() : AppData.operators) {
            if (AppConstants.categoryDth.equals(operator.getProvidertype())) {
                operators.add(Collections.singletonMap("text", operator.getProvidername()));
                String note = operator.getNote() == null || operator.getNote().isEmpty() ? support : operator.getNote();
                notes.add(Collections.singletonList(Collections.singletonMap("text", note)));
            }
        }
        ((ExpandableListView) findViewById(R.id.list)).setAdapter(new SimpleExpandableListAdapter(this,
                operators, android.R.layout.simple_expandable_list_item_1, new String[]{"text"}, new int[]{android.R.id.text1},
                notes, android.R.layout.simple_list_item_1, new String[]{"text"}, new int[]{android.R.id.text1}));
    }
}
