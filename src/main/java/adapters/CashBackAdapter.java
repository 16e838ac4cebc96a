package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldelix.R;
import com.raldelix.model.WinnerBean;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

// The cashback awards of the user's schemes, one row each, under a header per scheme.
public class CashBackAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public final Context context;
    public List<WinnerBean> winners;

    public CashBackAdapter(Context context, List<WinnerBean> winners) {
        this.context = context;
        this.winners = winners;
    }

    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public Object getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_cashback, parent, false);
        }
        WinnerBean winner = winners.get(position);
        ((TextView) view.findViewById(R.id.user)).setText(winner.getUser());
        ((TextView) view.findViewById(R.id.awardedamount)).setText(context.getString(R.string.ruppe_sign) + " " + winner.getAwardedamount());
        ((TextView) view.findViewById(R.id.description)).setText(winner.getDescription());
        ((TextView) view.findViewById(R.id.timestamp)).setText(winner.getTimestamp());
        ((TextView) view.findViewById(R.id.parent)).setText(winner.getParent());
        return view;
    }

    // Rows of one scheme share a header.
    @Override
    public long getHeaderId(int position) {
        return winners.get(position).getSchemename().hashCode();
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
        }
        ((TextView) view.findViewById(R.id.header_text)).setText(winners.get(position).getSchemename());
        return view;
    }
}
