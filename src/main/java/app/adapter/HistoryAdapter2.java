/*
 * Shows a list of recharge transactions in a RecyclerView, styling each row by its status and
 * offering share, repeat-recharge and complaint actions per row. Two lists are kept: historyList
 * is what the RecyclerView shows, and allHistory holds every row loaded so far, so filterHistory
 * can rebuild historyList from it. Binding the last row may call fetchHistory for the next page,
 * and the complaint form calls submitComplaint; both requests name this adapter as listener, so
 * replies come back through onResult, which appends pages or shows dialogs. One non-cancelable
 * progress dialog is shown before each request and dismissed at the start of onResult. Static
 * helpers taking the adapter as argument forward to instance methods and fields, and the view
 * holder and dialog listeners call through them.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.R;
import com.raldelix.activity.DthActivity;
import com.raldelix.activity.PrepaidActivity;
import com.raldelix.model.HistoryBean;

import image.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import app.api.ApiClient2;
import app.api.StatusRequest2;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import reporting.ErrorReporter;
import data.AppData;
import listener.HistoryCallback;
import listener.ResponseListener;
import share.ImageShareHelper;

/**
 * Adapter Of History
 */


public class HistoryAdapter2 extends RecyclerView.Adapter<HistoryAdapter2.HistoryViewHolder> implements ResponseListener {

    /**
     * Tag passed to ErrorReporter.log before an exception is recorded, both here and in the view
     * holder through getLogTag.
     */
    public static final String logTag = "h";

    public LayoutInflater inflater;
    /**
     * One dialog shared by fetchHistory and submitComplaint; setCancelable(false) in the
     * constructor means the user cannot close it, and it goes away only when onResult calls
     * dismissProgress.
     */
    public ProgressDialog progressDialog;
    /**
     * Notified through onHistoryLoaded with a new empty HistoryBean after a "COMP" reply; it may
     * be null, which onResult checks before calling it.
     */
    public HistoryCallback callback;
    /**
     * Set to this adapter in the constructor, so ApiClient2 and StatusRequest2 both deliver their
     * replies to onResult.
     */
    public ResponseListener listener;

    public final Context context;
    /**
     * Rows currently displayed and counted by getItemCount. It is the very list object the caller
     * passed in, not a copy, so filterHistory's clear and onResult's addAll change the caller's
     * list as well.
     */
    public List<HistoryBean> historyList;
    /**
     * Every row loaded so far, first filled with a copy of the initial rows and then appended on
     * each "HISTORY" reply; filterHistory only reads it, so a filter can always be undone by an
     * empty query.
     */
    public List<HistoryBean> allHistory;

    /**
     * Supplies the API token for requests and the files domain and icon path used to build
     * provider icon URLs.
     */
    public SessionStore sessionManager;
    /**
     * Query filters taken at construction and passed unchanged to every page request made from
     * onBindViewHolder.
     */
    public String startDate, endDate, status, serviceType;

    /**
     * Stores the caller's list as historyList but copies its contents into a fresh allHistory, so
     * later filtering of historyList cannot lose rows. The progress dialog is created here once
     * and reused for every request.
     */
    public HistoryAdapter2(Context context, List<HistoryBean> historyList, HistoryCallback callback, String startDate, String endDate, String status, String serviceType) {
        this.context = context;
        this.historyList = historyList;
        this.callback = callback;
        this.listener = this;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.serviceType = serviceType;
        this.sessionManager = new SessionStore(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allHistory = new ArrayList<HistoryBean>();
        allHistory.addAll(historyList);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    /**
     * Holds the views of one list_history row and handles its three click targets: repeat
     * recharge, share and request refund.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView providerIconView;
        public TextView mobileView, providerNameView, amountView, statusView,timeView,txnIdView,deductionView,balanceView,summaryView,refundView,repeatView;
        /**
         * Made visible only for rows whose status is the pending status; every other branch hides
         * it.
         */
        public ProgressBar loadingView;
        /**
         * transHideLayout wraps the operator transaction id and is hidden when that id is empty;
         * deductionLayout is shown only for success and rechargeComCode rows.
         */
        public LinearLayout transHideLayout,deductionLayout,balanceLayout;
        public RelativeLayout shareLayout;
        /**
         * Wraps the request-refund text; shown for success, pending and rechargeComCode rows and
         * hidden for the rest.
         */
        public CardView refundCard;

        /**
         * Looks up the row views once per holder. Drawing cache is enabled on shareLayout so the
         * share click can call buildDrawingCache on it; the time view's id comes from the
         * com.razorpay R class, unlike the other ids.
         */
        public HistoryViewHolder(View itemView) {
            super(itemView);
            providerIconView = itemView.findViewById(R.id.provider_icon);
            mobileView = itemView.findViewById(R.id.mn);
            providerNameView = itemView.findViewById(R.id.provider);
            amountView = itemView.findViewById(R.id.amt);
            statusView = itemView.findViewById(R.id.status_first);
            loadingView = itemView.findViewById(R.id.loading);
            timeView = itemView.findViewById(com.razorpay.R.id.time);
            transHideLayout=itemView.findViewById(R.id.trans_hide);
            txnIdView=itemView.findViewById(R.id.txnid);
            deductionLayout=itemView.findViewById(R.id.deductionview);
            deductionView=itemView.findViewById(R.id.deduction);
            balanceLayout=itemView.findViewById(R.id.balanceview);
            balanceView=itemView.findViewById(R.id.balance);
            summaryView=itemView.findViewById(R.id.summary);
            refundCard=itemView.findViewById(R.id.request_refund_card);
            refundView=itemView.findViewById(R.id.request_refund);
            itemView.findViewById(R.id.request_refund).setOnClickListener(this);
            shareLayout=itemView.findViewById(R.id.file_share);
            shareLayout.setDrawingCacheEnabled(true);
            itemView.findViewById(R.id.share).setOnClickListener(this);
            repeatView=itemView.findViewById(R.id.repeat_rech);
            itemView.findViewById(R.id.repeat_rech).setOnClickListener(this);
        }

        /**
         * The lint check is suppressed because view ids are compared in an if-else chain rather
         * than a switch. Each branch reads its row through getAdapterPosition at click time; if
         * the holder has no position the list lookup throws and the catch below logs it.
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            try {
                if(view.getId()==R.id.repeat_rech){
                    // Passes the row's provider type, service provider id, number and amount,
                    // which repeatRecharge matches against AppData.operators before opening a
                    // recharge screen.
                    repeatRecharge(historyList.get(getAdapterPosition()).getProvidertype(),
                            historyList.get(getAdapterPosition()).getServiceproviderid(),
                            historyList.get(getAdapterPosition()).getMn(),
                            historyList.get(getAdapterPosition()).getAmt());
                }else if(view.getId()==R.id.share){
                    // Renders shareLayout into a bitmap of its current on-screen size and hands it
                    // to ImageShareHelper; the file name is the current time in milliseconds, an
                    // underscore and the app_name string, so each share gets a new name.
                    shareLayout.buildDrawingCache();
                    Bitmap bitmap=captureViewStatic(HistoryAdapter2.this,shareLayout);
                    ImageShareHelper.shareImage((Activity) getContext(HistoryAdapter2.this),bitmap,System.currentTimeMillis()+"_"+getContext(HistoryAdapter2.this).getResources().getString(com.razorpay.R.string.app_name),
                            getContext(HistoryAdapter2.this).getResources().getString(R.string.share_transaction_title),
                            getContext(HistoryAdapter2.this).getResources().getString(R.string.share_transaction),false);
                }else if(view.getId()==R.id.request_refund){
                    // Only a row whose isrefundprocessed text is exactly "Complain" reacts; any
                    // other value does nothing. A row with a non-empty transaction id asks for
                    // confirmation and then opens the complaint form, while one without an id gets
                    // a warning instead. A null isrefundprocessed makes equals throw, which the
                    // catch logs.
                    String tranId=historyList.get(getAdapterPosition()).getTranid();
                    String value=historyList.get(getAdapterPosition()).getIsrefundprocessed();
                    String summary=historyList.get(getAdapterPosition()).getSummary();
                    if(value.equals("Complain")){
                        if(tranId!=null && tranId.length()>0){
                            // Warning dialog with No and Yes buttons; No only closes it, Yes
                            // closes it and opens the complaint form.
                            new SweetAlertDialog(getContext(HistoryAdapter2.this), SweetAlertDialog.WARNING_TYPE).setTitleText(getContext(HistoryAdapter2.this).getResources().getString(R.string.are)).setContentText(getContext(HistoryAdapter2.this).getResources().getString(R.string.refund)).setCancelText(getContext(HistoryAdapter2.this).getResources().getString(R.string.no)).setConfirmText(getContext(HistoryAdapter2.this).getResources().getString(R.string.yes)).showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            dialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialog) {
                                            // The confirmation closes before the complaint form
                                            // opens. summary and tranId were read when the refund
                                            // text was clicked, so the form shows that row even if
                                            // the list has changed since.
                                            dialog.dismissWithAnimation();
                                            showComplainDialogStatic(HistoryAdapter2.this,summary, tranId);
                                        }
                                    }).show();
                        }else{
                            // Reached when the row says "Complain" but has no transaction id, so
                            // no complaint can be sent for it.
                            new SweetAlertDialog(getContext(HistoryAdapter2.this), SweetAlertDialog.WARNING_TYPE).setTitleText(getContext(HistoryAdapter2.this).getResources().getString(R.string.oops)).setContentText(getContext(HistoryAdapter2.this).getResources().getString(R.string.req_not)).show();
                        }
                    }
                }
            }catch (Exception e){
                ErrorReporter.getInstance().log(getLogTag());
                ErrorReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }

        // Opens the recharge screen again, prefilled from the matching enabled operator
        public final void repeatRecharge(String providerType, String cmdId,String mn,String amt){
            try {
                // Scans every operator without stopping at the first hit; a match needs the same
                // id as cmdId, the same provider type and isenabled exactly "true". Nothing
                // happens when the operator list is null or empty or when no operator matches.
                if(AppData.operators != null && AppData.operators.size() > 0) {
                    for(int i = 0; i< AppData.operators.size(); i++){
                        if(AppData.operators.get(i).getId().equals(cmdId) && AppData.operators.get(i).getProvidertype().equals(providerType) && AppData.operators.get(i).getIsenabled().equals("true")){
                            // The operator's code, icon and name plus the row's number and amount
                            // are stored in the adapter fields and read back through the getters
                            // when the intent extras are filled. Only the prepaid and DTH types
                            // open a screen; for any other type the fields are set and nothing
                            // else happens.
                            setProviderCode(HistoryAdapter2.this, AppData.operators.get(i).getProvidercode());
                            setProviderIcon(HistoryAdapter2.this, AppData.operators.get(i).getProvidericon());
                            setProviderName(HistoryAdapter2.this, AppData.operators.get(i).getProvidername());
                            setMobile(HistoryAdapter2.this, mn);
                            setAmount(HistoryAdapter2.this, amt);
                            if(providerType.equals(AppConstants.categoryPrepaid)){
                                // The context is cast to Activity to start the screen and apply
                                // the slide transition; a context that is not an Activity makes
                                // the cast throw and the catch logs it.
                                Intent rIntent=new Intent(getContext(HistoryAdapter2.this),PrepaidActivity.class);
                                rIntent.putExtra(AppConstants.keyPlanType,providerType);
                                rIntent.putExtra(AppConstants.keyOpCode,getProviderCode(HistoryAdapter2.this));
                                rIntent.putExtra(AppConstants.keyOpIcon,getProviderIcon(HistoryAdapter2.this));
                                rIntent.putExtra(AppConstants.keyOpName,getProviderName(HistoryAdapter2.this));
                                rIntent.putExtra(AppConstants.keyNumber,getMobile(HistoryAdapter2.this));
                                rIntent.putExtra(AppConstants.keyAmountValue,getAmount(HistoryAdapter2.this));
                                ((Activity)getContext(HistoryAdapter2.this)).startActivity(rIntent);
                                ((Activity)getContext(HistoryAdapter2.this)).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            }else if(providerType.equals(AppConstants.categoryDth)){
                                Intent rIntent=new Intent(getContext(HistoryAdapter2.this),DthActivity.class);
                                rIntent.putExtra(AppConstants.keyPlanType,providerType);
                                rIntent.putExtra(AppConstants.keyOpCode,getProviderCode(HistoryAdapter2.this));
                                rIntent.putExtra(AppConstants.keyOpIcon,getProviderIcon(HistoryAdapter2.this));
                                rIntent.putExtra(AppConstants.keyOpName,getProviderName(HistoryAdapter2.this));
                                rIntent.putExtra(AppConstants.keyNumber,getMobile(HistoryAdapter2.this));
                                rIntent.putExtra(AppConstants.keyAmountValue,getAmount(HistoryAdapter2.this));
                                ((Activity)getContext(HistoryAdapter2.this)).startActivity(rIntent);
                                ((Activity)getContext(HistoryAdapter2.this)).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                ErrorReporter.getInstance().log(getLogTag());
                ErrorReporter.getInstance().recordException(e);
            }
        }
    }

    /**
     * Parses the server's "yyyy-MM-dd'T'HH:mm:ss" text and rewrites it as the date, a newline,
     * then 12-hour time with an AM/PM marker; a time part of 14:05:30 becomes "02:05 PM" and the
     * seconds are dropped. Text after the seconds is ignored by DateFormat.parse. If parsing fails
     * the input is returned unchanged, because string is reassigned only after format succeeds; a
     * null input comes back as null.
     */
    public final String formatTimestamp(String string) {
        try {
          DateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
          Date date = serverFormat.parse(string);
          DateFormat desiredFormat = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa", Locale.ENGLISH);
          string = desiredFormat.format(date);
        } catch (Exception e) {
          ErrorReporter.getInstance().log(logTag);
          ErrorReporter.getInstance().recordException(e);
          e.printStackTrace();
        }
        return string;
    }

    /**
     * Rebuilds historyList from allHistory: an empty query restores every row; otherwise a row is
     * kept when its balance, status or operator transaction id contains the query, compared in
     * lower case. The else-if chain adds each row at most once even when several fields match. For
     * example the query "12" keeps a row whose balance is "512.50".
     */
    public void filterHistory(String inputStr) {
        try {
            // Lowercasing happens before the clear, so a null query throws here and historyList
            // keeps its current rows.
            inputStr = inputStr.toLowerCase(Locale.getDefault());
            historyList.clear();
            if (inputStr.length() == 0) {
              historyList.addAll(allHistory);
            } else {
              for (HistoryBean history : allHistory) {
                if (history.getBalance().toLowerCase(Locale.getDefault()).contains(inputStr)) {
                  historyList.add(history);
                } else if (history.getStatus().toLowerCase(Locale.getDefault()).contains(inputStr)) {
                  historyList.add(history);
                } else if (history.getOptranid().toLowerCase(Locale.getDefault()).contains(inputStr)) {
                  historyList.add(history);
                }
              }
            }
            // The whole set is refreshed because any number of rows may have been removed or
            // restored.
            notifyDataSetChanged();
        } catch (Exception e) {
          ErrorReporter.getInstance().log(logTag);
          ErrorReporter.getInstance().recordException(e);
          e.printStackTrace();
        }
    }

    // Draws the view into a bitmap, on white when it has no background
    public final Bitmap captureView(View view) {
        // Stays null if createBitmap throws, which it does when the view has not been laid out and
        // its width or height is zero; the caller then receives null.
        Bitmap returnedBitmap = null;
        try {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            // The background is drawn first and the view on top of it, so transparent parts of the
            // view show the background or white rather than transparent pixels in the shared
            // image.
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        }catch (Exception e){
            ErrorReporter.getInstance().log(logTag);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return returnedBitmap;
    }

    /**
     * Checks isShowing so it can run for every reply, including ones that arrive when the dialog
     * is not up.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requests one page of transactions starting at offset, with rows as the page size, plus the
     * date range and filters. Without a connection it only shows a warning and no request or
     * progress dialog follows. The reply reaches onResult, which takes the parsed page from
     * AppData.historyList rather than from the response text.
     */
    public final void fetchHistory(String offset, String rows, String startDate, String endDate, String status, String serviceType) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                // The gravity stays set on the dialog's window, so later complaint requests also
                // show the progress dialog at the bottom.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                // "ALL" and "Select Status" both mean no filter and are sent as an empty string;
                // any other serviceType is sent as given.
                String value = serviceType.equals("ALL") || serviceType.equals("Select Status") ? "" : serviceType;
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, sessionManager.getApiToken());
                params.put(AppConstants.keyOffset, offset);
                params.put(AppConstants.keyRows, rows);
                params.put(AppConstants.keyDate1, startDate);
                params.put(AppConstants.keyDate2, endDate);
                // The status argument is sent under keyMn, and the mapped serviceType under
                // keyStatus.
                params.put(AppConstants.keyMn, status);
                params.put(AppConstants.keyStatus, value);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                ApiClient2.getInstance(context).sendRequest(listener, AppConstants.transactionsUrl, params);
            }else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(logTag);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * SetTextI18n is suppressed because row texts are built by string concatenation. The row is
     * styled by comparing its status with five AppConstants values in turn, with a final branch
     * for anything else.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        try {
            // Each branch sets the visibility of every toggled view explicitly because holders are
            // recycled; balanceView is made visible first since a previous row may have hidden it
            // when its balance was empty.
            if (historyList.size() > 0 && historyList != null) {
                // Icon URL is files domain, then icon path, then operator name, then the png
                // extension, so operator "Foo" gives the domain and path followed by "Foo" and the
                // extension; Picasso loads it into the icon view.
                String providerIconURL = sessionManager.getFilesDomain() + sessionManager.getIcon() + historyList.get(position).getOpname() + AppConstants.pngExtension;
                com.squareup.picasso.Picasso.get().load(providerIconURL).into(holder.providerIconView);
                holder.balanceView.setVisibility(View.VISIBLE);
                // Success rows: progress hidden, green status, amount prefixed by the rupee sign
                // and "-", deduction line shown, refund text and repeat button shown.
                if (historyList.get(position).getStatus().equals(AppConstants.statusSuccess)) {
                    holder.loadingView.setVisibility(View.GONE);
                    // The amount is shown only when it is non-empty and not "0"; otherwise it
                    // becomes INVISIBLE, which keeps its space in the row layout.
                    if (historyList.get(position).getAmt().length() > 0 && !historyList.get(position).getAmt().equals("") && !historyList.get(position).getAmt().equals("0")){
                        holder.amountView.setVisibility(View.VISIBLE);
                        holder.amountView.setTextColor(Color.BLACK);
                        holder.amountView.setText(context.getResources().getString(R.string.ruppe_sign)+"-" + historyList.get(position).getAmt());
                    }else{
                        holder.amountView.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileView.setText(historyList.get(position).getMn());
                    holder.statusView.setText(historyList.get(position).getStatus());
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.colorGreen));
                    holder.providerNameView.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    holder.deductionView.setText(context.getResources().getString(R.string.ruppe_sign)+" "+historyList.get(position).getDeduction());
                    // An empty balance hides the balance text while its surrounding layout stays
                    // visible.
                    if(historyList.get(position).getBalance().length()>0){
                        holder.balanceView.setText(context.getResources().getString(R.string.ruppe_sign)+" "+historyList.get(position).getBalance());
                    }else {
                        holder.balanceView.setVisibility(View.GONE);
                    }

                    // The transaction id line appears only when the operator transaction id is
                    // non-empty.
                    if(historyList.get(position).getOptranid().length()>0){
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdView.setText(historyList.get(position).getOptranid());
                    }else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    // The timestamp is reformatted unless it equals AppConstants.nullString, in
                    // which case it is shown raw; any exception here falls back to the raw text so
                    // the rest of the row still binds.
                    try {
                        if (!historyList.get(position).getTimestamp().equals(AppConstants.nullString)) {
                          holder.timeView.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                          holder.timeView.setText(historyList.get(position).getTimestamp());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.timeView.setText(historyList.get(position).getTimestamp());
                        ErrorReporter.getInstance().recordException(e);
                    }
                    holder.summaryView.setText(historyList.get(position).getSummary());
                    holder.refundView.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundView.setVisibility(View.VISIBLE);
                    holder.repeatView.setVisibility(View.VISIBLE);
                } else if (historyList.get(position).getStatus().equals(AppConstants.statusPending)) {
                    holder.loadingView.setVisibility(View.VISIBLE);
                    if (historyList.get(position).getAmt().length() > 0 && !historyList.get(position).getAmt().equals("")  && !historyList.get(position).getAmt().equals("0")){
                        holder.amountView.setVisibility(View.VISIBLE);
                        holder.amountView.setTextColor(Color.BLACK);
                        holder.amountView.setText(context.getResources().getString(R.string.ruppe_sign)+"-" + historyList.get(position).getAmt());
                    }else{
                        holder.amountView.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileView.setText(historyList.get(position).getMn());
                    holder.statusView.setText(historyList.get(position).getStatus());
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.colorBlue));
                    holder.providerNameView.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if(historyList.get(position).getBalance().length()>0){
                        holder.balanceView.setText(context.getResources().getString(R.string.ruppe_sign)+" "+historyList.get(position).getBalance());
                    }else {
                        holder.balanceView.setVisibility(View.GONE);
                    }
                    if(historyList.get(position).getOptranid().length()>0){
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdView.setText(historyList.get(position).getOptranid());
                    }else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(position).getTimestamp().equals(AppConstants.nullString)) {
                          holder.timeView.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                          holder.timeView.setText(historyList.get(position).getTimestamp());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.timeView.setText(historyList.get(position).getTimestamp());
                        ErrorReporter.getInstance().recordException(e);
                    }
                    holder.summaryView.setText(historyList.get(position).getSummary());
                    holder.refundView.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundView.setVisibility(View.VISIBLE);
                    holder.repeatView.setVisibility(View.VISIBLE);
                } else if (historyList.get(position).getStatus().equals(AppConstants.statusFailed)) {
                    holder.loadingView.setVisibility(View.GONE);
                    holder.mobileView.setText(historyList.get(position).getMn());
                    if (historyList.get(position).getAmt().length() > 0 && !historyList.get(position).getAmt().equals("") && !historyList.get(position).getAmt().equals("0")){
                        holder.amountView.setVisibility(View.VISIBLE);
                        holder.amountView.setTextColor(Color.BLACK);
                        holder.amountView.setText(context.getResources().getString(R.string.ruppe_sign)+" " + historyList.get(position).getAmt());
                    }else{
                        holder.amountView.setVisibility(View.INVISIBLE);
                    }
                    holder.statusView.setText(historyList.get(position).getStatus());
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.colorRed));
                    holder.providerNameView.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if(historyList.get(position).getBalance().length()>0){
                        holder.balanceView.setText(context.getResources().getString(R.string.ruppe_sign)+" "+historyList.get(position).getBalance());
                    }else {
                        holder.balanceView.setVisibility(View.GONE);
                    }
                    if(historyList.get(position).getOptranid().length()>0){
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdView.setText(historyList.get(position).getOptranid());
                    }else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(position).getTimestamp().equals(AppConstants.nullString)) {
                          holder.timeView.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                          holder.timeView.setText(historyList.get(position).getTimestamp());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.timeView.setText(historyList.get(position).getTimestamp());
                        ErrorReporter.getInstance().recordException(e);
                    }
                    holder.summaryView.setText(historyList.get(position).getSummary());
                    holder.refundView.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundView.setVisibility(View.GONE);
                    holder.repeatView.setVisibility(View.VISIBLE);
                } else if (historyList.get(position).getStatus().equals(AppConstants.statusRefund)) {
                    holder.loadingView.setVisibility(View.GONE);
                    if (historyList.get(position).getAmt().length() > 0 && !historyList.get(position).getAmt().equals("") && !historyList.get(position).getAmt().equals("0") && !historyList.get(position).getAmt().equals("") && !historyList.get(position).getAmt().equals("0")){
                        holder.amountView.setVisibility(View.VISIBLE);
                        holder.amountView.setTextColor(Color.BLACK);
                        holder.amountView.setText(context.getResources().getString(R.string.ruppe_sign)+"+" + historyList.get(position).getAmt());
                    }else{
                        holder.amountView.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileView.setText(historyList.get(position).getMn());
                    holder.statusView.setText(historyList.get(position).getStatus());
                    holder.statusView.setTextColor(Color.BLACK);
                    holder.providerNameView.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if(historyList.get(position).getBalance().length()>0){
                        holder.balanceView.setText(context.getResources().getString(R.string.ruppe_sign)+" "+historyList.get(position).getBalance());
                    }else {
                        holder.balanceView.setVisibility(View.GONE);
                    }
                    if(historyList.get(position).getOptranid().length()>0){
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdView.setText(historyList.get(position).getOptranid());
                    }else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(position).getTimestamp().equals(AppConstants.nullString)) {
                          holder.timeView.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                          holder.timeView.setText(historyList.get(position).getTimestamp());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.timeView.setText(historyList.get(position).getTimestamp());
                        ErrorReporter.getInstance().recordException(e);
                    }
                    holder.summaryView.setText(historyList.get(position).getSummary());
                    holder.refundView.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundView.setVisibility(View.GONE);
                    holder.repeatView.setVisibility(View.VISIBLE);
                }else if (historyList.get(position).getStatus().equals(AppConstants.rechargeComCode)) {
                    holder.loadingView.setVisibility(View.GONE);
                    if (historyList.get(position).getAmt().length() > 0 && !historyList.get(position).getAmt().equals("") && !historyList.get(position).getAmt().equals("0")){
                        holder.amountView.setVisibility(View.VISIBLE);
                        holder.amountView.setTextColor(Color.BLACK);
                        holder.amountView.setText(context.getResources().getString(R.string.ruppe_sign)+" " + historyList.get(position).getAmt());
                    }else{
                        holder.amountView.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileView.setText(historyList.get(position).getMn());
                    holder.statusView.setText(historyList.get(position).getStatus());
                    holder.statusView.setTextColor(Color.parseColor(AppConstants.colorGreen));
                    holder.providerNameView.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    holder.deductionView.setText(context.getResources().getString(R.string.ruppe_sign)+" "+historyList.get(position).getDeduction());
                    if(historyList.get(position).getBalance().length()>0){
                        holder.balanceView.setText(context.getResources().getString(R.string.ruppe_sign)+" "+historyList.get(position).getBalance());
                    }else {
                        holder.balanceView.setVisibility(View.GONE);
                    }
                    if(historyList.get(position).getOptranid().length()>0){
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdView.setText(historyList.get(position).getOptranid());
                    }else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(position).getTimestamp().equals(AppConstants.nullString)) {
                          holder.timeView.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                          holder.timeView.setText(historyList.get(position).getTimestamp());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.timeView.setText(historyList.get(position).getTimestamp());
                        ErrorReporter.getInstance().recordException(e);
                    }
                    holder.summaryView.setText(historyList.get(position).getSummary());
                    holder.refundView.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundView.setVisibility(View.VISIBLE);
                    holder.repeatView.setVisibility(View.GONE);
                }else {
                    holder.loadingView.setVisibility(View.GONE);
                    if (historyList.get(position).getAmt().length() > 0 && !historyList.get(position).getAmt().equals("") && !historyList.get(position).getAmt().equals("0") && !historyList.get(position).getAmt().equals("") && !historyList.get(position).getAmt().equals("0")){
                        holder.amountView.setVisibility(View.VISIBLE);
                        holder.amountView.setTextColor(Color.BLACK);
                        holder.amountView.setText(context.getResources().getString(R.string.ruppe_sign)+" " + historyList.get(position).getAmt());
                    }else{
                        holder.amountView.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileView.setText(historyList.get(position).getMn());
                    holder.statusView.setText(historyList.get(position).getStatus());
                    holder.statusView.setTextColor(Color.BLACK);
                    holder.providerNameView.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if(historyList.get(position).getBalance().length()>0){
                        holder.balanceView.setText(context.getResources().getString(R.string.ruppe_sign)+" "+historyList.get(position).getBalance());
                    }else {
                        holder.balanceView.setVisibility(View.GONE);
                    }
                    if(historyList.get(position).getOptranid().length()>0){
                        holder.transHideLayout.setVisibility(View.VISIBLE);
                        holder.txnIdView.setText(historyList.get(position).getOptranid());
                    }else {
                        holder.transHideLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(position).getTimestamp().equals(AppConstants.nullString)) {
                          holder.timeView.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                          holder.timeView.setText(historyList.get(position).getTimestamp());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.timeView.setText(historyList.get(position).getTimestamp());
                        ErrorReporter.getInstance().recordException(e);
                    }
                    holder.summaryView.setText(historyList.get(position).getSummary());
                    holder.refundView.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundView.setVisibility(View.GONE);
                    holder.repeatView.setVisibility(View.GONE);
                }
            }
            // Request the next page once the last row is bound
            if (position == getItemCount() - 1) {
                // The offset is the current row count, so with 20 rows shown the next request
                // starts at "20". Paging runs only when the static AppConstants.flagAlwaysOn is
                // set, at least loadMoreThreshold rows are shown, and the shown count equals
                // allHistory's size, which is not the case while a filter hides rows. Each request
                // asks for defaultPageSize rows with the filters kept from construction.
                String value = Integer.toString(getItemCount());
                if (AppConstants.flagAlwaysOn && getItemCount() >= AppConstants.loadMoreThreshold && getItemCount() == allHistory.size()) {
                    fetchHistory(value,AppConstants.defaultPageSize,startDate,endDate,status,serviceType);
                }
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(logTag);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a complaint for one transaction, with the transaction id as request id and the user's
     * reason, through StatusRequest2 rather than ApiClient2. The reply reaches onResult, where
     * "COMP" shows success and notifies callback. Without a connection it only shows a warning.
     */
    public final void submitComplaint(String tranId,String reason) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.keyApiToken, sessionManager.getApiToken());
                params.put(AppConstants.keyRequestId, tranId);
                params.put(AppConstants.keyReason, reason);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                StatusRequest2.getInstance(context).sendRequest(listener,AppConstants.complaintUrl,params);
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(logTag);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, since RecyclerView attaches
        // the row itself.
        View historyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_history, parent, false);
        return new HistoryViewHolder(historyView);
    }

    /**
     * The isShowing check keeps a second request that starts before the first reply from calling
     * show again.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the shown list, so a filter changes both the count and which row counts as
        // last for paging.
        return historyList.size();
    }

    /**
     * Handles replies from both request clients, keyed by type; the progress dialog is closed
     * first for every type. "HISTORY" appends the page held in AppData.historyList and re-enables
     * paging, "ELSE" disables paging with no dialog, "COMP" reports complaint success, "ERROR"
     * shows the response text, and any other type shows the generic server message.
     */
    @Override
    public void onResult(String type, String response) {
        try {
            dismissProgress();
            if (type.equals("HISTORY")) {
                if (AppData.historyList.size() >= AppConstants.defaultZero) {
                    // The page is added to both lists, which keeps their sizes equal while no
                    // filter is active; the paging check in onBindViewHolder relies on that
                    // equality.
                    historyList.addAll(AppData.historyList);
                    allHistory.addAll(AppData.historyList);
                    AppConstants.flagAlwaysOn = true;
                    notifyDataSetChanged();
                }
            }else if(type.equals("ELSE")){
                // Turning the static flag off stops onBindViewHolder from requesting more pages
                // until a later "HISTORY" reply sets it again.
                AppConstants.flagAlwaysOn=false;
            }else if(type.equals("COMP")){
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(response)
                        .show();
                if (callback != null) {
                    callback.onHistoryLoaded(new HistoryBean());
                }
            } else {
                if(type.equals("ERROR")){
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getString(R.string.oops))
                            .setContentText(response)
                            .show();
                }else {
                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getString(R.string.oops))
                            .setContentText(context.getString(R.string.server))
                            .show();
                }

            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(logTag);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Opens the complaint form showing the row summary and a reason field. The dialog cannot be
     * cancelled by back press or outside touch, only by its cancel button. An empty reason shows a
     * toast and leaves the form open; otherwise the form closes and the trimmed reason is sent
     * with tranId through submitComplaint.
     */
    public final void showComplainDialog(String summary,String tranId) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The transparent window background lets the complain layout supply its own shape; the
            // title is removed before the content view is set.
            dialog.setContentView(R.layout.complain);
            TextView summeryView=dialog.findViewById(R.id.summary);
            summeryView.setText(summary);
            final EditText text=dialog.findViewById(R.id.reason);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button okButton = (Button) dialog.findViewById(R.id.btn_submit);
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(text.getText().toString().length()<1){
                        Toast.makeText(getContext(HistoryAdapter2.this), getContext(HistoryAdapter2.this).getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    }else {
                        dialog.dismiss();
                        submitComplaintStatic(HistoryAdapter2.this,tranId,text.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(logTag);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Forwards to captureView so the view holder can reach it through an explicit adapter
     * argument.
     */
    public static Bitmap captureViewStatic(HistoryAdapter2 historyAdapter2, View view) {
        return historyAdapter2.captureView(view);
    }

    /**
     * Forwards to showComplainDialog; called from the refund confirmation's Yes button.
     */
    public static void showComplainDialogStatic(HistoryAdapter2 historyAdapter2, String summary, String tranId) {
        historyAdapter2.showComplainDialog(summary,tranId);
    }

    /**
     * Forwards to submitComplaint; called from the complaint form's submit button.
     */
    public static void submitComplaintStatic(HistoryAdapter2 historyAdapter2, String tranId, String string) {
        historyAdapter2.submitComplaint(tranId,string);
    }

    /**
     * Operator and recharge details staged by repeatRecharge and read back when the intent extras
     * are filled; they start empty and keep the values of the last repeated row between clicks.
     */
    public String providerCode="",providerIcon="",providerName="",mobile="",amount="";

    /**
     * Each static setter assigns the field on the given adapter and returns the value it assigned.
     */
    public static String setProviderCode(HistoryAdapter2 historyAdapter2, String operatorCode) {
        return historyAdapter2.providerCode = operatorCode;
    }

    public static String setProviderIcon(HistoryAdapter2 historyAdapter2, String operatorIcon) {
        return historyAdapter2.providerIcon = operatorIcon;
    }

    public static String setProviderName(HistoryAdapter2 historyAdapter2, String operatorName) {
        return historyAdapter2.providerName = operatorName;
    }

    public static String setMobile(HistoryAdapter2 historyAdapter2, String number) {
        return historyAdapter2.mobile = number;
    }

    public static String setAmount(HistoryAdapter2 historyAdapter2, String amt) {
        return historyAdapter2.amount = amt;
    }

    /**
     * Each static getter returns the value last stored by the matching setter, or an empty string
     * before any repeat click.
     */
    public static String getProviderCode(HistoryAdapter2 historyAdapter2) {
        return historyAdapter2.providerCode;
    }

    public static String getProviderIcon(HistoryAdapter2 historyAdapter2) {
        return historyAdapter2.providerIcon;
    }

    public static String getProviderName(HistoryAdapter2 historyAdapter2) {
        return historyAdapter2.providerName;
    }

    public static String getMobile(HistoryAdapter2 historyAdapter2) {
        return historyAdapter2.mobile;
    }

    public static String getAmount(HistoryAdapter2 historyAdapter2) {
        return historyAdapter2.amount;
    }

    /**
     * Returns the context the adapter was built with; the view holder casts it to Activity to
     * start screens and share images.
     */
    public static Context getContext(HistoryAdapter2 historyAdapter2) {
        return historyAdapter2.context;
    }

    /**
     * Static access to the shared log tag for code in the view holder.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Returns the live historyList as a raw List, so changes made through it alter what the
     * adapter shows.
     */
    public static List getHistoryList(HistoryAdapter2 historyAdapter2) {
        return historyAdapter2.historyList;
    }
}
