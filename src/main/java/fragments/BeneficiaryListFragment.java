package fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.raldelix.R;

import java.util.ArrayList;

import app.adapter.BeneficiaryAdapter;
import app.smslink.AppConstants;
import data.AppData;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

// Eko: the sender's beneficiaries (transfer, delete), searchable.
public class BeneficiaryListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_beneficiary_list, container, false);
        if (AppData.beneficiaryList == null)
            AppData.beneficiaryList = new ArrayList<>();
        final BeneficiaryAdapter adapter = new BeneficiaryAdapter(getActivity(), AppData.beneficiaryList,
                AppConstants.beneBalanceListener, AppConstants.moneyBalanceListener);
        ((StickyListHeadersListView) rootView.findViewById(R.id.bene_list)).setAdapter(adapter);
        ((EditText) rootView.findViewById(R.id.search_bene)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.filterBeneficiaries(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        return rootView;
    }
}
