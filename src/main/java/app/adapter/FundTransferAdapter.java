/*
 * Shows a paged list of fund-received statement entries, each with the session's profile picture,
 * debit or credit amount, balance, payment mode, payer and timestamp, and lets the user share a
 * row as an image. items is what is displayed; allItems gathers every loaded row and feeds filter.
 * Binding the last row calls fetchFundTransfers, and onResult appends the page from
 * AppData.fundReceivedList and sets the shared AppConstants.flagAlwaysOn that decides whether more
 * pages are fetched. filterValue3 chooses between two statement URLs, and filterValue1 and
 * filterValue2 are sent as the date range. Sharing renders a row's file_share layout to a bitmap
 * with drawViewToBitmap and hands it to ImageShareHelper.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.R;
import com.raldelix.model.FundReceivedBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import data.AppData;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import listener.HistoryCallback;
import listener.ResponseListener;
import app.api.ReportApiClient;
import app.session.SessionStore;
import share.ImageShareHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FundTransferAdapter extends RecyclerView.Adapter<FundTransferAdapter.FundTransferViewHolder> implements ResponseListener {

    public static final String TAG = "f";
    public final Context context;
    public HistoryCallback listener;
    public ResponseListener selfListener;

    public String filterValue1;
    public String filterValue2;
    public String filterValue3;


    public SessionStore preferenceStore;
    public LayoutInflater inflater;
    public ProgressDialog progressDialog;
    /**
     * items is the caller's list, changed in place by filter and onResult; allItems is a separate
     * copy holding every loaded row.
     */
    public List<FundReceivedBean> items, allItems;

    public FundTransferAdapter(Context context, List<FundReceivedBean> items, HistoryCallback listener, String filterValue1, String filterValue2, String filterValue3) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Passing this adapter as the request callback routes the response into onResult below.
        selfListener = this;
        this.filterValue1 = filterValue1;
        this.filterValue2 = filterValue2;
        this.filterValue3 = filterValue3;

        preferenceStore = new SessionStore(context);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<>();
        // The copy survives filter clearing items.
        allItems.addAll(this.items);
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so it stays until onResult dismisses it.
        progressDialog.setCancelable(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FundTransferViewHolder getView, final int position) {
        try {
            if (this.items.size() > 0) {
                // Every row shows the same picture, taken from the session's files domain and
                // profile picture path, not from the row.
                String profileImagePath = preferenceStore.getFilesDomain() + preferenceStore.getKycProfilePicture();
                Picasso.get().load(profileImagePath).into(getView.iconView);

                // Debit is shown only when it is non-empty and not the text "null"; it is parsed
                // as a Double, so "100" appears as the prefix plus "100.0", otherwise the field is
                // cleared.
                if (this.items.get(position).getDEBIT().length() > 0 && !this.items.get(position).getDEBIT().equals("null") && this.items.get(position).getDEBIT() != null) {
                    getView.debitView.setText(AppConstants.rupeePrefix + Double.valueOf(this.items.get(position).getDEBIT()).toString());
                } else {
                    getView.debitView.setText("");
                }

                getView.modeView.setText(this.items.get(position).getPaymentMode());
                if (this.items.get(position).getCREDIT().length() > 0 && !this.items.get(position).getCREDIT().equals("null") && this.items.get(position).getCREDIT() != null) {
                    getView.creditView.setText(AppConstants.rupeePrefix + Double.valueOf(this.items.get(position).getCREDIT()).toString());
                } else {
                    getView.creditView.setText("");
                }

                // The label is fixed; the payer name goes in the next view.
                getView.firstNameView.setText("Payment By");
                getView.usernameView.setText(this.items.get(position).getPaymentby());
                // Balance is shown as raw text with the prefix, without numeric parsing.
                getView.balanceView.setText(AppConstants.rupeePrefix + this.items.get(position).getBalance());

                // Both branches set visibility so a recycled holder does not keep the previous
                // row's state.
                if (this.items.get(position).getTranid().length() > 0) {
                    getView.tranIdView.setVisibility(View.VISIBLE);
                    getView.tranIdView.setText(this.items.get(position).getTranid());
                } else {
                    getView.tranIdView.setVisibility(View.GONE);
                }

                getView.infoView.setText(this.items.get(position).getPaymentinfo());

                try {
                    // "null" or empty timestamps are shown as-is; otherwise they are reformatted
                    // to one line with seconds and an AM/PM marker. Locale.ENGLISH keeps that
                    // marker and the digits the same on any device locale.
                    if (this.items.get(position).getTimestamp().equals("null") || this.items.get(position).getTimestamp().equals("")) {
                        getView.timeView.setText(this.items.get(position).getTimestamp());
                    } else {
                        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                        Date date = originalFormat.parse(this.items.get(position).getTimestamp());

                        DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.ENGLISH);
                        getView.timeView.setText(targetFormat.format(date));
                    }
                } catch (Exception e) {
                    getView.timeView.setText(this.items.get(position).getTimestamp());
                    FirebaseCrashlytics.getInstance().log(TAG);
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }

            // Reaching the last row loads the next page
            if (position == getItemCount() - 1) {
                // The offset is the count shown, so 20 rows request from offset "20".
                String offset = Integer.toString(getItemCount());
                // Fetches only while the last page was full, at least loadMoreThreshold rows are
                // shown, and no search has narrowed items below allItems.
                if (AppConstants.flagAlwaysOn && getItemCount() >= AppConstants.loadMoreThreshold && getItemCount() == allItems.size()) {
                    // Only the first two filter values go out as dates; filterValue3 is read
                    // inside to pick the URL.
                    this.fetchFundTransfers(offset, AppConstants.defaultPageSize, filterValue1, filterValue2);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public FundTransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_fundtransfer, parent, false);
        return new FundTransferViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the displayed, possibly filtered, list.
        return items.size();
    }

    @Override
    public void onResult(String resultCode, String resultMsg) {
        try {
            dismissProgress();
            // "FUND" means the page is in AppData.fundReceivedList; an empty page changes nothing
            // here.
            if (resultCode.equals("FUND")) {
                if (AppData.fundReceivedList.size() > 0) {
                    items.addAll(AppData.fundReceivedList);
                    allItems.addAll(AppData.fundReceivedList);
                    // Paging stays on only while a page has at least loadMoreThreshold rows.
                    AppConstants.flagAlwaysOn = AppData.fundReceivedList.size() >= AppConstants.loadMoreThreshold;
                    notifyDataSetChanged();
                }
            } else if (resultCode.equals("ELSE")) {
                // "ELSE" stops paging silently; "ERROR" shows the server message, and any other
                // code shows the generic server string.
                AppConstants.flagAlwaysOn = false;
            } else if (resultCode.equals("ERROR")) {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(resultMsg).show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.server)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's views and turns the row's share area into an image when share is tapped.
     */
    public class FundTransferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView firstNameView, usernameView, balanceView, debitView, creditView, tranIdView, infoView, modeView, timeView;
        public RelativeLayout fileShareLayout;
        public ImageView iconView;

        public FundTransferViewHolder(View getView) {
            super(getView);
            iconView = (ImageView) getView.findViewById(com.razorpay.R.id.icon);
            firstNameView = (TextView) getView.findViewById(R.id.list_firstname);
            usernameView = (TextView) getView.findViewById(R.id.list_username);
            balanceView = (TextView) getView.findViewById(R.id.list_balance);
            debitView = (TextView) getView.findViewById(R.id.list_debit);
            creditView = (TextView) getView.findViewById(R.id.list_credit);
            modeView = (TextView) getView.findViewById(R.id.list_mode);
            tranIdView = (TextView) getView.findViewById(R.id.list_transid);
            infoView = (TextView) getView.findViewById(R.id.list_info);
            timeView = (TextView) getView.findViewById(R.id.list_time);
            fileShareLayout = (RelativeLayout) getView.findViewById(R.id.file_share);
            // Drawing cache is enabled here and rebuilt in onClick before the capture.
            fileShareLayout.setDrawingCacheEnabled(true);
            getView.findViewById(R.id.share).setOnClickListener(FundTransferViewHolder.this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View getView) {
            try {
                if (getView.getId() == R.id.share) {
                    fileShareLayout.buildDrawingCache();
                    Bitmap bitmap = drawViewToBitmap(fileShareLayout);
                    // The file name joins the current milliseconds with the app name, so each
                    // share gets a distinct name; the cast requires an Activity context, and any
                    // failure is caught and logged below.
                    ImageShareHelper.shareImage((Activity) context, bitmap, System.currentTimeMillis() + "_" + context.getResources().getString(com.razorpay.R.string.app_name), context.getResources().getString(R.string.share_transaction_title), context.getResources().getString(R.string.share_transaction), false);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log(TAG);
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Offline, only a warning dialog appears; online, the progress dialog is shown at the bottom
     * and the request is sent with this adapter as its listener.
     */
    public void fetchFundTransfers(String offset, String pageSize, String dateStart, String dateEnd) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, preferenceStore.getApiToken());
                params.put(AppConstants.keyOffset, offset);
                params.put(AppConstants.keyRows, pageSize);
                params.put(AppConstants.keyDate1, dateStart);
                params.put(AppConstants.keyDate2, dateEnd);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);

                // A filterValue3 of "dmr" selects the DMR statement URL; any other value uses the
                // general statement URL.
                if (filterValue3.equals("dmr")) {
                    ReportApiClient.getInstance(context).sendRequest(selfListener, AppConstants.fundReceivedStatementDmrUrl, params);
                } else {
                    ReportApiClient.getInstance(context).sendRequest(selfListener, AppConstants.fundReceivedStatementUrl, params);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive substring search over payer, balance, transaction id, payment info, payment
     * mode and debit; the else-if chain adds each row once, and empty text restores all loaded
     * rows.
     */
    public void filter(final String charText) {
        try {
            String charText2 = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText2.length() == 0) {
                items.addAll(allItems);
            } else {
                for (FundReceivedBean model : allItems) {
                    if (model.getPaymentby().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getBalance().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getTranid().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getPaymentinfo().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getPaymentMode().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    } else if (model.getDEBIT().toLowerCase(Locale.getDefault()).contains(charText2)) {
                        items.add(model);
                    }
                }
            }
            // A full refresh is used because the list's contents were replaced.
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Creates an ARGB_8888 bitmap the size of the view, paints the view's background, or white
     * when it has none, so the shared image has no transparent areas, then draws the view on top.
     * If creation fails, for example on a zero width or height, the error is logged and null is
     * returned.
     */
    public final Bitmap drawViewToBitmap(View getView) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(getView.getWidth(), getView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable backgroundDrawable = getView.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            getView.draw(canvas);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        return bitmap;
    }
}
