/*
 * Backs a sticky-header list of transaction rows. The constructor copies the caller's list into
 * allTransactions and snapshot, while getCount and getView read the caller's own list, which
 * filter clears and refills from allTransactions. The listener field points at the adapter itself,
 * so a request given that listener delivers its result to onResult. onResult dismisses the
 * progress dialog and, for an "A101" result, appends the records found in
 * AppData.transactionRecords before redrawing. Each print label carries its row position as a tag
 * for onClick, and failures are logged to Firebase Crashlytics and swallowed rather than thrown to
 * the list.
 */
package app.melnevia;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldelix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.smslink.AppConstants;
import data.AppData;
import listener.ResponseListener;
import app.session.SessionStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * getCount and getView are overridden to read the transactions field, so the rows come from that
 * list.
 */
public class MelneViaAdapter extends com.nhaarman.listviewanimations.ArrayAdapter<String> implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter, View.OnClickListener, ResponseListener {
    public static final String TAG = MelneViaAdapter.class.getSimpleName();
    /**
     * This is the caller's own list, not a copy. filter clears and refills it in place, so the
     * caller sees the filtered contents too.
     */
    public List<TransactionRecord> transactions;
    public final Context context;
    public ResponseListener listener;
    public String fromDate, toDate;
    public SessionStore session;
    public List<TransactionRecord> snapshot;
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;
    /**
     * Holds the full set that filter searches. onResult appends new records here as well as to
     * transactions, so later searches include them.
     */
    public List<TransactionRecord> allTransactions;

    public MelneViaAdapter(Context context, List<TransactionRecord> transactions, String fromDate, String toDate) {
        this.context = context;
        this.transactions = transactions;
        this.listener = this;
        this.fromDate = fromDate;
        this.toDate = toDate;
        session = new SessionStore(context);
        // The dialog is not cancelable, so once shown it closes only through dismissProgress,
        // which runs at the start of onResult.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        allTransactions = new ArrayList<TransactionRecord>();
        // The copy is needed because transactions is the live list: clearing it in filter would
        // otherwise lose the full set.
        allTransactions.addAll(this.transactions);

        snapshot = new ArrayList<TransactionRecord>();
        snapshot.addAll(this.transactions);
    }

    /**
     * Matching is a lower-cased substring test on first name, then outlet name, then amount. The
     * else-if chain stops at the first hit, so a record is added at most once. For example, "12"
     * keeps a record whose amount is "120.00" even when neither name contains "12".
     */
    public void filter(String charText) {

        try {
            // The query and each field are both lower-cased with the default locale, so the case
            // folding is the same on both sides.
            charText = charText.toLowerCase(Locale.getDefault());
            transactions.clear();

            // An empty query restores every record from allTransactions.
            if (charText.length() == 0) {

                transactions.addAll(allTransactions);
            } else {

                for (TransactionRecord filterData : allTransactions) {
                    if (filterData.getFirstName().toLowerCase(Locale.getDefault()).contains(charText))
                        transactions.add(filterData);
                    else if (filterData.getOutletname().toLowerCase(Locale.getDefault()).contains(charText))
                        transactions.add(filterData);
                    else if (filterData.getAmt().toLowerCase(Locale.getDefault()).contains(charText))
                        transactions.add(filterData);
                }
            }
            // Reached only if no field was null. A NullPointerException jumps to the catch,
            // leaving transactions holding only the matches added before it and the list not
            // redrawn.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void dismissProgress() {
        // The isShowing guard makes the call do nothing when no dialog is up.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public long getHeaderId(int itemPosition) {
        // every block of 100 rows shares one header
        int headerId = itemPosition / 100;
        // This is integer division: positions 0 to 99 give 0, 100 to 199 give 1, and position 250
        // gives 2. StickyListHeaders puts consecutive rows with equal ids under one header.
        return headerId;
    }

    /**
     * Inflates list_header only for a new view and binds no row data, so every header looks the
     * same whatever its id.
     */
    @Override
    public View getHeaderView(int itemPosition, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered, list, so the positions passed to getView index
        // into transactions.
        return transactions.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder holder;

        if (convertView == null) {
            // View lookups and the print click listener are set only when a row is first inflated.
            // Recycled rows reach them again through the tag.
            convertView = inflater.inflate(R.layout.list_aeps_report, parent, false);
            holder = new ReportViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            holder.rrnView = (TextView) convertView.findViewById(R.id.rrn);
            holder.amountView = (TextView) convertView.findViewById(R.id.amount);
            holder.typeView = (TextView) convertView.findViewById(R.id.type);
            holder.mobileView = (TextView) convertView.findViewById(R.id.mob);
            holder.bankView = (TextView) convertView.findViewById(R.id.bank);
            holder.aadhaarView = (TextView) convertView.findViewById(R.id.aadhaar_no);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.desc);
            holder.printView = (TextView) convertView.findViewById(R.id.print);
            // One listener, this adapter, serves every row. Rows are told apart by the position
            // tag set further down.
            holder.printView.setOnClickListener(this);
            convertView.setTag(holder);

        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }

        try {

            // With an empty list nothing is bound, and the inflated or recycled row is returned as
            // it is.
            if (transactions.size() > 0) {
                holder.statusView.setText(transactions.get(position).getStatus());
                // The status is compared exactly with the AppConstants success, pending and failed
                // values to pick green, blue or red. Anything else is drawn black, which also
                // resets the colour on a recycled row.
                if (transactions.get(position).getStatus().equals(AppConstants.statusSuccess))
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.colorGreen));
                else if (transactions.get(position).getStatus().equals(AppConstants.statusPending))
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.colorBlue));
                else if (transactions.get(position).getStatus().equals(AppConstants.statusFailed))
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.colorRed));
                else holder.statusView.setTextColor(Color.BLACK);

                // The literal text "null" counts as missing, just like an empty string, and leaves
                // only the label. TransactionService reads fields with getString, which turns a
                // JSON null into that text.
                if (transactions.get(position).getRrn().equals("null") || transactions.get(position).getRrn().equals(""))
                    holder.rrnView.setText("RRN: ");
                else holder.rrnView.setText("RRN: " + transactions.get(position).getRrn());

                if (transactions.get(position).getAmt().equals("null") || transactions.get(position).getAmt().equals(""))
                    holder.amountView.setText("Amount: ");
                else holder.amountView.setText("Amount: " + transactions.get(position).getAmt());

                if (transactions.get(position).getType().equals("null") || transactions.get(position).getType().equals(""))
                    holder.typeView.setText("Type: ");
                else holder.typeView.setText("Type: " + transactions.get(position).getType());

                if (transactions.get(position).getMobile().equals("null") || transactions.get(position).getMobile().equals(""))
                    holder.mobileView.setText("Mobile: ");
                else holder.mobileView.setText("Mobile: " + transactions.get(position).getMobile());

                if (transactions.get(position).getBank().equals("null") || transactions.get(position).getBank().equals(""))
                    holder.bankView.setText("Bank: ");
                else holder.bankView.setText("Bank: " + transactions.get(position).getBank());

                if (transactions.get(position).getAadhaarCard().equals("null") || transactions.get(position).getAadhaarCard().equals(""))
                    holder.aadhaarView.setText("Customer Aadhaar: ");
                else
                    holder.aadhaarView.setText("Customer Aadhaar: " + transactions.get(position).getAadhaarCard());

                if (transactions.get(position).getOutletname().equals("null") || transactions.get(position).getOutletname().equals(""))
                    holder.descriptionView.setText("Description: ");
                else
                    holder.descriptionView.setText("Description: " + transactions.get(position).getOutletname());

                // This inner try means a bad timestamp only leaves the time text as it was, while
                // the other fields keep their new values.
                try {
                    // Unlike the other fields, a "null" timestamp is shown as it is rather than
                    // blanked.
                    if (!transactions.get(position).getTimestamp().equals("null")) {
                        // The timestamp is parsed with the default locale and time zone and
                        // reformatted to a 12-hour clock with an AM/PM marker. A time part
                        // "T14:05:09" becomes "02:05:09 PM" in an English locale. Input without
                        // the 'T' separator throws, and the recycled row keeps its old time.
                        Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(transactions.get(position).getTimestamp());
                        SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                        holder.timeView.setText(sdt.format(d));
                    } else holder.timeView.setText(transactions.get(position).getTimestamp());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }

                // The tag is refreshed on every bind because recycled rows move between positions.
                // onClick reads it back as the row index.
                holder.printView.setTag(position);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // The view is returned even when binding failed, so the list always gets a row view.
        return convertView;
    }

    @Override
    public void onClick(View view) {
        try {

            // Casts back the Integer position stored by getView. A clicked view without that tag
            // throws here, and the catch logs it.
            int index = (int) view.getTag();
            switch (view.getId()) {

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on result type: "A101" appends records, "ELSE" clears the shared flag, and
     * "ERROR" or any other type, such as "A102" from TransactionService, shows the same warning
     * popup with response as its message.
     */
    @Override
    public void onResult(String resposneType, String response) {
        try {
            // The dialog is dismissed before any branch, so it closes for every result type,
            // errors included.
            dismissProgress();

            if (resposneType.equals("A101")) {

                // The size of the shared list published by TransactionService is compared with
                // AppConstants.defaultZero before it is copied in.
                if (AppData.transactionRecords.size() >= AppConstants.defaultZero) {
                    // Records are appended to both lists rather than replacing them, so each
                    // "A101" result adds rows after those already shown. While a search is active,
                    // the new rows appear whatever the query.
                    transactions.addAll(AppData.transactionRecords);
                    allTransactions.addAll(AppData.transactionRecords);
                    // This static flag is shared across the app: an "A101" result sets it and an
                    // "ELSE" result clears it.
                    AppConstants.flagAlwaysOn = true;
                    notifyDataSetChanged();
                }
            } else if (resposneType.equals("ELSE")) {
                AppConstants.flagAlwaysOn = false;

            } else if (resposneType.equals("ERROR"))
                new popup.PopupDialog.DialogBuilder(context)
                        .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                .setTitle(context.getString(R.string.oops))
                .setMessage(response)
                    .setNegativeText(context.getResources().getString(R.string.cancel))
                    .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                    .setPositiveText(context.getResources().getString(R.string.ok))
                    .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                    .setStyle(popup.DialogStyle.POP)
                    .setCancelable(false)
                    .setIcon(ContextCompat.getDrawable(context,R.drawable.ic_warning_black_24dp), popup.DialogVisibility.Visible)
                    .setPositiveCallback(new popup.DialogCallback() {
                        // Both callbacks are empty, so neither button runs any code of this
                        // adapter.
                        @Override
                        public void onClick() {}
                    })
                    .setNegativeCallback(new popup.DialogCallback() {
                        @Override
                        public void onClick() {}
                    })
                    .show();
            else new popup.PopupDialog.DialogBuilder(context)
                    .setTitleColor(Color.parseColor(AppConstants.colorYellow))
                    .setTitle(context.getString(R.string.oops))
                    .setMessage(response)
                    .setNegativeText(context.getResources().getString(R.string.cancel))
                    .setNegativeColor(Color.parseColor(AppConstants.colorGrey))
                    .setPositiveText(context.getResources().getString(R.string.ok))
                    .setPositiveColor(Color.parseColor(AppConstants.colorYellow))
                    .setStyle(popup.DialogStyle.POP)
                    .setCancelable(false)
                    .setIcon(ContextCompat.getDrawable(context,R.drawable.ic_warning_black_24dp), popup.DialogVisibility.Visible)
                    .setPositiveCallback(new popup.DialogCallback() {
                        @Override
                        public void onClick() {}
                    })
                    .setNegativeCallback(new popup.DialogCallback() {
                        @Override
                        public void onClick() {}
                    })
                            .show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's ten TextViews so findViewById runs only once per inflated row.
     */
    public static class ReportViewHolder {
        public TextView timeView, statusView, rrnView, amountView, typeView, mobileView, bankView, aadhaarView, descriptionView, printView;
    }

    /**
     * Holds nothing. It only marks a header view as already inflated, for reuse.
     */
    public static class HeaderHolder {
    }
}
