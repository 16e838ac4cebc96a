/*
 * Shows beneficiary accounts in a RecyclerView, where each row offers delete, transfer or validate
 * depending on the account's status. Search narrows the shown list in place, matching against a
 * copy taken at construction. Delete asks for confirmation and then posts a removal request to a
 * URL chosen by the session's DMR type, with this adapter as the response listener. onResult then
 * opens the OTP screen, a success dialog or a warning. Transfer, validate and the result paths
 * cast the context to Activity and finish it, so the context must be an Activity.
 */
package app.dmr.beneficiary;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldelix.R;
import com.raldelix.ipaydmr.activity.IPayOTPActivity;
import com.raldelix.ipaydmr.activity.IPayTabsActivity;
import com.raldelix.ipaydmr.activity.IPayTransferActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ne.BeneficiaryService;

import oe.BeneficiaryItem;

import app.session.SessionStore;

import listener.ApiClient;
import listener.ResponseListener;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

import reporting.ErrorReporter;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder>
        implements ResponseListener {

    public final Context context;
    /**
     * This is the caller's own list, not a copy. Filtering clears and refills it in place, so the
     * caller sees the filtered contents too.
     */
    public List<BeneficiaryItem> beneficiaries;
    public SessionStore session;
    public ApiClient primaryCallback;
    public ApiClient secondaryCallback;
    /**
     * Set to this adapter in the constructor and handed to the service, so removal results come
     * back through onResult.
     */
    public ResponseListener responseListener;
    public String placeholder = "";
    /**
     * Holds the id of the beneficiary whose removal was requested last. onResult gets only a
     * status and a message, so it reads the id from here to pass on to the OTP screen.
     */
    public String beneficiaryId = "";
    public String defaultCode = "504";
    public String defaultFlag = "1";

    public LayoutInflater inflater;
    /**
     * Full copy of the starting list. Every filter pass searches this copy, so items dropped by
     * one query come back with a later one.
     */
    public List<BeneficiaryItem> originalList;
    public List<BeneficiaryItem> snapshotList;
    public Intent intent;
    public static final String TAG = "a";
    /**
     * Set non-cancelable, so the user cannot close it while a removal request is pending. onResult
     * hides it.
     */
    public ProgressDialog progressDialog;

    /**
     * The list must not be null, because addAll on null throws before the adapter exists. The
     * dialog and inflater are created here from the given context.
     */
    public BeneficiaryAdapter(Context context, List<BeneficiaryItem> beneficiaries,
                              ApiClient primaryCallback, ApiClient secondaryCallback) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.responseListener = this;
        this.session = new SessionStore(context);
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This is a separate list, so clearing beneficiaries during filtering leaves it intact.
        this.originalList = new ArrayList<>();
        originalList.addAll(beneficiaries);
        snapshotList = new ArrayList<>();
        snapshotList.addAll(beneficiaries);
    }

    /**
     * Lower-cases the query with the default locale and keeps each original item whose name, bank,
     * IFSC or account number contains it. An empty query restores every item. For example, "hdfc"
     * keeps an item with bank "HDFC Bank" or IFSC "HDFC0001234". A null query throws before the
     * clear, so the list is unchanged. A null field on an item throws after the clear, leaving
     * only the matches found so far. Either error is reported, not rethrown.
     */
    public void filterBeneficiaries(String query) {
        try {
            query = query.toLowerCase(Locale.getDefault());
            // Nothing is lost by clearing, since every shown item is rebuilt from originalList.
            beneficiaries.clear();
            if (query.length() == 0) {
                beneficiaries.addAll(originalList);
            } else {
                for (BeneficiaryItem item : originalList) {
                    if (item.getName().toLowerCase(Locale.getDefault()).contains(query) ||
                            item.getBank().toLowerCase(Locale.getDefault()).contains(query) ||
                            item.getIfsc().toLowerCase(Locale.getDefault()).contains(query) ||
                            item.getAccountNumber().toLowerCase(Locale.getDefault()).contains(query)) {
                        beneficiaries.add(item);
                    }
                }
            }
            // Redraws every row, because any number of rows may have been removed or restored.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG + " FILTER");
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Checks isShowing first, so a repeated call while the dialog is up does nothing.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing, so calling it twice is harmless.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fills one row from the item at position. Status "1" marks the account active and shows the
     * active icon and the transfer button. Any other status removes both and shows validate
     * instead. Exceptions, such as a null status at the equals call, leave the row partly bound
     * and are reported.
     */
    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, int position) {
        try {
            if (beneficiaries.size() > 0 && beneficiaries != null) {
                holder.nicknameView.setText(beneficiaries.get(position).getName());
                if (beneficiaries.get(position).getStatus().equals("1")) {
                    holder.activeIcon.setVisibility(View.VISIBLE);
                    holder.transferButton.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE, so validate keeps its space in the layout on
                    // active rows.
                    holder.validateButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.activeIcon.setVisibility(View.GONE);
                    holder.transferButton.setVisibility(View.GONE);
                    holder.validateButton.setVisibility(View.VISIBLE);
                }
                holder.bankView.setText(beneficiaries.get(position).getBank());
                holder.ifscView.setText(beneficiaries.get(position).getIfsc());
                holder.accountView.setText(beneficiaries.get(position).getAccountNumber());
                // The tags hold the bound position, but onClick finds its item through
                // getAdapterPosition instead.
                holder.deleteButton.setTag(position);
                holder.transferButton.setTag(position);
                holder.validateButton.setTag(position);
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Inflates against the parent without attaching, because RecyclerView attaches the row itself.
     */
    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_ipaybenef, parent, false);
        return new BeneficiaryViewHolder(view);
    }

    /**
     * Counts the shown, possibly filtered, list, not originalList.
     */
    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    /**
     * Holds one row's views and handles its three buttons. It looks up the clicked item by
     * getAdapterPosition when the click happens, not when the row was bound.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nicknameView;
        public ImageView activeIcon;
        public TextView bankView;
        public TextView ifscView;
        public TextView accountView;
        public TextView transferButton;
        public TextView deleteButton;
        public TextView validateButton;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            nicknameView = itemView.findViewById(R.id.nickname);
            activeIcon = itemView.findViewById(R.id.active);
            bankView = itemView.findViewById(R.id.bank);
            ifscView = itemView.findViewById(R.id.ifsc);
            accountView = itemView.findViewById(R.id.accountnumber);
            transferButton = itemView.findViewById(R.id.trans);
            deleteButton = itemView.findViewById(R.id.del);
            validateButton = itemView.findViewById(R.id.validates);
            // These are the same three views stored above, with this holder as their listener, so
            // onClick can branch on the view id.
            itemView.findViewById(R.id.del).setOnClickListener(this);
            itemView.findViewById(R.id.trans).setOnClickListener(this);
            itemView.findViewById(R.id.validates).setOnClickListener(this);
        }

        /**
         * Delete and validate each build a confirmation dialog that is shown at the end. Transfer
         * opens the transfer screen at once. Any other id does nothing, and failures are reported.
         */
        @Override
        public void onClick(View view) {
            try {
                int id = view.getId();
                Dialog dialog;
                if (id == R.id.del) {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.del))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog d) {
                                    d.dismissWithAnimation();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog d) {
                                    d.dismissWithAnimation();
                                    // The id is stored in the field before sending, because the
                                    // later onResult callback reads it from there.
                                    beneficiaryId = beneficiaries.get(getAdapterPosition()).getId();
                                    sendBeneficiaryRequest(beneficiaryId);
                                }
                            });
                } else if (id == R.id.trans) {
                    // Passes the row's id, name, account number, bank and IFSC. It then finishes
                    // the current activity, so the list is not left on the back stack.
                    Intent intent = new Intent(context, IPayTransferActivity.class);
                    intent.putExtra(AppConstants.keyBenCodeIpay, beneficiaries.get(getAdapterPosition()).getId());
                    intent.putExtra(AppConstants.keyAcNameIpay, beneficiaries.get(getAdapterPosition()).getName());
                    intent.putExtra(AppConstants.keyAcNoIpay, beneficiaries.get(getAdapterPosition()).getAccountNumber());
                    intent.putExtra(AppConstants.keyBankIpay, beneficiaries.get(getAdapterPosition()).getBank());
                    intent.putExtra(AppConstants.keyIfscIpay, beneficiaries.get(getAdapterPosition()).getIfsc());
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    // The return is needed because dialog is not assigned on this branch, so the
                    // show call below must not be reached.
                    return;
                } else if (id == R.id.validates) {
                    dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getResources().getString(R.string.title))
                            .setContentText("Are you sure to active this beneficiary account?")
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog d) {
                                    d.dismissWithAnimation();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog d) {
                                    d.dismissWithAnimation();
                                    // Opens the OTP screen with an empty OTP reference and account
                                    // number. The extra keyed "false" carries "VAL_BEN" here,
                                    // where the delete result path sends "DEL".
                                    Intent intent = new Intent(context, IPayOTPActivity.class);
                                    intent.putExtra("beneficiary_id", beneficiaries.get(getAdapterPosition()).getId());
                                    intent.putExtra("otpReference", "");
                                    intent.putExtra(AppConstants.keyAcNoIpay, "");
                                    intent.putExtra("false", "VAL_BEN");
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).finish();
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }
                            });
                } else {
                    // Clicks from any other view are ignored, and no dialog is shown.
                    return;
                }
                dialog.show();
            } catch (Exception e) {
                ErrorReporter.getInstance().log(TAG);
                ErrorReporter.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a removal request only when the device is connected, otherwise shows a network
     * warning. The endpoint depends on the session's DMR type: the iPay provider or the DMR6 name.
     * A type matching neither sends nothing. The result arrives in onResult, and exceptions here
     * are only logged and reported.
     */
    public final void sendBeneficiaryRequest(String beneficiaryId) {
        try {
            if (NetworkUtils.Companion.isConnected(context)) {
                // The progress dialog is shown before the request goes out, and onResult hides it.
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                showProgress();
                // The request carries the API token, the remitter id from the session, the
                // beneficiary id and the response format.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put("remitter_id", session.getIpayId());
                params.put("beneficiary_id", beneficiaryId);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                // equals is called on the stored type, so a null type throws, and the catch
                // reports it.
                if (session.getDmrType().equals(AppConstants.ipayProvider)) {
                    BeneficiaryService.getInstance(context)
                            .sendRequest(responseListener, AppConstants.ipayBeneficiaryRemoveUrl, params);
                } else if (session.getDmrType().equals(AppConstants.dmr6Name)) {
                    BeneficiaryService.getInstance(context)
                            .sendRequest(responseListener, AppConstants.dmr6BeneficiaryRemoveUrl, params);
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * Called with the outcome of a removal request. Status "SEND" means an OTP is needed: the OTP
     * screen opens with the stored beneficiaryId, the message as OTP reference, and the action
     * "DEL". Status "0" shows a success dialog whose confirm button opens the tabs screen. Any
     * other status shows a warning that carries the message.
     */
    @Override
    public void onResult(final String statusCode, final String message) {
        try {
            // The progress dialog is hidden before branching, so it closes whatever the status is.
            hideProgress();
            if (statusCode.equals("SEND")) {
                intent = new Intent(context, IPayOTPActivity.class);
                intent.putExtra("beneficiary_id", beneficiaryId);
                intent.putExtra("otpReference", message);
                intent.putExtra(AppConstants.keyAcNoIpay, "");
                intent.putExtra("false", "DEL");
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                // Only the chosen dialog is built. The success dialog needs a confirm tap, while
                // the warning has no listener and just shows the message.
                SweetAlertDialog dialog = statusCode.equals("0") ?
                        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(context.getResources().getString(R.string.success))
                                .setContentText(message)
                                .setConfirmText(context.getResources().getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog d) {
                                        d.dismiss();
                                        // This branch starts the activity through context
                                        // directly, but the finish call still needs context to be
                                        // an Activity.
                                        context.startActivity(new Intent(context, IPayTabsActivity.class));
                                        ((Activity) context).finish();
                                    }
                                }) :
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(context.getString(R.string.oops))
                                .setContentText(message);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    /**
     * These static helpers read and write the adapter's context, id and list, and start a removal
     * request, for a caller holding only the adapter.
     */
    public static Context getContext(BeneficiaryAdapter beneficiaryAdapter) {
        return beneficiaryAdapter.context;
    }

    public static String getBeneficiaryId(BeneficiaryAdapter beneficiaryAdapter) {
        return beneficiaryAdapter.beneficiaryId;
    }

    /**
     * Returns the value it stored, so the call can be used inside an expression.
     */
    public static String setBeneficiaryId(BeneficiaryAdapter beneficiaryAdapter, String str) {
        beneficiaryAdapter.beneficiaryId = str;
        return str;
    }

    public static List getBeneficiaries(BeneficiaryAdapter beneficiaryAdapter) {
        return beneficiaryAdapter.beneficiaries;
    }

    public static void requestBeneficiary(BeneficiaryAdapter beneficiaryAdapter, String str) {
        beneficiaryAdapter.sendBeneficiaryRequest(str);
    }

}
