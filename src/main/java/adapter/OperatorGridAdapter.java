package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldelix.R;
import com.raldelix.model.ClickOperatorBean;

import java.util.List;

import image.ImageLoader;

// The operator grid: each operator's icon and name.
public class OperatorGridAdapter extends BaseAdapter {

    public Context context;
    public List<ClickOperatorBean> operators;
    public String providerType;

    public OperatorGridAdapter(Context context, List<ClickOperatorBean> operators, String providerType) {
        this.context = context;
        this.operators = operators;
        this.providerType = providerType;
    }

    @Override
    public int getCount() {
        return operators.size();
    }

    @Override
    public Object getItem(int position) {
        return operators.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_operator, parent, false);
        }
        ((TextView) view.findViewById(R.id.operator_name)).setText(operators.get(position).getProvidername());
        ImageLoader.load((ImageView) view.findViewById(R.id.operator_icon), operators.get(position).getProvidericon(), null);
        return view;
    }
}
