/*
 * Shows a searchable list of bank account entries in a sticky-header list, with one row per
 * BankBean. The constructor keeps the caller's list as the live data that getCount, getItem and
 * getView read, and takes a separate snapshot of it in allBanks. filterBanks rebuilds the live
 * list from that snapshot and then notifies the list so rows are redrawn. Rows are grouped under a
 * new header every hundred positions.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.raldelix.R;
import com.raldelix.model.BankBean;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import app.adapters.SectionedBaseAdapter;
import reporting.ErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BankAdapter extends SectionedBaseAdapter<BankBean> implements StickyListHeadersAdapter, View.OnClickListener {
    public LayoutInflater inflater;

    public final static String TAG = BankAdapter.class.getSimpleName();

    /**
     * This is the caller's own list object, not a copy, so when filterBanks clears and refills it
     * the caller sees the filtered contents too.
     */
    public List<BankBean> banks;

    public final Context context;

    public ProgressDialog progressDialog;

    /**
     * Both are copies taken at construction. allBanks is the unfiltered source that every filter
     * pass reads, so narrowing the search and then widening it again brings entries back.
     */
    public List<BankBean> allBanks, backupBanks;

    public BankAdapter(Context context, List<BankBean> banks) {
        this.context = context;
        this.banks = banks;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allBanks = new ArrayList<>();
        allBanks.addAll(banks);
        backupBanks = new ArrayList<>();
        backupBanks.addAll(banks);
    }

    public void filterBanks (String search) {
        try {
            // Lowercasing both the query and each field with the default locale makes the match
            // ignore case.
            String charText = search.toLowerCase(Locale.getDefault());
            banks.clear();
            // An empty query restores every entry from allBanks.
            if (charText.length() == 0) {
                banks.addAll(allBanks);
            }
            else
            {
                // The else-if chain adds each entry at most once, at the first field that contains
                // the query. For example, the query "sbi" skips a bank name of "State Bank" but
                // matches an IFSC of "SBIN0001234", so the entry is added there.
                for (BankBean bean : allBanks)
                {
                    if (bean.getBankname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(bean);
                    }
                    else if (bean.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(bean);
                    }
                    else if (bean.getAccountnumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(bean);
                    }
                    else if (bean.getAccountname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(bean);
                    }
                    else if (bean.getBranchname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        banks.add(bean);
                    }
                }
            }
            // Tells the list view to call getCount and getView again for the new contents.
            notifyDataSetChanged();
        } catch (Exception e) {
            // Exceptions are printed and reported through ErrorReporter rather than passed up to
            // the list view.
            e.printStackTrace();
            ErrorReporter.getInstance().recordException(e);
        }
    }

    // Every 100 rows share one header
    @Override
    public long getHeaderId(int i) {
        // Integer division, so position 250 gets header id 2, the same as positions 200 to 299.
        return i / 100;
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        BankAdapter.HeaderViewHolder holder;
        if (view == null) {
            // A header layout is inflated only when no recycled view is offered; otherwise the
            // holder stored in the tag is reused.
            view = LayoutInflater.from(context).inflate(R.layout.list_header, viewGroup, false);
            holder = new BankAdapter.HeaderViewHolder();
            view.setTag(holder);
        } else {
            holder = (BankAdapter.HeaderViewHolder) view.getTag();
        }
        return view;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public BankBean getItem(int i) {
        return banks.get(i);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BankAdapter.BankRowViewHolder holder;
        // View-holder pattern: the child views are found once when the row is inflated and kept in
        // the tag, so recycled rows skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.list_bank, parent, false);
            holder = new BankAdapter.BankRowViewHolder();
            holder.bankNameView = view.findViewById(R.id.bank_name);
            holder.branchNameView = view.findViewById(R.id.branch_name);
            holder.ifscView = view.findViewById(R.id.ifsc);
            holder.bankLogoView = view.findViewById(R.id.bank_svg);
            holder.accountNameView = view.findViewById(R.id.ac_name);
            holder.accountNumberView = view.findViewById(R.id.ac_number);
            view.setTag(holder);
        } else {
            holder = (BankAdapter.BankRowViewHolder) view.getTag();
        }
        try {
            if (banks.size() > 0) {
                if (banks != null) {
                    // Each text field is set on every bind because a recycled row still shows the
                    // previous entry's values.
                    holder.bankNameView.setText(banks.get(position).getBankname());
                    holder.branchNameView.setText(banks.get(position).getBranchname());
                    holder.ifscView.setText(banks.get(position).getIfsc());
                    holder.accountNameView.setText(banks.get(position).getAccountname());
                    holder.accountNumberView.setText(banks.get(position).getAccountnumber());
                }
            }
            } catch(Exception e){

                e.printStackTrace();
                ErrorReporter.getInstance().recordException(e);

            }
            return view;
        }

    public static class HeaderViewHolder {
        public HeaderViewHolder() {
        }
    }

    public static class BankRowViewHolder {
        public TextView bankNameView, branchNameView, ifscView, accountNumberView, accountNameView;
        public AppCompatImageView bankLogoView;

        public BankRowViewHolder() {
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
