package app.transactionlist;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raldelix.R;
import com.raldelix.ekodmr.eko.AddBeneMain;
import com.raldelix.model.BankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter.BankAdapter;
import app.session.SessionStore;
import app.smslink.AppConstants;
import cn.pedant.SweetAlert.SweetAlertDialog;
import data.AppData;
import listener.ResponseListener;
import requests.BeneficiaryListRequest;
import requests.TransactionRequest;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

// Adds a beneficiary to the sender being served (Eko: AddBeneMain's customer id; Clare: the customer no.); the host
// activity, a ResponseListener, gets the new beneficiary list ("0") and rebuilds its tabs.
public class AddBeneficiaryFragment extends Fragment implements ResponseListener {

    public SessionStore session;
    public View rootView;
    public TextView bankView;
    public EditText ifscInput, accountInput, nameInput, mobileInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new SessionStore(getActivity());
        rootView = inflater.inflate(R.layout.fragment_add_beneficiary, container, false);
        bankView = rootView.findViewById(R.id.select_bank);
        ifscInput = rootView.findViewById(R.id.input_ifsc);
        accountInput = rootView.findViewById(R.id.input_account);
        nameInput = rootView.findViewById(R.id.input_bene_name);
        mobileInput = rootView.findViewById(R.id.input_bene_mobile);
        bankView.setOnClickListener(v -> {
            if (AppData.ekoBankList == null) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                BeneficiaryListRequest.getInstance(getActivity()).sendRequest(this, AppConstants.ekoBankListUrl, params);
            } else {
                showBanks();
            }
        });
        rootView.findViewById(R.id.btn_add_bene).setOnClickListener(v -> addBeneficiary());
        return rootView;
    }

    public void addBeneficiary() {
        String bank = bankView.getText().toString(), ifsc = ifscInput.getText().toString().trim();
        String account = accountInput.getText().toString().trim(), name = nameInput.getText().toString().trim();
        if (bank.isEmpty() || ifsc.isEmpty() || account.isEmpty() || name.isEmpty()) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.err_bene_details)).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, session.getApiToken());
        params.put(AppConstants.keyTransferer, getActivity() instanceof AddBeneMain ? session.getCustomerId() : session.getCustomerNo());
        params.put(AppConstants.keyBankEko, bank);
        params.put(AppConstants.keyIfscEko, ifsc);
        params.put(AppConstants.keyAcNoEko, account);
        params.put(AppConstants.keyAcNameEko, name);
        params.put(AppConstants.keyMob, mobileInput.getText().toString().trim());
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        TransactionRequest.getInstance(getActivity()).sendRequest((ResponseListener) getActivity(), AppConstants.dmtAddBeneficiaryUrl, params);
    }

    // The bank picker: the banks with a search box; a tap fills the bank and its IFSC.
    public void showBanks() {
        final BankAdapter adapter = new BankAdapter(getActivity(), new ArrayList<>(AppData.ekoBankList));
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bank_picker, null);
        EditText search = layout.findViewById(R.id.bank_search);
        StickyListHeadersListView list = layout.findViewById(R.id.bank_list);
        list.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.select_bank).setView(layout).show();
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.filterBanks(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            BankBean bank = adapter.getItem(position);
            bankView.setText(bank.getBankname());
            ifscInput.setText(bank.getIfsc());
            dialog.dismiss();
        });
    }

    @Override
    public void onResult(String type, String message) {
        if (type.equals("0"))
            showBanks();
        else
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.oops)).setContentText(message).show();
    }
}
