package ve;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.R;
import com.raldelix.model.NotificationItem;

import java.util.List;

import app.listener.ActionListener;
import image.ImageLoader;

// Rows of the notifications screen: operator icon, message and time.
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    public Activity activity;
    public List<NotificationItem> items;
    public ActionListener listener;

    public NotificationAdapter(Activity activity, List<NotificationItem> items, ActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.list_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NotificationItem item = items.get(position);
        holder.message.setText(item.getMessage());
        holder.time.setText(item.getTimestamp());
        ImageLoader.load(holder.icon, item.getUrl(), null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView message, time;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.notification_icon);
            message = view.findViewById(R.id.notification_message);
            time = view.findViewById(R.id.notification_time);
        }
    }
}
