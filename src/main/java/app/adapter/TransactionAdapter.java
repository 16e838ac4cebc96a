package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldelix.R;
import com.raldelix.model.DMRHistoryBean;

import java.util.List;

import app.smslink.AppConstants;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

// A sender's money transfers, under a header per day: beneficiary, account, amount, status, ids and time.
public class TransactionAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public final Context context;
    public final List<DMRHistoryBean> transfers;

    public TransactionAdapter(Context context, List<DMRHistoryBean> transfers) {
        this.context = context;
        this.transfers = transfers;
    }

    @Override
    public int getCount() {
        return transfers.size();
    }

    @Override
    public DMRHistoryBean getItem(int i) {
        return transfers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_dmt_transaction, parent, false);
        }
        DMRHistoryBean t = transfers.get(position);
        ((TextView) view.findViewById(R.id.opname)).setText(t.getOpname());
        ((TextView) view.findViewById(R.id.mn)).setText(t.getMn());
        ((TextView) view.findViewById(R.id.amt)).setText(AppConstants.rupeePrefix + t.getAmt());
        TextView status = view.findViewById(R.id.status);
        status.setText(t.getStatus());
        status.setTextColor(Color.parseColor(t.getStatus().equals(AppConstants.statusSuccess) ? AppConstants.colorGreen
                : t.getStatus().equals(AppConstants.statusFailed) ? AppConstants.colorRed : AppConstants.colorYellow));
        ((TextView) view.findViewById(R.id.tranid)).setText(t.getTranid() + "  " + t.getOptranid());
        ((TextView) view.findViewById(R.id.summary)).setText(t.getSummary());
        ((TextView) view.findViewById(R.id.timestamp)).setText(t.getTimestamp());
        return view;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_dmt_header, parent, false);
        }
        ((TextView) view).setText(day(position));
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        return day(position).hashCode();
    }

    // The date part of the transfer's "yyyy-MM-dd HH:mm:ss" time.
    public String day(int position) {
        String timestamp = transfers.get(position).getTimestamp();
        return timestamp.length() >= 10 ? timestamp.substring(0, 10) : timestamp;
    }
}
