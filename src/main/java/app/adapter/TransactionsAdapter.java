/*
 * Lists transactions in a RecyclerView, one row per TransactionBean, with a provider icon, ids,
 * amount, status and time. Each row has a print control that draws the row's share area into a
 * bitmap and hands it to ImageShareHelper for sharing. filter narrows the displayed list in place,
 * rebuilding it from a copy taken in the constructor.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import reporting.ErrorReporter;
import com.squareup.picasso.Picasso;
import app.session.SessionStore;
import share.ImageShareHelper;
import app.smslink.AppConstants;
import app.util.DateUtil;

import com.raldelix.R;
import com.raldelix.model.TransactionBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder> {

    private static final String TAG = "m";
    private final Context context;
    private SessionStore session;
    private LayoutInflater inflater;
    /**
     * The caller's list, held by reference, which filter clears and refills in place.
     */
    private List<TransactionBean> transactions;
    private ProgressDialog progressDialog;
    /**
     * Snapshot taken at construction. filter always rebuilds from it, so later additions to the
     * caller's list are not searched.
     */
    private List<TransactionBean> allTransactions;

    public TransactionsAdapter(Context context, List<TransactionBean> list) {
        this.context = context;
        this.transactions = list;
        session = new SessionStore(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allTransactions = new ArrayList<TransactionBean>();
        allTransactions.addAll(transactions);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    @Override
    public TransactionsAdapter.TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_transaction, viewGroup, false);
        TransactionViewHolder holder = new TransactionViewHolder(v);
        return holder;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final TransactionsAdapter.TransactionViewHolder viewHolder, final int position) {
        try {
            if (transactions.size() > 0) {
                // The icon URL is a plain concatenation of files domain, icon path, provider name
                // and PNG extension, with no separators added. The session values must therefore
                // carry their own slashes: an icon path "icons/" and provider "Xyz" give the
                // domain followed by "icons/Xyz" and the extension.
                String icon = session.getFilesDomain() + session.getIcon() + transactions.get(position).getProvidername() + AppConstants.pngExtension;
                // Picasso loads asynchronously into the recycled ImageView. Rebinding the view to
                // another item starts a new request for the same target.
                Picasso.get().load(icon).into(viewHolder.providerIconView);

                viewHolder.providerNameView.setText(transactions.get(position).getProvidername());
                viewHolder.mobileNoView.setText(transactions.get(position).getMn());
                // The amount gets the rupee prefix from AppConstants placed before the raw value.
                viewHolder.amountView.setText(AppConstants.rupeePrefix + transactions.get(position).getAmt());
                viewHolder.opTransIdView.setText(transactions.get(position).getOptranid());
                viewHolder.statusView.setText(transactions.get(position).getStatus());
                viewHolder.tranIdView.setText(transactions.get(position).getTranid());
                viewHolder.reqIdView.setText(transactions.get(position).getReqid());
                try {
                    // The branch depends on the session's time value, not on this row's timestamp.
                    // If DateUtil.parse or format throws, the raw timestamp is shown and the error
                    // reported.
                    if (!session.getTime().equals("null")) {
                        Date d = DateUtil.parse(transactions.get(position).getTimestamp());
                        viewHolder.timeView.setText(DateUtil.format(d));
                    } else {
                        viewHolder.timeView.setText(transactions.get(position).getTimestamp());
                    }
                } catch (Exception e) {

                    viewHolder.timeView.setText(transactions.get(position).getTimestamp());
                    ErrorReporter.getInstance().log(TAG);
                    ErrorReporter.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() { return transactions.size(); }

    /**
     * Binds one row's views. Only the print control gets a click listener, and the share area has
     * its drawing cache enabled so it can be captured.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView providerIconView;
        private TextView providerNameView;
        private TextView mobileNoView;
        private TextView amountView;
        private TextView opTransIdView;
        private TextView statusView;
        private TextView reqIdView;
        private TextView tranIdView;
        private TextView timeView;
        private RelativeLayout shareLayout;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            providerIconView = (ImageView) itemView.findViewById(R.id.provider_icon);
            providerNameView = (TextView) itemView.findViewById(R.id.provider_name);
            mobileNoView = (TextView) itemView.findViewById(R.id.mobile_no);
            amountView = (TextView) itemView.findViewById(R.id.amount);
            opTransIdView = (TextView) itemView.findViewById(R.id.op_transid);
            statusView = (TextView) itemView.findViewById(R.id.trans_status);
            reqIdView = (TextView) itemView.findViewById(R.id.reqid);
            tranIdView = (TextView) itemView.findViewById(R.id.tranid);
            timeView = (TextView) itemView.findViewById(com.razorpay.R.id.time);
            shareLayout = (RelativeLayout) itemView.findViewById(R.id.file_share);
            shareLayout.setDrawingCacheEnabled(true);
            itemView.findViewById(R.id.print).setOnClickListener(this);
        }

        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.print:
                        // The drawing cache is built first, then drawViewToBitmap repaints the
                        // share area onto its own canvas.
                        shareLayout.buildDrawingCache();
                        Bitmap bitmap = drawViewToBitmap(shareLayout);
                        // context is cast to Activity, so the adapter must be created with an
                        // Activity or the cast throws into the catch below. The file name is the
                        // current time in milliseconds, an underscore and the app name. A null
                        // bitmap from a failed draw is passed on unchanged.
                        ImageShareHelper.shareImage((Activity) context, bitmap,
                                System.currentTimeMillis() + "_" + context.getResources().getString(com.razorpay.R.string.app_name),
                                context.getResources().getString(R.string.share_transaction_title), context.getResources().getString(R.string.share_transaction), false);
                        break;
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().log(TAG);
                ErrorReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders the view at its laid-out size into a new ARGB_8888 bitmap at 4 bytes per pixel, so a
     * 400 by 300 view takes 480,000 bytes. The background is drawn first, or white when there is
     * none, and then view.draw paints the content. A view that has not been laid out has width or
     * height 0, so createBitmap throws and null is returned.
     */
    private Bitmap drawViewToBitmap(View view) {
        Bitmap bitmap = null;
        try {
            int width = view.getWidth();
            int height = view.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable backgroundDrawable = view.getBackground();

            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Lower-cases the query with the default locale and rebuilds transactions from
     * allTransactions, and an empty query restores all. Otherwise it matches amount, mobile
     * number, provider name, status, request id and transaction id in an else-if chain, adding
     * each bean at most once. A null field throws, and the catch leaves only the matches found so
     * far.
     */
    public void filter(String query) {
        try {
            query = query.toLowerCase(Locale.getDefault());
            transactions.clear();
            if (query.length() == 0) {
                transactions.addAll(allTransactions);
            } else {
                for (TransactionBean bean : allTransactions) {

                    if (bean.getAmt().toLowerCase(Locale.getDefault()).contains(query)) {
                        transactions.add(bean);
                    } else if (bean.getMn().toLowerCase(Locale.getDefault()).contains(query)) {
                        transactions.add(bean);
                    } else if (bean.getProvidername().toLowerCase(Locale.getDefault()).contains(query)) {
                        transactions.add(bean);
                    } else if (bean.getStatus().toLowerCase(Locale.getDefault()).contains(query)) {
                        transactions.add(bean);
                    } else if (bean.getReqid().toLowerCase(Locale.getDefault()).contains(query)) {
                        transactions.add(bean);
                    } else if (bean.getTranid().toLowerCase(Locale.getDefault()).contains(query)) {
                        transactions.add(bean);
                    }
                }
            }
            // Every row is redrawn because the list contents were replaced wholesale.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
