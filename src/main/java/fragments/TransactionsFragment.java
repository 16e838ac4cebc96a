package fragments;

import android.os.Bundle;

import app.transactionlist.TransactionListFragment;

// Eko: the transfers of the sender being served (Eko keeps the sender as the customer id, the list reads the customer no.).
public class TransactionsFragment extends TransactionListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session.saveCustomerNo(session.getCustomerId());
    }
}
