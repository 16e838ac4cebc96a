package planfragments;

import androidx.fragment.app.Fragment;

import app.smslink.AppConstants;

// The offers the operator has for this number: URL_ROFFER.
public class ROfferPlanFragment extends PlanFragment {

    public static Fragment newInstance() {
        return new ROfferPlanFragment();
    }

    @Override
    public String planUrl() {
        return fill(session.getUrlRoffer(), planName(session.getDefaultOperators(), "roffer"))
                .replaceAll(AppConstants.keyMplanNo, getArguments().getString(AppConstants.keyInputNumber)).replaceAll(" ", "%20");
    }
}
