/*
 * Shows account statement rows in a RecyclerView and loads further pages from the server as the
 * user reaches the end of the list. Binding the last row calls fetchPayments with the current row
 * count as the offset. The reply goes to onResult, which appends the rows from AppData.paymentList
 * to both the displayed list and the unfiltered copy. The static AppConstants.flagAlwaysOn is set
 * on a "PAYMENT" reply and cleared on "ELSE", and it controls whether more pages are requested.
 * filterPayments narrows the displayed list from the unfiltered copy, and no further pages are
 * requested while the two lists differ in size.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.PaymentListHandler;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import app.session.SessionStore;
import data.AppData;
import com.raldelix.R;
import com.raldelix.model.PaymentBean;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.ResponseListener;
import reporting.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> implements ResponseListener {

    public final Context context;
    /**
     * This is the caller's list; it is displayed directly and changed in place by filterPayments
     * and onResult.
     */
    public List<PaymentBean> payments;
    public final static String TAG = "a";
    public SessionStore session;

    public LayoutInflater inflater;
    /**
     * Holds the unfiltered rows. It starts as a copy of the initial list and also receives every
     * appended page, so clearing the filter restores loaded pages too.
     */
    public List<PaymentBean> allPayments;
    public List<PaymentBean> backupPayments;

    public ProgressDialog progressDialog;

    public ResponseListener listener;

    /**
     * These are kept so later page requests from onBindViewHolder reuse the same date range and
     * statement type.
     */
    public String fromDate, toDate, transactionType;

    public PaymentAdapter(Context context, List<PaymentBean> payments, String fromDate, String toDate, String transactionType) {
        this.context = context;
        this.payments = payments;
        // Sends replies from PaymentListHandler back to this adapter's onResult.
        this.listener = this;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.transactionType = transactionType;
        this.session = new SessionStore(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allPayments = new ArrayList<PaymentBean>();
        allPayments.addAll(payments);
        backupPayments = new ArrayList<PaymentBean>();
        backupPayments.addAll(payments);
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public int getItemCount() {
        return payments.size();
    }

    @Override
    public void onResult(String result, String msg) {
        try {
            hideProgress();
            if (result.equals("PAYMENT")) {
                // When the size of AppData.paymentList is at least AppConstants.defaultZero, the
                // rows are appended to both lists and the list is redrawn. flagAlwaysOn is set so
                // that the next last-row bind may ask for another page.
                if (AppData.paymentList.size() >= AppConstants.defaultZero) {
                    payments.addAll(AppData.paymentList);
                    allPayments.addAll(AppData.paymentList);
                    AppConstants.flagAlwaysOn = true;
                    notifyDataSetChanged();
                }
            } else if (result.equals("ELSE")) {
                // "ELSE" clears flagAlwaysOn, which stops onBindViewHolder from requesting more
                // pages.
                AppConstants.flagAlwaysOn = false;
            } else if (result.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(msg).show();
            } else {
                // Unrecognised results show the generic server string instead of msg.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.server)).show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void filterPayments(String search) {
        try {
            String charText = search.toLowerCase(Locale.getDefault());
            payments.clear();
            if (charText.length() == 0) {
                payments.addAll(allPayments);
            } else {
                // Matches credit, debit or balance as text, adding each row at most once; for
                // example, the query "500" matches a debit of "1500".
                for (PaymentBean bean : allPayments) {

                    if (bean.getCredit().toLowerCase(Locale.getDefault()).contains(charText)) {
                        payments.add(bean);
                    } else if (bean.getDebit().toLowerCase(Locale.getDefault()).contains(charText)) {
                        payments.add(bean);
                    } else if (bean.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        payments.add(bean);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void fetchPayments(String offset, String rows, String date1, String date2) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                // Moves the progress dialog to the bottom of the screen so the list stays visible
                // above it.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyDate1, date1);
                params.put(AppConstants.keyDate2, date2);
                params.put(AppConstants.keyOffset, offset);
                params.put(AppConstants.keyRows, rows);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                // "dmr" selects the DMR statement URL; any other type uses the general statement
                // URL.
                if (transactionType.equals("dmr")) {
                    PaymentListHandler.getInstance(context).sendRequest(listener, AppConstants.myStatementDmrUrl, params);
                } else {
                    PaymentListHandler.getInstance(context).sendRequest(listener, AppConstants.myStatementNewUrl, params);
                }

            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        try {
            if (payments.size() > 0) {
                if (payments != null) {

                    // Amounts are parsed as doubles and printed back, so "150" shows as "150.0".
                    // Text that is not a number throws into the outer catch.
                    holder.creditView.setText(Double.valueOf(payments.get(position).getCredit()).toString());
                    holder.debitView.setText(Double.valueOf(payments.get(position).getDebit()).toString());
                    holder.balanceView.setText(Double.valueOf(payments.get(position).getBalance()).toString());
                    holder.summaryView.setText(payments.get(position).getSummary());
                    try {
                        // The literal string "null" is shown as it is, without parsing.
                        if (!payments.get(position).getTimestamp().equals("null")) {
                            Date date = null;
                            // Parses the 24-hour timestamp and reformats it as 12-hour time with
                            // an AM/PM marker, so 14:05:00 shows as 02:05:PM. Both formats use the
                            // default locale.
                            SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            date = defaultFormat.parse(payments.get(position).getTimestamp());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:aa");
                            holder.timeView.setText(sdf.format(date));
                        } else
                            holder.timeView.setText(payments.get(position).getTimestamp());
                    } catch (Exception e) {
                        // If parsing fails, the raw timestamp is shown instead.
                        holder.timeView.setText(payments.get(position).getTimestamp());
                        ErrorReporter.getInstance().log(TAG);
                        ErrorReporter.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }
            }
            // Loads the next page once the last row is bound
            if (position == getItemCount() - 1) {
                // The offset is the current row count, so with 20 rows loaded the next request
                // starts at row 20.
                String offset = Integer.toString(getItemCount());
                // Another page is requested only when flagAlwaysOn is set, the list has at least
                // AppConstants.loadMoreThreshold rows, and no filter has shortened it, meaning
                // payments and allPayments are the same size.
                if (AppConstants.flagAlwaysOn && getItemCount() >= AppConstants.loadMoreThreshold && getItemCount() == allPayments.size()) {
                    fetchPayments(offset, AppConstants.defaultPageSize, fromDate, toDate);
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates list_account without attaching it to the parent; the RecyclerView attaches it
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_account, parent, false);
        return new PaymentViewHolder(itemView);
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView creditView, debitView, timeView, summaryView, balanceView;

        public PaymentViewHolder(View vh) {
            super(vh);
            creditView = vh.findViewById(R.id.cr);
            debitView = vh.findViewById(R.id.dr);
            balanceView = vh.findViewById(R.id.bal);
            // The info and time ids come from the com.razorpay.R class rather than the app's own
            // R.
            summaryView = vh.findViewById(com.razorpay.R.id.info);
            timeView = vh.findViewById(com.razorpay.R.id.time);
        }
    }
}
