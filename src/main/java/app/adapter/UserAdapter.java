package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.R;
import com.raldelix.model.UserListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listener.ActionListener;
import app.smslink.AppConstants;

// The downline users of a role: name, user id and both balances; filter() narrows them by name, id or balance.
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    public final Activity activity;
    public final List<UserListBean> users;
    public final List<UserListBean> allUsers = new ArrayList<>();
    public ActionListener listener;

    public UserAdapter(Activity activity, List<UserListBean> users, ActionListener listener) {
        this.activity = activity;
        this.users = users;
        this.listener = listener;
        allUsers.addAll(users);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_user, parent, false));
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        UserListBean user = users.get(position);
        holder.nameView.setText(user.getName());
        holder.usernameView.setText(user.getUsername());
        holder.balanceView.setText(AppConstants.labelMain + AppConstants.rupeePrefix + user.getBalance());
        holder.dmrBalanceView.setText(AppConstants.labelDmr + AppConstants.rupeePrefix + user.getDmrbalance());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void filter(String query) {
        users.clear();
        for (UserListBean user : allUsers) {
            if (query.length() == 0 || user.getName().toLowerCase(Locale.getDefault()).contains(query)
                    || user.getUsername().toLowerCase(Locale.getDefault()).contains(query) || user.getBalance().contains(query)) {
                users.add(user);
            }
        }
        notifyDataSetChanged();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, usernameView, balanceView, dmrBalanceView;

        public UserViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.list_name);
            usernameView = view.findViewById(R.id.list_username);
            balanceView = view.findViewById(R.id.list_balance);
            dmrBalanceView = view.findViewById(R.id.list_dmrbalance);
        }
    }
}
