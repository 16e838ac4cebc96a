/*
 * Shows a paged list of downline transactions in a RecyclerView, searches the rows loaded so far,
 * and asks the server for the next page when the last row is bound. The constructor copies the
 * first rows into allItems. onBindViewHolder fills each row and, at the last position, calls
 * fetchDownLines. That request reports back to onResult on this same adapter through selfListener.
 * onResult appends the page from AppData.downLineList to both items and allItems and sets the
 * shared AppConstants.flagAlwaysOn, which decides whether another page may be requested. filter
 * rebuilds items from allItems, and each row's share button sends a plain-text summary of that
 * row.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.R;
import com.raldelix.model.DownLineBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import data.AppData;
import image.ImageLoader;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import listener.HistoryCallback;
import listener.ResponseListener;
import app.api.DownLineListRequest;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DownLineAdapter extends RecyclerView.Adapter<DownLineAdapter.DownLineViewHolder> implements ResponseListener {

    public static final String TAG = "e";
    /**
     * Used for dialogs, string resources, the connectivity check, the request singleton and
     * starting the share chooser.
     */
    public final Context context;
    public HistoryCallback listener;
    public ResponseListener selfListener;

    /**
     * The three filter values are passed unchanged to fetchDownLines as dateStart, dateEnd and
     * upline on every page request, so later pages use the same query as the first.
     */
    public String filterValue1;
    public String filterValue2;
    public String filterValue3;

    public int selectedPosition = 0;
    public SessionStore preferenceStore;
    public LayoutInflater inflater;
    public ProgressDialog progressDialog;
    /**
     * items is the caller's own list object, and filter and onResult change it in place; allItems
     * is a separate copy that gathers every loaded row and is the source that filter searches.
     */
    public List<DownLineBean> items, allItems;
    /**
     * Holds a copy of the constructor's rows only; onResult does not add to it.
     */
    public List<DownLineBean> unfilteredItems;


    public DownLineAdapter(Context context, List<DownLineBean> items, HistoryCallback listener, String filterValue1, String filterValue2, String filterValue3) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Passing this adapter as the request callback makes the network response arrive in
        // onResult below.
        selfListener = this;
        this.filterValue1 = filterValue1;
        this.filterValue2 = filterValue2;
        this.filterValue3 = filterValue3;

        preferenceStore = new SessionStore(context);
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while a page loads; onResult closes it as
        // its first step.
        progressDialog.setCancelable(false);

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<>();
        // Copies are taken because filter clears items, and the full set must survive that.
        allItems.addAll(items);
        unfilteredItems = new ArrayList<>();
        unfilteredItems.addAll(items);
    }

    @Override
    public void onBindViewHolder(DownLineViewHolder getView, int position) {
        try {
            // Row fields are filled only when the list has rows; the load-more check further down
            // runs either way.
            if (items.size() > 0 && items != null) {
                getView.usernameView.setText(items.get(position).getUname());
                getView.providerView.setText(items.get(position).getProvidername() + " ( " + items.get(position).getProvidertype() + " ) ");
                getView.mnView.setText(items.get(position).getMn());
                // The amount text is parsed as a Double and printed back, so "50" shows as the
                // prefix plus "50.0"; a non-numeric value throws and the outer catch skips the
                // rest of this bind.
                getView.chargedView.setText(AppConstants.rupeePrefix + Double.valueOf(items.get(position).getAmountcharged()).toString());
                getView.statusView.setText(items.get(position).getStatus());

                // Each id line is hidden when its text is empty; both branches set visibility
                // because recycled holders would otherwise keep the previous row's state.
                if (items.get(position).getOptranid().length() > 0) {
                    getView.opTranIdView.setVisibility(View.VISIBLE);
                    getView.opTranIdView.setText(items.get(position).getOptranid() + " ( OP Txn. ID )");
                } else {
                    getView.opTranIdView.setVisibility(View.GONE);
                }
                if (items.get(position).getTranid().length() > 0) {
                    getView.tranIdView.setVisibility(View.VISIBLE);
                    getView.tranIdView.setText(items.get(position).getTranid() + " ( Txn. ID )");
                } else {
                    getView.tranIdView.setVisibility(View.GONE);
                }
                if (items.get(position).getReqid().length() > 0) {
                    getView.reqIdView.setVisibility(View.VISIBLE);
                    getView.reqIdView.setText(items.get(position).getReqid() + " ( Req. ID )");
                } else {
                    getView.reqIdView.setVisibility(View.GONE);
                }

                getView.amountView.setText(AppConstants.rupeePrefix + Double.valueOf(items.get(position).getAmt()).toString());

                try {
                    // The icon URL is built from the session's files domain and icon path, the
                    // provider name and the png extension, so each provider maps to its own image
                    // file.
                    String profileImagePath = preferenceStore.getFilesDomain() + preferenceStore.getIcon() + items.get(position).getProvidername() + AppConstants.pngExtension;
                    ImageLoader.load(getView.iconView, profileImagePath, null);

                    // A missing timestamp, given as the text "null" or as an empty string, is
                    // shown as-is without parsing.
                    if (items.get(position).getTimestamp().equals("null") || items.get(position).getTimestamp().equals("")) {
                        getView.timeView.setText(items.get(position).getTimestamp());
                    } else {
                        // The server value has a literal T between date and time; it is shown as
                        // day-month-year, a line break, then 12-hour time with seconds and an
                        // AM/PM marker, so 14:05:09 becomes 02:05:09 PM.
                        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date = originalFormat.parse(items.get(position).getTimestamp());

                        DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy\nhh:mm:ss aa");
                        getView.timeView.setText(targetFormat.format(date));
                    }
                } catch (Exception e) {
                    getView.timeView.setText(items.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            // Reaching the last row loads the next page
            if (position == getItemCount() - 1) {
                // The offset equals the number of rows shown, so the next page starts right after
                // them; with 20 rows the offset is "20".
                String offset = Integer.toString(getItemCount());
                // A page is requested only if the last page was full (flagAlwaysOn), at least
                // loadMoreThreshold rows are shown, and items matches allItems in size; once a
                // search has removed rows the sizes differ and no fetch starts.
                if (AppConstants.flagAlwaysOn && getItemCount() >= AppConstants.loadMoreThreshold && getItemCount() == allItems.size()) {
                    this.fetchDownLines(offset, AppConstants.defaultPageSize, filterValue1, filterValue2, filterValue3);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public DownLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_down, parent, false);
        return new DownLineViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, which after a search may be shorter than allItems.
        return items.size();
    }

    @Override
    public void onResult(String resultCode, String resultMsg) {
        try {
            dismissProgress();
            if (resultCode.equals("DOWN")) {
                if (AppData.downLineList.size() > 0) {
                    // New rows go into both lists so the displayed list and the search source stay
                    // the same length when no search is active.
                    items.addAll(AppData.downLineList);
                    allItems.addAll(AppData.downLineList);
                    // Paging stays on only while a page has at least loadMoreThreshold rows; if
                    // that threshold were 10, a page of 7 rows would be taken as the last one.
                    AppConstants.flagAlwaysOn = AppData.downLineList.size() >= AppConstants.loadMoreThreshold;
                    notifyDataSetChanged();
                }
            } else if (resultCode.equals("ELSE")) {
                // "ELSE" ends paging without any message.
                AppConstants.flagAlwaysOn = false;
            } else if (resultCode.equals("ERROR")) {
                // "ERROR" shows the server's own message; any other unknown code shows the generic
                // server string.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(resultMsg).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's views and handles the share button for the row it is currently bound to.
     */
    public class DownLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView usernameView, providerView, mnView, chargedView, opTranIdView, tranIdView, reqIdView, timeView, statusView,
                amountView, shareView;
        public ImageView iconView;

        public DownLineViewHolder(View getView) {
            super(getView);
            usernameView = (TextView) getView.findViewById(R.id.list_username);
            providerView = (TextView) getView.findViewById(R.id.list_provider);
            iconView = (ImageView) getView.findViewById(com.razorpay.R.id.icon);
            mnView = (TextView) getView.findViewById(R.id.list_mn);
            chargedView = (TextView) getView.findViewById(R.id.list_charged);
            opTranIdView = (TextView) getView.findViewById(R.id.list_optrans);
            tranIdView = (TextView) getView.findViewById(R.id.list_transid);
            reqIdView = (TextView) getView.findViewById(R.id.list_reqid);
            timeView = (TextView) getView.findViewById(R.id.list_time);
            statusView = (TextView) getView.findViewById(R.id.list_status);
            amountView = (TextView) getView.findViewById(R.id.list_amt);
            shareView = (TextView) getView.findViewById(R.id.share);

            // Only the share view gets a click listener, so onClick reacts to nothing else.
            getView.findViewById(R.id.share).setOnClickListener(DownLineViewHolder.this);
        }

        @Override
        public void onClick(View getView) {
            try {
                if (getView.getId() == R.id.share) {
                    try {
                        // The position is read at click time, so the shared row matches the
                        // current list even after a search or a new page changed it.
                        String getName = items.get(getAdapterPosition()).getUname();
                        String getProviderName = items.get(getAdapterPosition()).getProvidername();
                        String getProviderType = items.get(getAdapterPosition()).getProvidertype();
                        String getMobileNumber = items.get(getAdapterPosition()).getMn();
                        String getStatus = items.get(getAdapterPosition()).getStatus();
                        // Amounts here are prefixed as raw text, unlike the bound row, which goes
                        // through Double, so "50" stays "50".
                        String getAmount = AppConstants.rupeePrefix + items.get(getAdapterPosition()).getAmt();
                        String getChargedAmount = AppConstants.rupeePrefix + items.get(getAdapterPosition()).getAmountcharged();
                        String getOpTxnId = items.get(getAdapterPosition()).getOptranid();
                        String getId = items.get(getAdapterPosition()).getTranid();
                        String getReqId = items.get(getAdapterPosition()).getReqid();
                        // formatDate gives a one-line form without seconds and falls back to the
                        // raw text if parsing fails.
                        String getTimeStamp = formatDate(items.get(getAdapterPosition()).getTimestamp());

                        String shareBody =

                                "Name ( ID ) : " + getName +
                                        "\nProvider ( Type ) : " + getProviderName + " ( " + getProviderType + " ) " +
                                        "\nNumber : " + getMobileNumber +
                                        "\nStatus : " + getStatus +
                                        "\nAmount : " + getAmount +
                                        "\nAmount Charged : " + getChargedAmount +
                                        "\nOP Txn ID : " + getOpTxnId + "\nTxn ID : " + getId + "\nReq ID : " + getReqId + "\nTimestamp : " + getTimeStamp + "\n";

                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        // The chooser lets the user pick the target app; if anything here throws,
                        // a centred short toast is shown instead.
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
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
     * The isShowing checks make repeated show or dismiss calls harmless.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }


    /**
     * Offline, only a warning dialog appears, and no progress or request is started; online, the
     * request is sent with this adapter as its listener.
     */
    public final void fetchDownLines(String offset, String pageSize, String dateStart, String dateEnd,
                                     String upline) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                // The progress dialog sits at the bottom of the window so the list stays visible
                // above it.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, preferenceStore.getApiToken());
                params.put(AppConstants.keyOffset, offset);
                params.put(AppConstants.keyRows, pageSize);
                params.put(AppConstants.keyDate1, dateStart);
                params.put(AppConstants.keyDate2, dateEnd);
                params.put(AppConstants.keyUsername, upline);
                // The response format is requested as JSON.
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                DownLineListRequest.getInstance(context).sendRequest(selfListener, AppConstants.downlineTransactionsUrl, params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Parses the server's T-separated timestamp and returns it as day-month-year with 12-hour time
     * and AM/PM, without seconds; any parse failure returns the input unchanged.
     */
    public final String formatDate(String timestamp) {
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = originalFormat.parse(timestamp);

            DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            return targetFormat.format(date);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return timestamp;
        }
    }


    /**
     * Case-insensitive substring search over user name, status, amount charged, transaction id,
     * operator transaction id, request id and mobile number; the else-if chain adds each row at
     * most once. Empty text restores every loaded row, including pages added since the
     * constructor.
     */
    public void filter(final String charText) {
        try {
            String charText2 = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText2.length() == 0) {
                items.addAll(allItems);
            } else {
                for (DownLineBean model : allItems) {
                    if (model.getUname().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getStatus().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getAmountcharged().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getTranid().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getOptranid().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getReqid().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getMn().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    }
                }
            }
            // A full refresh is used because the list's contents were replaced.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
