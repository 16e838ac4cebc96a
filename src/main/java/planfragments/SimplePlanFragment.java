package planfragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import app.smslink.AppConstants;
import reporting.ErrorReporter;

// The operator's plans in a circle (picked from the Remote Config circles): URL_SIMPLE.
public class SimplePlanFragment extends PlanFragment {

    public List<String> circleNames = new ArrayList<>();

    public static Fragment newInstance() {
        return new SimplePlanFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            JSONArray array = new JSONArray(session.getMplanCircle());
            for (int i = 0; i < array.length(); i++) {
                circleNames.add(array.getJSONObject(i).getString("circle"));
            }
        } catch (JSONException e) {
            ErrorReporter.getInstance().recordException(e);
        }
        circles.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, circleNames));
        circles.setVisibility(View.VISIBLE);
        circles.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View row, int position, long id) {
                load();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public String planUrl() {
        String circle = circleNames.isEmpty() ? "" : circleNames.get(circles.getSelectedItemPosition());
        return fill(session.getUrlSimple(), planName(session.getDefaultOperators(), "simple"))
                .replaceAll(AppConstants.keyMplanCircle, circle).replaceAll(" ", "%20");
    }
}
