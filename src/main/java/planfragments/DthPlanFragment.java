package planfragments;

import androidx.fragment.app.Fragment;

// The DTH operator's plans, an amount per period: URL_DTH.
public class DthPlanFragment extends PlanFragment {

    public static Fragment newInstance() {
        return new DthPlanFragment();
    }

    @Override
    public String planUrl() {
        return fill(session.getUrlDth(), planName(session.getDefaultDthOperators(), "plan")).replaceAll(" ", "%20");
    }
}
