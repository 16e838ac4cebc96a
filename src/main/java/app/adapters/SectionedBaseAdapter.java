/*
 * Abstract list adapter that keeps its items in a never-null list, uses each position as the item
 * id, and passes every data-change notification on to an optional second adapter.
 */
package app.adapters;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionedBaseAdapter<T> extends BaseAdapter {

    public final List<T> items;
    // Notified as well whenever this adapter's data changes.
    public BaseAdapter linkedAdapter;

    public SectionedBaseAdapter() {
        this(null);
    }

    public SectionedBaseAdapter(List<T> items) {
        // A null list is replaced by a new empty list, so getItem works from the start.
        this.items = items != null ? items : new ArrayList<>();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (linkedAdapter != null) {
            linkedAdapter.notifyDataSetChanged();
        }
    }
}
