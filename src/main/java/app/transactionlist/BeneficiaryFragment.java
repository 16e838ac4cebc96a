package app.transactionlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldelix.R;
import com.raldelix.clare.clareactivity.ClareTransferActivity;

import java.util.ArrayList;

import app.smslink.AppConstants;
import beans.BeneficiaryBean;
import data.AppData;

// Clare: the sender's beneficiaries; "Transfer" opens ClareTransferActivity for one.
public class BeneficiaryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<BeneficiaryBean>(getActivity(), 0,
                AppData.beneficiaryList == null ? new ArrayList<>() : AppData.beneficiaryList) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null)
                    view = inflater.inflate(R.layout.list_benef, parent, false);
                final BeneficiaryBean bean = getItem(position);
                ((TextView) view.findViewById(R.id.nickname)).setText("Name : " + bean.getName());
                ((TextView) view.findViewById(R.id.bank)).setText("Bank : " + bean.getBank());
                ((TextView) view.findViewById(R.id.accountnumber)).setText("A/C Number : " + bean.getAccount());
                ((TextView) view.findViewById(R.id.ifsc)).setText("IFSC Code : " + bean.getIfsc());
                ((TextView) view.findViewById(R.id.mobile_number)).setText("Mobile No. : " + bean.getMobile());
                view.findViewById(R.id.validates).setVisibility(View.GONE);
                view.findViewById(R.id.del).setVisibility(View.GONE);
                view.findViewById(R.id.trans).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), ClareTransferActivity.class);
                    intent.putExtra(AppConstants.keyBid, bean.getRecipientId());
                    intent.putExtra(AppConstants.keyAcNameEko, bean.getName());
                    intent.putExtra(AppConstants.keyAcNoEko, bean.getAccount());
                    intent.putExtra(AppConstants.keyIfscEko, bean.getIfsc());
                    intent.putExtra(AppConstants.keyMob, bean.getMobile());
                    intent.putExtra(AppConstants.keyBankEko, bean.getBank());
                    startActivity(intent);
                });
                return view;
            }
        });
        return list;
    }
}
