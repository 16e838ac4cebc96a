package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raldelix.R;

import java.util.ArrayList;

import model.SpinnerItem;

// Spinner rows with an icon and a title (the plan screen's type spinner).
public class SpinnerAdapter extends ArrayAdapter<SpinnerItem> {

    public int textViewResId;

    public SpinnerAdapter(Context context, int textViewResId, ArrayList<SpinnerItem> items, int unused1, int unused2, int unused3) {
        super(context, R.layout.item_spinner, textViewResId, items);
        this.textViewResId = textViewResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView text = view.findViewById(textViewResId);
        text.setText(getItem(position).getTitle());
        text.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIconRes(), 0, 0, 0);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
