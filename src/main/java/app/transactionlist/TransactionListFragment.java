/*
 * Shows transaction rows in a StickyListHeadersListView backed by a TransactionAdapter over the
 * static AppData.transactionList, and reloads them from the server. getTransactionList sends the
 * session's API token and customer number through TransactionRequester with this fragment as
 * listener. onResult then stops the swipe spinner and either rebuilds the adapter or shows a
 * warning dialog. The fragment also registers itself in AppConstants.ipayService, so an update
 * call from elsewhere, like a pull to refresh, starts a new request.
 */
package app.transactionlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.raldelix.R;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import app.adapter.TransactionAdapter;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import data.AppData;
import app.listener.IpayService;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;
import app.request.TransactionRequester;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class TransactionListFragment extends Fragment implements ResponseListener, IpayService {

    public static final String TAG = TransactionListFragment.class.getSimpleName();
    public View rootView;
    public SessionStore session;
    public Activity activity = null;
    public ResponseListener responseListener;
    public IpayService errorListener;
    public StickyListHeadersListView stickyListView;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Called by the swipe listener. It only forwards to getTransactionList on the given fragment.
     */
    public static void refreshData(TransactionListFragment transactionListFragment) {
        transactionListFragment.getTransactionList();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Set only for an Activity context. onCreate later overwrites it with getActivity().
        if (context instanceof Activity)
            this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate. getActivity() is non-null here because onAttach has already
        // run.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        activity = getActivity();
        session = new SessionStore(getActivity());
        responseListener = this;
        errorListener = this;
        // A static reference, so code outside this fragment can call update on the most recently
        // created instance.
        AppConstants.ipayService = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity
                .getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        rootView = inflater.inflate(R.layout.fragment_cltranslist, container, false);
        swipeRefresh = rootView.findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue);
        stickyListView = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);
        // The list is shown straight away with whatever AppData.transactionList already holds,
        // before the request below returns.
        TransactionAdapter adapter = new TransactionAdapter(getActivity(), AppData.transactionList);
        stickyListView.setAdapter(adapter);

        try {
            // getTransactionList catches its own exceptions, so this catch mainly covers wiring
            // the refresh listener.
            getTransactionList();
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData(TransactionListFragment.this);
                }
            });

        } catch (Exception e) {
            swipeRefresh.setRefreshing(false);
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return rootView;
    }

    public final void getTransactionList() {
        try {
            // When offline, no request is sent; the spinner is stopped and a warning dialog is
            // shown instead.
            if (NetworkUtils.Companion.isConnected(getActivity())) {
                Map<String, String> authParams = new HashMap<>();
                // The form values come from the stored session. Their keys and the JSON format
                // value come from AppConstants.
                authParams.put(AppConstants.keyApiToken, session.getApiToken());
                authParams.put(AppConstants.keyTransferer, session.getCustomerNo());
                authParams.put(AppConstants.keyFormat, AppConstants.keyJson);
                TransactionRequester transactionListRequester = TransactionRequester.getInstance(getActivity());
                // responseListener was set to this in onCreate, so the reply comes back to
                // onResult.
                transactionListRequester.sendRequest(responseListener, AppConstants.dmtTransactionsUrl, authParams);
            } else {
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(String resposneType, String response) {

        try {

            SwipeRefreshLayout swipeRefresh = this.swipeRefresh;

            // The spinner is stopped before any branch, so every result type, including ones not
            // handled below, ends the pull-to-refresh animation.
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);


            // "LIST" and "ELSE" do the same thing: look up the list view again and give it a new
            // TransactionAdapter over AppData.transactionList, so the rows reflect whatever the
            // requester stored there.
            if (resposneType.equals("LIST")) {
                stickyListView = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);
                TransactionAdapter transactionAdapter = new TransactionAdapter(getActivity(), AppData.transactionList);
                stickyListView.setAdapter(transactionAdapter);
            } else if (resposneType.equals("ERROR")) {
                // Built with the activity field rather than getActivity(), and shows response as
                // its text.
                SweetAlertDialog messageDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops))
                        .setContentText(response)
                        .show();
            } else if (resposneType.equals("ELSE")) {

                stickyListView = (StickyListHeadersListView) rootView.findViewById(R.id.activity_stickylistheaders_listview);
                TransactionAdapter transactionAdapter = new TransactionAdapter(getActivity(), AppData.transactionList);
                stickyListView.setAdapter(transactionAdapter);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * All three arguments are ignored; any update call simply starts a new fetch.
     */
    @Override
    public void update(String displayList, String printData, String title) {

        getTransactionList();
    }
}
