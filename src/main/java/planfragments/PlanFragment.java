package planfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldelix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.session.SessionStore;
import app.smslink.AppConstants;
import cache.PlanCache;
import dth.DthInfoRequest;
import listener.ResponseListener;
import reporting.ErrorReporter;

/**
 * A list of plans from the plan API (AppConstants.rootUrl + a Remote Config path). Picking one hands its amount to the
 * recharge form (AppConstants.dthHelperB) and closes the plan screen.
 */
public abstract class PlanFragment extends Fragment implements ResponseListener {

    public SessionStore session;
    public ListView list;
    public TextView emptyText;
    public Spinner circles;
    private ArrayList<String[]> shownPlans = new ArrayList<>();

    // The plan API URL of this list.
    public abstract String planUrl();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        session = new SessionStore(requireContext());
        list = view.findViewById(R.id.plan_list);
        emptyText = view.findViewById(R.id.plan_empty);
        circles = view.findViewById(R.id.plan_circle);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                String[] plan = shownPlans.get(position);
                if (AppConstants.dthHelperB != null) {
                    AppConstants.dthHelperB.onPlanSelected(plan[0], plan[1], plan[2]);
                }
                requireActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        load();
    }

    public void load() {
        emptyText.setText(AppConstants.msgPleaseWait);
        emptyText.setVisibility(View.VISIBLE);
        // the plan API answers raw JSON, as the DTH info does
        DthInfoRequest.getInstance(requireContext()).sendRequest(this, planUrl(), new HashMap<String, String>());
    }

    // The operator's name at the plan API: `key` of the entry with this providercode in a SessionStore operator list.
    public String planName(String operators, String key) {
        try {
            JSONArray array = new JSONArray(operators);
            for (int i = 0; i < array.length(); i++) {
                if (array.getJSONObject(i).getString("code").equals(getArguments().getString(AppConstants.keyOpCode))) {
                    return array.getJSONObject(i).getString(key);
                }
            }
        } catch (JSONException e) {
            ErrorReporter.getInstance().recordException(e);
        }
        return "";
    }

    // The template with the token and operator filled in.
    public String fill(String template, String operator) {
        return AppConstants.rootUrl + template.replaceAll(AppConstants.keyMplanToken, session.getApiToken())
                .replaceAll(AppConstants.keyMplanOp, operator);
    }

    // {status:"1", records: [plan] or {group: [plan]}}; anything else shows as no plans.
    @Override
    public void onResult(String type, String response) {
        if (!isAdded()) {
            return;
        }
        ArrayList<String[]> plans = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(type.equals("SUCCESS") ? response : "{}");
            if (json.optString("status").equals("1")) {
                Object records = json.get("records");
                if (records instanceof JSONArray) {
                    addPlans(plans, "", (JSONArray) records);
                } else {
                    JSONObject groups = (JSONObject) records;
                    for (Iterator<String> keys = groups.keys(); keys.hasNext(); ) {
                        String group = keys.next();
                        addPlans(plans, group, groups.getJSONArray(group));
                    }
                }
            }
        } catch (JSONException e) {
            ErrorReporter.getInstance().recordException(e);
        }
        PlanCache.cachedPlans = plans;
        shownPlans = plans;
        List<String> rows = new ArrayList<>();
        for (String[] plan : plans) {
            rows.add(AppConstants.rupeePrefix + plan[0] + "  " + plan[1] + "\n" + plan[3]);
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        emptyText.setText(type.equals("SUCCESS") ? getString(R.string.no_plans) : response);
        emptyText.setVisibility(plans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // Plans as {amount, name, slug, description}; a DTH plan's "rs" holds an amount per period: one row each.
    public void addPlans(ArrayList<String[]> plans, String group, JSONArray items) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Object rs = item.get("rs");
            if (rs instanceof JSONObject) {
                JSONObject amounts = (JSONObject) rs;
                for (Iterator<String> periods = amounts.keys(); periods.hasNext(); ) {
                    String period = periods.next();
                    plans.add(new String[]{amounts.getString(period), item.optString("plan_name") + " " + period, period,
                            item.optString("desc")});
                }
            } else {
                plans.add(new String[]{String.valueOf(rs), (group + " " + item.optString("validity")).trim(), group,
                        item.optString("desc")});
            }
        }
    }
}
