/*
 * Shows pending payment requests in a RecyclerView list and lets the operator accept or reject
 * each one through a yes/no dialog. Accepting first posts an add-balance call, and its "CRDR"
 * result arrives in onResult, which then posts status "1" for the id saved in pendingRequestId.
 * Rejecting posts status "2" straight away. The adapter is its own ResponseListener, so every
 * network result lands in onResult, which closes the shared progress dialog and then shows an
 * alert or notifies the ActionListener. filter narrows the displayed list in place, working from a
 * copy taken in the constructor.
 */
package app.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.CreditApiClient;
import app.api.StatusQueryHandler;
import reporting.ErrorReporter;
import cn.pedant.SweetAlert.SweetAlertDialog;
import app.listener.ActionListener;
import listener.ResponseListener;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import com.raldelix.R;
import com.raldelix.model.RequestsListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements ResponseListener so that callback can point at the adapter itself and all three post
 * methods route their responses back to onResult.
 */
public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.RequestViewHolder> implements ResponseListener {

    private static final String TAG = "l";
    private final Context context;
    /**
     * The caller's list, held by reference. filter clears and refills this same object, so the
     * caller's list changes with it, and getItemCount reads its size.
     */
    private List<RequestsListBean> requests;
    private int selectedIndex = 0;
    private LayoutInflater inflater;
    private ResponseListener callback;
    private ProgressDialog progressDialog;
    private SessionStore session;
    /**
     * Set when the accept dialog is confirmed and read when the "CRDR" result comes back. Nothing
     * in this class clears it, so it keeps the last accepted id until another accept replaces it.
     */
    private String pendingRequestId = null;
    private ActionListener actionListener;
    private List<RequestsListBean> originalRequests;
    /**
     * Copy made in the constructor. filter always rebuilds from it, so items added to the caller's
     * list after construction are never matched by filtering.
     */
    private List<RequestsListBean> allRequests;

    public RequestsAdapter(Context context, List<RequestsListBean> list, ActionListener actionListener) {
        this.context = context;
        this.requests = list;
        // Because callback is this adapter, each request sent below reports back to onResult.
        callback = this;
        this.actionListener = actionListener;
        session = new SessionStore(context);
        // One non-cancelable progress dialog is shared by all three post methods and stays up
        // until onResult dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.allRequests = new ArrayList<RequestsListBean>();
        this.allRequests.addAll(requests);
        originalRequests = new ArrayList<>();
        originalRequests.addAll(requests);
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        // Inflated without attaching to the parent, because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_request, viewGroup, false);
        RequestViewHolder holder = new RequestViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RequestViewHolder viewHolder, final int position) {
        try {
            // Every field is prefixed with a fixed English label. Any exception while binding is
            // reported, and the row keeps whatever text its views already had.
            if (requests.size() > 0 && requests!=null) {
                viewHolder.usernameView.setText("User Name : " + requests.get(position).getUsername());
                viewHolder.nameView.setText("Name : " + requests.get(position).getName());
                viewHolder.paymentModeView.setText("Payment Mode : " + requests.get(position).getPaymentmode());
                viewHolder.amountView.setText("Amount : " + requests.get(position).getAmt());
                viewHolder.typeView.setText("Type : "+ requests.get(position).getType());
                viewHolder.bankView.setText("Bank : "+ requests.get(position).getBank());
                viewHolder.accountNumberView.setText("Account No. : "+ requests.get(position).getAccountnumber());
                try {

                    // A timestamp equal to the literal text "null" is shown as it is. Other values
                    // are parsed as yyyy-MM-dd'T'HH:mm:ss and shown with weekday, day, full month
                    // name, year and time, using the default locale.
                    if (!requests.get(position).getTimestamp().equals("null")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date d = sdf.parse(requests.get(position).getTimestamp());
                        SimpleDateFormat fmtOut = new SimpleDateFormat("EE dd MMMM yyyy HH:mm:ss");
                        viewHolder.timeView.setText("Time : " + fmtOut.format(d));
                    } else {
                        viewHolder.timeView.setText("Time : " + requests.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    // Reached when the timestamp does not match the input pattern or is null, so
                    // the raw value is shown instead of the formatted one.
                    viewHolder.timeView.setText("Time : " + requests.get(position).getTimestamp());
                    ErrorReporter.getInstance().log(TAG);
                    ErrorReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() { return requests.size(); }

    /**
     * Both helpers check isShowing, so they can be called in any order without showing a second
     * copy or dismissing a closed dialog.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onResult(String type, String msg) {
        try {
            dismissProgress();
            if (type.equals("CRDR")) {
                // Balance was added; now mark the pending request with status "1".
                String id = (pendingRequestId != null) ? pendingRequestId : "0";
                // The credit update passes the same callback, so its own result also comes back
                // into this method.
                postCreditUpdate(id, "1");
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getString(R.string.success))
                        .setContentText(msg).show();
                return;
            }
            if (type.equals("ACCEPT")) {
                // Accept and reject results both notify the listener with three nulls, so the
                // listener cannot rely on those arguments. The accept path shows no alert here.
                if (actionListener != null) actionListener.onAction(null, null, null);
                return;
            }
            if (type.equals("REJECT")) {
                if (actionListener != null) actionListener.onAction(null, null, null);
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText(context.getString(R.string.success))
                        .setContentText(msg).show();
                return;
            }
            if (type.equals("FAILED")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops))
                        .setContentText(msg).show();
                return;
            }
            if (type.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops))
                        .setContentText(msg).show();
                return;
            }
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops))
                    .setContentText(msg).show();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the add-balance request with the API token, user, amount, payment mode id, the info
     * text and the type. With no connection, only a warning is shown, and neither a request nor
     * the progress dialog is started.
     */
    private void postAcceptRequest(String username, String balance, String acceptmsg, String id, String type) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyUid, username);
                params.put(AppConstants.keyAmount, balance);
                params.put(AppConstants.keyPaymentModeId, id);
                params.put(AppConstants.keyPaymentInfo, acceptmsg);
                params.put(AppConstants.keyType, type);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                // The call returns before the response arrives, and the progress dialog stays up
                // until onResult dismisses it.
                ApiClient.getInstance(context).sendRequest(callback, AppConstants.addBalanceUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the reject status for a request id through StatusQueryHandler. The parameters and URL
     * are the same as in postCreditUpdate; only the client differs.
     */
    private void postStatusUpdate(String rid, String status) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyPrid, rid);
                params.put(AppConstants.keyStatus, status);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                StatusQueryHandler.getInstance(context).sendRequest(callback, AppConstants.updatePaymentRequestStatusUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Marks request rid with the given status through CreditApiClient. It is called from onResult
     * after a "CRDR" result, with the same URL and parameter keys as postStatusUpdate.
     */
    private void postCreditUpdate(String rid, String status) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyPrid, rid);
                params.put(AppConstants.keyStatus, status);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                CreditApiClient.getInstance(context).sendRequest(callback, AppConstants.updatePaymentRequestStatusUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Holds one row's views and acts as the click listener for both the accept and reject
     * controls. The dialog callbacks read the row through getAdapterPosition when confirm is
     * pressed, not at bind time.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView usernameView;
        private TextView nameView;
        private TextView paymentModeView;
        private TextView amountView;
        private TextView timeView;
        private TextView typeView;
        private TextView bankView;
        private TextView accountNumberView;

        private TextView acceptButton;
        private TextView rejectButton;

        public RequestViewHolder(View itemView) {
            super(itemView);
            usernameView = (TextView) itemView.findViewById(R.id.username);
            nameView = (TextView) itemView.findViewById(R.id.name);
            amountView = (TextView) itemView.findViewById(R.id.amt);
            paymentModeView = (TextView) itemView.findViewById(R.id.mode);
            typeView = (TextView) itemView.findViewById(R.id.type);
            // The time view is looked up with an id from a library's R class, unlike the other
            // ids, which come from the app's R.
            timeView = (TextView) itemView.findViewById(com.razorpay.R.id.time);
            bankView = (TextView) itemView.findViewById(R.id.bank);
            accountNumberView = (TextView) itemView.findViewById(R.id.accountnumber);
            acceptButton = (TextView) itemView.findViewById(R.id.accept);
            rejectButton = (TextView) itemView.findViewById(R.id.reject);
            // The listeners are attached through fresh lookups of the same ids that were stored in
            // acceptButton and rejectButton.
            itemView.findViewById(R.id.accept).setOnClickListener(this);
            itemView.findViewById(R.id.reject).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // Branches on the clicked view's id. Each branch opens a yes/no warning dialog,
                // and only the confirm button sends a request; cancel just dismisses.
                switch (v.getId()) {
                    case R.id.accept:
                        Dialog accdDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.are))
                                .setContentText(context.getResources().getString(R.string.accept_my))
                                .setCancelText(context.getResources().getString(R.string.no))
                                .setConfirmText(context.getResources().getString(R.string.yes)).showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        dialog.dismissWithAnimation();
                                    }
                                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        dialog.dismissWithAnimation();

                                        // The request id must be stored before posting, because
                                        // the later "CRDR" result in onResult uses it to mark this
                                        // request.
                                        pendingRequestId = requests.get(getAdapterPosition()).getPrid();

                                        // The info text is always "Accept", while username,
                                        // amount, payment mode id and type come from the row.
                                        postAcceptRequest(requests.get(getAdapterPosition()).getUsername(), requests.get(getAdapterPosition()).getAmt(), "Accept", requests.get(getAdapterPosition()).getPaymentmodeid(), requests.get(getAdapterPosition()).getType());
                                    }
                                });
                        accdDialog.show();
                        break;
                    case R.id.reject:
                        Dialog rDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getResources().getString(R.string.are))
                                .setContentText(context.getResources().getString(R.string.reject_my))
                                .setCancelText(context.getResources().getString(R.string.no))
                                .setConfirmText(context.getResources().getString(R.string.yes)).showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        dialog.dismissWithAnimation();
                                    }
                                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog dialog) {
                                        dialog.dismissWithAnimation();

                                        // A reject sends status "2", whereas a successful accept
                                        // leads to status "1".
                                        postStatusUpdate(requests.get(getAdapterPosition()).getPrid(), "2");
                                    }
                                });
                        rDialog.show();
                        break;
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().log(TAG);
                ErrorReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Lower-cases the query with the default locale and rebuilds requests from allRequests, and an
     * empty query restores every item. Each bean's fields are tested in an else-if chain, so a
     * bean is added at most once even if several fields match. For example, query "50" keeps a
     * bean with amount "500" and one with account number "12350". A null field throws, and the
     * catch reports it, leaving only the matches found so far.
     */
    public void filter(String query) {
        try {
            query = query.toLowerCase(Locale.getDefault());
            requests.clear();
            if (query.length() == 0) {
                requests.addAll(allRequests);
            } else {
                for (RequestsListBean bean : allRequests) {
                    if (bean.getAmt().toLowerCase(Locale.getDefault()).contains(query)) {
                        requests.add(bean);
                    } else if (bean.getAccountnumber().toLowerCase(Locale.getDefault()).contains(query)) {
                        requests.add(bean);
                    } else if (bean.getType().toLowerCase(Locale.getDefault()).contains(query)) {
                        requests.add(bean);
                    } else if (bean.getBank().toLowerCase(Locale.getDefault()).contains(query)) {
                        requests.add(bean);
                    } else if (bean.getUsername().toLowerCase(Locale.getDefault()).contains(query)) {
                        requests.add(bean);
                    } else if (bean.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                        requests.add(bean);
                    }
                }
            }
            // The whole list was replaced without item-level change events, so every row is
            // redrawn.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
