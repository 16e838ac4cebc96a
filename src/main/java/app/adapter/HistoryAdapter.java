/*
 * Shows a scrollable list of money-transfer history records as cards and keeps that list in step
 * with the server. onBindViewHolder styles each card by its status string and, when the last card
 * is bound, may call fetchHistory to request the next page. onResult receives every network reply,
 * because the adapter passes itself as the callback. For a "HISTORY" reply it appends the static
 * AppData.dmrHistory records to both lists and refreshes. Two lists are shared: transactions (what
 * is shown, the caller's own list object) and allTransactions (everything loaded), which
 * filterTransactions uses to rebuild the shown list. Each card can also be shared as an image or,
 * when eligible, start a complaint that goes to postComplaint.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.raldelix.R;
import com.raldelix.model.DMRHistoryBean;
import com.raldelix.model.HistoryBean;
import com.squareup.picasso.Picasso;

import app.api.DmrHistoryRequest;
import app.api.StatusRequest2;
import data.AppData;
import listener.HistoryCallback;
import listener.ResponseListener;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import share.ImageShareHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements ResponseListener so that history pages and complaint replies both come back to this
 * same object through onResult, where the source tag picks the handling.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> implements ResponseListener {
    /**
     * Logged to Crashlytics as a breadcrumb just before each recorded exception in this class.
     */
    private static final String TAG = "d";

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list the RecyclerView shows. It is the same object the caller passed in, so clearing or
     * adding to it here also changes the caller's list.
     */
    private List<DMRHistoryBean> transactions;
    /**
     * Every record loaded so far, whatever the search filter. filterTransactions rebuilds the
     * shown list from it, and paging compares the two sizes to tell whether a filter is active.
     */
    private List<DMRHistoryBean> allTransactions;
    /**
     * Always this adapter. It is handed to the request singletons so that their replies reach
     * onResult.
     */
    private ResponseListener responseCallback;
    /**
     * Request filters captured at construction and forwarded unchanged to fetchHistory as date1,
     * date2, mn and status, in that order, for every later page.
     */
    private String firstFilter, secondFilter, thirdFilter, fourthFilter;

    private SessionStore session;
    /**
     * One dialog shared by fetchHistory and postComplaint. showProgress and dismissProgress check
     * isShowing, so overlapping requests do not stack dialogs.
     */
    private ProgressDialog progressDialog;

    /**
     * Told after a complaint is accepted, via onHistoryLoaded with an empty HistoryBean.
     */
    private HistoryCallback listener;

    public HistoryAdapter(Context context, List<DMRHistoryBean> transactions, HistoryCallback listener,
                          String firstFilter, String secondFilter, String thirdFilter, String fourthFilter) {
        this.context = context;
        // Keeps the reference and not a copy. Paging and filtering therefore work on the caller's
        // list directly.
        this.transactions = transactions;
        this.listener = listener;
        this.responseCallback = this;
        this.firstFilter = firstFilter;
        this.secondFilter = secondFilter;
        this.thirdFilter = thirdFilter;
        this.fourthFilter = fourthFilter;
        this.session = new SessionStore(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A separate list holding the same records. Clearing transactions during a search leaves
        // these intact, so an empty search can restore every row.
        this.allTransactions = new ArrayList<>();
        this.allTransactions.addAll(transactions);
        // Created once with the adapter's context and reused for every request.
        this.progressDialog = new ProgressDialog(context);
        // PROGRESS DIALOG CAN NOT BE CANCELLED BY THE USER
        progressDialog.setCancelable(false);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_history, parent,
                false);
        return new HistoryViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, final int position) {
        try {
            // Skips styling when there are no records. The paging check below still runs.
            if (transactions.size() > 0 && transactions != null) {
                // Builds the icon URL by plain concatenation: files domain, then icon path, then
                // the operator name, then the PNG extension constant. Operator name "XYZ"
                // therefore ends in "XYZ" followed by that extension.
                String imgUrl = session.getFilesDomain() + session.getIcon() + transactions.get(position).getOpname() + AppConstants.pngExtension;
                Picasso.get().load(imgUrl).into(holder.providerIcon);
                // Reset to visible before branching, because every branch hides it when the
                // balance is empty. Without this reset, a recycled card would stay without a
                // balance.
                holder.balanceText.setVisibility(View.VISIBLE);
                // Success: no spinner, green status, deduction row shown, and the refund card
                // shown.
                if (transactions.get(position).getStatus().equals(AppConstants.statusSuccess)) {
                    holder.loadingBar.setVisibility(View.GONE);
                    // The amount is shown only when it is non-empty and not exactly "0". INVISIBLE
                    // keeps its space in the layout so that the row does not shift.
                    if ((transactions.get(position).getAmt().length() > 0) && (!transactions.get(position).getAmt().equals("")) && (!transactions.get(position).getAmt().equals("0"))) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        // Success and pending amounts read as sign + "-" + amount. For example,
                        // "50" becomes the rupee sign followed by "-50".
                        holder.amountText.setText(context.getResources().getString(R.string.ruppe_sign) + "-" + transactions.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileNumber.setText(transactions.get(position).getMn());
                    holder.statusText.setText(transactions.get(position).getStatus());
                    // parseColor throws IllegalArgumentException on a malformed colour string. The
                    // outer catch then abandons the rest of this card's binding.
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.colorGreen));
                    holder.providerName.setText(transactions.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    // Only the success-like branches fill the deduction row. The others hide the
                    // whole deductionLayout.
                    holder.deductionText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getDeduction());
                    if (transactions.get(position).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    // The transaction id row is hidden when the operator transaction id is empty.
                    if (transactions.get(position).getOptranid().length() > 0) {
                        holder.transactionHideLayout.setVisibility(View.VISIBLE);
                        holder.transactionIdText.setText(transactions.get(position).getOptranid());
                    } else {
                        holder.transactionHideLayout.setVisibility(View.GONE);
                    }
                    // formatTimestamp catches its own parse errors, so this catch covers other
                    // failures. A null timestamp, for example, makes equals throw, and the raw
                    // value is then written.
                    try {
                        // A timestamp equal to the nullString constant is shown as is and not
                        // parsed.
                        if (!transactions.get(position).getTimestamp().equals(AppConstants.nullString)) {
                            holder.timeText.setText(formatTimestamp(transactions.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(transactions.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(transactions.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(transactions.get(position).getSummary());
                    holder.refundText.setText(transactions.get(position).getIsrefundprocessed());
                    // The refund card is offered only for the success, pending and rechargeComCode
                    // branches. The onClick handler further limits it to records marked
                    // "Complain".
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);
                } else if (transactions.get(position).getStatus().equals(AppConstants.statusPending)) {
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    if ((transactions.get(position).getAmt().length() > 0) && (!transactions.get(position).getAmt().equals("")) && (!transactions.get(position).getAmt().equals("0"))) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(R.string.ruppe_sign) + "-" + transactions.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileNumber.setText(transactions.get(position).getMn());
                    holder.statusText.setText(transactions.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.colorBlue));
                    holder.providerName.setText(transactions.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (transactions.get(position).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    if (transactions.get(position).getOptranid().length() > 0) {
                        holder.transactionHideLayout.setVisibility(View.VISIBLE);
                        holder.transactionIdText.setText(transactions.get(position).getOptranid());
                    } else {
                        holder.transactionHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!transactions.get(position).getTimestamp().equals(AppConstants.nullString)) {
                            holder.timeText.setText(formatTimestamp(transactions.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(transactions.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(transactions.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(transactions.get(position).getSummary());
                    holder.refundText.setText(transactions.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);
                } else if (transactions.get(position).getStatus().equals(AppConstants.statusFailed)) {
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.mobileNumber.setText(transactions.get(position).getMn());
                    if ((transactions.get(position).getAmt().length() > 0) && (!transactions.get(position).getAmt().equals("")) && (!transactions.get(position).getAmt().equals("0"))) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }

                    holder.statusText.setText(transactions.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.colorRed));
                    holder.providerName.setText(transactions.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (transactions.get(position).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    if (transactions.get(position).getOptranid().length() > 0) {
                        holder.transactionHideLayout.setVisibility(View.VISIBLE);
                        holder.transactionIdText.setText(transactions.get(position).getOptranid());
                    } else {
                        holder.transactionHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!transactions.get(position).getTimestamp().equals(AppConstants.nullString)) {
                            holder.timeText.setText(formatTimestamp(transactions.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(transactions.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(transactions.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(transactions.get(position).getSummary());
                    holder.refundText.setText(transactions.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);
                } else if (transactions.get(position).getStatus().equals(AppConstants.statusRefund)) {
                    holder.loadingBar.setVisibility(View.GONE);
                    holder.mobileNumber.setText(transactions.get(position).getMn());
                    if ((transactions.get(position).getAmt().length() > 0) && (!transactions.get(position).getAmt().equals("")) && (!transactions.get(position).getAmt().equals("0"))) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.statusText.setText(transactions.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.colorPurple));
                    holder.providerName.setText(transactions.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (transactions.get(position).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    if (transactions.get(position).getOptranid().length() > 0) {
                        holder.transactionHideLayout.setVisibility(View.VISIBLE);
                        holder.transactionIdText.setText(transactions.get(position).getOptranid());
                    } else {
                        holder.transactionHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!transactions.get(position).getTimestamp().equals(AppConstants.nullString)) {
                            holder.timeText.setText(formatTimestamp(transactions.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(transactions.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(transactions.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(transactions.get(position).getSummary());
                    holder.refundText.setText(transactions.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);
                } else if (transactions.get(position).getStatus().equals(AppConstants.statusRefund)) {
                    holder.loadingBar.setVisibility(View.GONE);
                    if ((transactions.get(position).getAmt().length() > 0) && (!transactions.get(position).getAmt().equals("")) && (!transactions.get(position).getAmt().equals("0")) && (!transactions.get(position).getAmt().equals("")) && (!transactions.get(position).getAmt().equals("0"))) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(R.string.ruppe_sign) + "+" + transactions.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileNumber.setText(transactions.get(position).getMn());
                    holder.statusText.setText(transactions.get(position).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.providerName.setText(transactions.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (transactions.get(position).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    if (transactions.get(position).getOptranid().length() > 0) {
                        holder.transactionHideLayout.setVisibility(View.VISIBLE);
                        holder.transactionIdText.setText(transactions.get(position).getOptranid());
                    } else {
                        holder.transactionHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!transactions.get(position).getTimestamp().equals(AppConstants.nullString)) {
                            holder.timeText.setText(formatTimestamp(transactions.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(transactions.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(transactions.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(transactions.get(position).getSummary());
                    holder.refundText.setText(transactions.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);
                } else if (transactions.get(position).getStatus().equals(AppConstants.rechargeComCode)) {
                    holder.loadingBar.setVisibility(View.GONE);
                    if ((transactions.get(position).getAmt().length() > 0) && (!transactions.get(position).getAmt().equals("")) && (!transactions.get(position).getAmt().equals("0"))) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileNumber.setText(transactions.get(position).getMn());
                    holder.statusText.setText(transactions.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(AppConstants.colorGreen));
                    holder.providerName.setText(transactions.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    holder.deductionText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getDeduction());
                    if (transactions.get(position).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    if (transactions.get(position).getOptranid().length() > 0) {
                        holder.transactionHideLayout.setVisibility(View.VISIBLE);
                        holder.transactionIdText.setText(transactions.get(position).getOptranid());
                    } else {
                        holder.transactionHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!transactions.get(position).getTimestamp().equals(AppConstants.nullString)) {
                            holder.timeText.setText(formatTimestamp(transactions.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(transactions.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(transactions.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(transactions.get(position).getSummary());
                    holder.refundText.setText(transactions.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);
                } else {
                    holder.loadingBar.setVisibility(View.GONE);
                    if ((transactions.get(position).getAmt().length() > 0) && (!transactions.get(position).getAmt().equals("")) && (!transactions.get(position).getAmt().equals("0"))) {
                        if ((transactions.get(position).getAmt().length() > 0) && (!transactions.get(position).getAmt().equals("")) && (!transactions.get(position).getAmt().equals("0")))
                            holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileNumber.setText(transactions.get(position).getMn());
                    holder.statusText.setText(transactions.get(position).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.providerName.setText(transactions.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);

                    if (transactions.get(position).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(R.string.ruppe_sign) + " " + transactions.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    if (transactions.get(position).getOptranid().length() > 0) {
                        holder.transactionHideLayout.setVisibility(View.VISIBLE);
                        holder.transactionIdText.setText(transactions.get(position).getOptranid());
                    } else {
                        holder.transactionHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!transactions.get(position).getTimestamp().equals(AppConstants.nullString)) {
                            holder.timeText.setText(formatTimestamp(transactions.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(transactions.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.timeText.setText(transactions.get(position).getTimestamp());
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    holder.summaryText.setText(transactions.get(position).getSummary());
                    holder.refundText.setText(transactions.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);
                }
            }
            // USING THIS TO LOAD MORE ON SCROLLING
            if (position == getItemCount() - 1) {
                // The current row count becomes the server offset, so the next page starts right
                // after the rows already held.
                int size = getItemCount();
                // Three conditions must hold together. Paging must be enabled (an "ELSE" reply
                // turns it off). At least loadMoreThreshold rows must be loaded. The shown and
                // full lists must be the same size, so search results never trigger a fetch.
                // Example: 20 rows, no filter, threshold at most 20 requests offset "20".
                if (AppConstants.flagAlwaysOn && (getItemCount() >= AppConstants.loadMoreThreshold) && getItemCount() == allTransactions.size()) {
                    fetchHistory(Integer.toString(size), AppConstants.defaultPageSize, firstFilter, secondFilter, thirdFilter, fourthFilter);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so positions always index into transactions and not into
        // allTransactions.
        return transactions.size();
    }

    @Override
    public void onResult(String source, String response) {
        try {
            dismissProgress();
            if (source.equals("HISTORY")) {
                // For "HISTORY" the records come from the static AppData.dmrHistory; the response
                // string is not read here. Both lists grow together, which keeps the size check in
                // onBindViewHolder valid for the next page.
                if (AppData.dmrHistory.size() >= AppConstants.defaultZero) {
                    this.transactions.addAll(AppData.dmrHistory);
                    this.allTransactions.addAll(AppData.dmrHistory);
                    // Set again after each page so that scrolling to the new last row can request
                    // another page.
                    AppConstants.flagAlwaysOn = true;
                    notifyDataSetChanged();
                }
            } else if (source.equals("ELSE")) {
                // An "ELSE" reply turns paging off. Later last-row binds make no more requests
                // until a "HISTORY" reply sets the flag again.
                AppConstants.flagAlwaysOn = false;
            } else if (source.equals("COMP")) {
                // "COMP" is the complaint-accepted reply. The server's text is shown as the
                // success message.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(response)
                        .show();
                // Null-checked because the caller may pass no listener. The empty HistoryBean only
                // signals that a change happened.
                if (listener != null) {
                    listener.onHistoryLoaded(new HistoryBean());
                }
            } else {
                // "ERROR" shows the server's own message. Any other unknown tag falls back to the
                // generic server string.
                if (source.equals("ERROR")) {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getString(R.string.oops))
                            .setContentText(response)
                            .show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getString(R.string.oops))
                            .setContentText(context.getString(R.string.server))
                            .show();
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Converts the server format yyyy-MM-dd'T'HH:mm:ss into a two-line display: day-month-year on
     * the first line and 12-hour time with AM/PM on the second. For example, a time part of
     * 14:05:00 becomes "02:05 PM". Locale.ENGLISH keeps the digits and the AM/PM markers the same
     * on every device locale.
     */
    private String formatTimestamp(String timestamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date date = sdf.parse(timestamp);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa", Locale.ENGLISH);
            return sdf2.format(date);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // On any parse failure the input is returned unchanged, so the card shows the raw
            // server string and not a blank.
            return timestamp;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap the size of the view. The view's background is
     * painted first, or plain white if it has none, so that transparent areas are not left empty
     * in the shared image. If createBitmap throws (for example when the view has zero width or
     * height), the method returns null.
     */
    private Bitmap captureView(View view) {
        Bitmap screenShot = null;
        try {
            screenShot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenShot);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            // Drawn after the background so that the content lands on top of it.
            view.draw(canvas);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return screenShot;
    }

    // POST COMPLAIN
    private void postComplaint(String id, String reason) {
        // The reply comes back to onResult, whose "COMP" branch shows success and notifies the
        // listener. Other tags show a warning.
        try {
            // When offline, a warning is shown and no progress dialog opens, so dismissProgress
            // never waits for a reply that will not come.
            if (NetworkUtils.Companion.isConnected(context)) {
                // The message is set before showing, because the dialog is shared and may still
                // carry the history-loading text.
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                // The request id is the record's tranid, passed in from the refund click through
                // showComplainDialog.
                params.put(AppConstants.keyRequestId, id);
                params.put(AppConstants.keyReason, reason);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                StatusRequest2.getInstance(context).sendRequest(responseCallback, AppConstants.complaintUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void showProgress() {
        // The isShowing guard makes repeated calls harmless when a request is already in flight.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        // Also safe to call when nothing is showing, which onResult relies on for every reply.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Looks up each child view once per inflated row. One click handler serves both the share
     * button and the refund text, and tells them apart by view id.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView providerIcon;
        private TextView mobileNumber, providerName, statusText, timeText, transactionIdText, summaryText,
                deductionText, balanceText, amountText, refundText;
        private LinearLayout transactionHideLayout, deductionLayout, balanceLayout;
        private ProgressBar loadingBar;
        private CardView refundCard;
        private RelativeLayout shareLayout;

        public HistoryViewHolder(View view) {
            super(view);
            providerIcon = view.findViewById(R.id.provider_icon);
            mobileNumber = view.findViewById(R.id.mn);
            providerName = view.findViewById(R.id.provider);
            amountText = view.findViewById(R.id.amt);
            statusText = view.findViewById(R.id.status_first);
            loadingBar = view.findViewById(R.id.loading);
            timeText = view.findViewById(com.razorpay.R.id.time);
            transactionHideLayout = view.findViewById(R.id.trans_hide);
            transactionIdText = view.findViewById(R.id.txnid);
            deductionLayout = view.findViewById(R.id.deductionview);
            deductionText = view.findViewById(R.id.deduction);
            balanceLayout = view.findViewById(R.id.balanceview);
            balanceText = view.findViewById(R.id.balance);
            summaryText = view.findViewById(R.id.summary);
            refundCard = view.findViewById(R.id.request_refund_card);
            refundText = view.findViewById(R.id.request_refund);
            // The refund text itself is the click target. The card around it only controls
            // visibility.
            view.findViewById(R.id.request_refund).setOnClickListener(this);
            shareLayout = view.findViewById(R.id.file_share);
            // Drawing cache is enabled here, and onClick builds it just before each capture.
            shareLayout.setDrawingCacheEnabled(true);
            view.findViewById(R.id.share).setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == R.id.share) {
                    shareLayout.buildDrawingCache();
                    // Only the share area of the card is captured, not the whole row. The bitmap
                    // is null if capture failed.
                    Bitmap bitmap = captureView(shareLayout);
                    // SHARE IMAGE
                    ImageShareHelper.shareImage(
                            (Activity) context,
                            bitmap,
                            System.currentTimeMillis() + "_" + context.getResources().
                                    getString(com.razorpay.R.string.app_name),
                            context.getResources().
                                    getString(R.string.share_transaction_title),
                            context.getResources().
                                    getString(R.string.share_transaction),
                            false
                    );
                } else if (view.getId() == R.id.request_refund) {
                    // getAdapterPosition gives the holder's current position, which stays correct
                    // after the list has been filtered or extended.
                    String referenceId = transactions.get(getAdapterPosition()).getTranid();
                    String status = transactions.get(getAdapterPosition()).getIsrefundprocessed();
                    String summary = transactions.get(getAdapterPosition()).getSummary();
                    // Only records whose refund field reads exactly "Complain" open the flow. Any
                    // other value makes the tap do nothing.
                    if (status.equals("Complain")) {
                        // A reference id is needed to file the complaint. Without one, a warning
                        // is shown in its place.
                        if ((referenceId != null) && (referenceId.length() > 0)) {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.are))
                                    .setContentText(context.getResources().getString(R.string.refund))
                                    .setCancelText(context.getResources().getString(R.string.no))
                                    .setConfirmText(context.getResources().getString(R.string.yes))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Cancel only closes the prompt and sends nothing.
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // The prompt closes first, then the complaint form
                                            // opens with the record's summary as its heading and
                                            // the tranid as the request id.
                                            sweetAlertDialog.dismissWithAnimation();
                                            showComplainDialog(summary, referenceId);
                                        }
                                    })
                                    .show();
                        } else {
                            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(context.getResources().getString(R.string.req_not))
                                    .show();
                        }
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Case-insensitive substring search over balance, status and operator transaction id, always
     * rebuilt from allTransactions. The else-if chain adds each record at most once even when
     * several fields match. Example: "Fail" becomes "fail" and keeps records whose status is
     * "FAILED". An empty word restores every loaded record.
     */
    public void filterTransactions(String searchWord) {
        try {
            String charText = searchWord.toLowerCase(Locale.getDefault());
            // Clears the caller's list in place before refilling it.
            transactions.clear();
            if (charText.length() == 0) {
                transactions.addAll(allTransactions);
            } else {
                for (DMRHistoryBean b : allTransactions) {
                    if (b.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        transactions.add(b);
                    } else if (b.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        transactions.add(b);
                    } else if (b.getOptranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        transactions.add(b);
                    }
                }
            }
            // A full refresh, because rows may have been removed, added or reordered.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a history-page request. The offset and row count come from paging, and the four
     * filters come from the constructor. The reply is handled in onResult under "HISTORY" or
     * "ELSE".
     */
    private void fetchHistory(String offset, String rows, String date1, String date2, String mn,
                              String status) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                // Moving the shared dialog to the bottom of the window persists: a later
                // complaint's progress dialog also appears at the bottom.
                progressDialog.setMessage("Please wait loading...");
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                String sta = "";
                // "ALL" and "Select Status" both mean no status filter and are sent as an empty
                // string. Any other value is sent as is. For example, "ALL" gives sta "".
                if (!status.equals("ALL") && !status.equals("Select Status")) {
                    sta = status;
                }
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyOffset, offset);
                params.put(AppConstants.keyRows, rows);
                params.put(AppConstants.keyDate1, date1);
                params.put(AppConstants.keyDate2, date2);
                params.put(AppConstants.keyMn, mn);
                params.put(AppConstants.keyStatus, sta);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                DmrHistoryRequest.getInstance(context).sendRequest(responseCallback, AppConstants.transactionsDmrUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the complaint form. It cannot be cancelled by back or by an outside tap, so only the
     * cancel or submit buttons close it.
     */
    private void showComplainDialog(String title, String id) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background lets the layout's own card shape show with no
            // default frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);
            final TextView summary = dialog.findViewById(R.id.summary);
            summary.setText(title);
            final EditText reason = dialog.findViewById(R.id.reason);
            Button btnCancel = dialog.findViewById(R.id.cancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            Button submit = dialog.findViewById(R.id.btn_submit);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty reason shows a toast and keeps the form open. Otherwise the form
                    // closes before the trimmed reason is posted, so the progress dialog is not
                    // hidden behind it.
                    if (reason.getText().toString().length() < 1) {
                        Toast.makeText(context, context.getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        postComplaint(id, reason.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
