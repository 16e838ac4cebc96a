/*
 * Lists saved beneficiaries with transfer and delete actions, and handles the server replies for
 * those actions itself. Each row's buttons carry the row position in their tag. onClick reads that
 * position to start a transfer screen or, after a confirmation dialog, to send a delete request.
 * The adapter registers itself as the ResponseListener, so delete and token-check replies come
 * back to onResult, which hides the progress dialog, shows the outcome and asks the two ApiClient
 * callbacks to refresh. filterBeneficiaries narrows the displayed list in place from a snapshot
 * taken at construction.
 */
package app.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.LoginRequester;
import app.session.SessionStore;
import app.smslink.AppConstants;
import app.smslink.NetworkUtils;
import beans.BeneficiaryBean;
import data.AppData;
import dmr.BeneficiaryApi;
import com.raldelix.R;
import com.raldelix.ekodmr.eko.AddBeneMain;
import com.raldelix.ekodmr.eko.TransferActivity;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;
import app.adapters.SectionedBaseAdapter;
import listener.ApiClient;
import listener.ResponseListener;
import reporting.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BeneficiaryAdapter extends SectionedBaseAdapter<BeneficiaryBean> implements StickyListHeadersAdapter, View.OnClickListener, ResponseListener {
    public int currentPage = 0;
    public LayoutInflater inflater;

    public final static String TAG = BeneficiaryAdapter.class.getSimpleName();

    /**
     * This is the list passed in by the caller and is used directly as the displayed data, so
     * filtering changes that same list object.
     */
    public List<BeneficiaryBean> beneficiaries;

    public final Context context;

    public SessionStore session;

    public ProgressDialog progressDialog;

    /**
     * Both callbacks are optional; the null checks in onResult let either one be left out.
     */
    public ApiClient firstCallback, secondCallback;

    /**
     * The constructor sets this to the adapter itself, so every request sent from here delivers
     * its reply to this adapter's onResult.
     */
    public ResponseListener listener;

    /**
     * Both are snapshots taken at construction; sourceBeneficiaries is what each filter pass reads
     * from.
     */
    public List<BeneficiaryBean> sourceBeneficiaries, copyBeneficiaries;

    public BeneficiaryAdapter(Context context, List<BeneficiaryBean> beneficiaries, ApiClient firstCallback, ApiClient secondCallback) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.listener = this;
        session = new SessionStore(context);
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        // This is the same constant as Context.LAYOUT_INFLATER_SERVICE, reached through Activity,
        // which inherits it.
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        sourceBeneficiaries = new ArrayList<>();
        sourceBeneficiaries.addAll(beneficiaries);
        copyBeneficiaries = new ArrayList<>();
        copyBeneficiaries.addAll(beneficiaries);
    }

    // Every 100 rows share one header
    @Override
    public long getHeaderId(int i) {
        // Integer division: positions 0 to 99 share header id 0, and positions 100 to 199 share id
        // 1.
        return i / 100;
    }

    public final void deleteBeneficiary(String recipientId) {
        try {
            // When offline, no request is sent and no progress dialog is shown; only a warning
            // dialog appears.
            if (NetworkUtils.Companion.isConnected(context)) {
                progressDialog.setMessage(AppConstants.msgPleaseWait);
                // The dialog is not cancelable and stays up until onResult calls hideProgress when
                // a reply arrives.
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyCustId, session.getCustomerId());
                params.put(AppConstants.keyRecipientId, recipientId);
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                // The reply is delivered to listener, which is this adapter's onResult.
                BeneficiaryApi.getInstance(context).sendRequest(listener, AppConstants.ekoDeleteRecipientUrl, params);
            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        BeneficiaryAdapter.BeneficiaryHeaderViewHolder holder;
        if (view == null) {
            // Header views are inflated once and reused through the tag. The holder has no fields,
            // so nothing is bound per header.
            view = LayoutInflater.from(context).inflate(R.layout.list_header, viewGroup, false);
            holder = new BeneficiaryAdapter.BeneficiaryHeaderViewHolder();
            view.setTag(holder);
        } else {
            holder = (BeneficiaryAdapter.BeneficiaryHeaderViewHolder) view.getTag();
        }
        return view;
    }

    public void filterBeneficiaries(String search) {
        try {
            // The query and each field are lowercased with the default locale so matching ignores
            // case.
            String charText = search.toLowerCase(Locale.getDefault());
            beneficiaries.clear();
            if (charText.length() == 0) {
                beneficiaries.addAll(sourceBeneficiaries);
            } else {
                // The else-if chain adds each beneficiary at most once. For example, the query
                // "98" matches a mobile of "9876543210" even when no earlier field contains it.
                for (BeneficiaryBean bean : sourceBeneficiaries) {
                    if (bean.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(bean);
                    } else if (bean.getAccount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(bean);
                    } else if (bean.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(bean);
                    } else if (bean.getMobile().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(bean);
                    } else if (bean.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(bean);
                    }
                }
            }
            // This runs for both empty and non-empty queries, so the list redraws either way.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    @Override
    public int getCount() {
        return beneficiaries.size();
    }

    @Override
    public BeneficiaryBean getItem(int i) {
        return beneficiaries.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        BeneficiaryRowViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_benef, parent, false);
            holder = new BeneficiaryRowViewHolder();
            holder.bankView = (TextView) view.findViewById(R.id.bank);
            holder.nicknameView = (TextView) view.findViewById(R.id.nickname);
            holder.accountNumberView = (TextView) view.findViewById(R.id.accountnumber);
            holder.ifscView = (TextView) view.findViewById(R.id.ifsc);
            holder.mobileView = (TextView) view.findViewById(R.id.mobile_number);
            holder.transferButton = (TextView) view.findViewById(R.id.trans);
            holder.validateButton = (TextView) view.findViewById(R.id.validates);
            holder.deleteButton = (TextView) view.findViewById(R.id.del);
            // Listeners are attached once, when the row is inflated; recycled rows keep them and
            // only their tags change.
            holder.transferButton.setOnClickListener(this);
            holder.validateButton.setOnClickListener(this);
            holder.deleteButton.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (BeneficiaryRowViewHolder) view.getTag();
        }
        try {
            if (beneficiaries.size() > 0) {
                if (beneficiaries != null) {
                    // Each row puts a label before every value, for example "IFSC Code : "
                    // followed by the IFSC string.
                    holder.bankView.setText("Bank : "+beneficiaries.get(position).getBank());
                    holder.nicknameView.setText("Name : "+beneficiaries.get(position).getName());
                    holder.accountNumberView.setText("A/C Number : "+beneficiaries.get(position).getAccount());
                    holder.ifscView.setText("IFSC Code : "+beneficiaries.get(position).getIfsc());
                    holder.mobileView.setText("Mobile No. : "+beneficiaries.get(position).getMobile());
                    // The position is stored on every bind because a recycled button may last have
                    // held another row's position; onClick reads it back from here.
                    holder.transferButton.setTag(Integer.valueOf(position));
                    holder.validateButton.setTag(Integer.valueOf(position));
                    holder.deleteButton.setTag(Integer.valueOf(position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
        return view;
    }

    public final void hideProgress() {
        // Checking isShowing means a repeated call does nothing; showProgress applies the same
        // check the other way round.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void loadBeneficiaries() {
        try {
            // Sends only the API token and format to the token-check URL. No progress dialog is
            // shown for this request, and its reply also goes to onResult.
            if (NetworkUtils.Companion.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.keyApiToken, session.getApiToken());
                params.put(AppConstants.keyFormat, AppConstants.keyJson);
                LoginRequester.getInstance(context).postRequest(listener, AppConstants.verifyTokenUrl, params);
            } else
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Unboxes the Integer stored as the tag in getView.
            final int position = (int) v.getTag();
            int id = v.getId();
            if (id == R.id.trans) {
                // The context must be an Activity, since it is cast to start TransferActivity and
                // set the slide transition; a ClassCastException would land in the catch below.
                Intent intent = new Intent(context, TransferActivity.class);
                // Transfer details are read from AppData.beneficiaryList at the tagged position,
                // while the delete branch reads from this adapter's beneficiaries list.
                intent.putExtra(AppConstants.keyIdEko, AppData.beneficiaryList.get(position).getRecipientId());
                intent.putExtra(AppConstants.keyBankEko, AppData.beneficiaryList.get(position).getBank());
                intent.putExtra(AppConstants.keyAcNameEko, AppData.beneficiaryList.get(position).getName());
                intent.putExtra(AppConstants.keyAcNoEko, AppData.beneficiaryList.get(position).getAccount());
                intent.putExtra(AppConstants.keyIfscEko, AppData.beneficiaryList.get(position).getIfsc());
                intent.putExtra(AppConstants.keyImpsScheduled, AppData.beneficiaryList.get(position).getImpsScheduled());
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (id == R.id.del) {
                // Deletion happens only through the confirm button; the cancel button just closes
                // the dialog.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(context.getResources().getString(R.string.are))
                        .setContentText(context.getResources().getString(R.string.del))
                        .setCancelText(context.getResources().getString(R.string.no))
                        .setConfirmText(context.getResources().getString(R.string.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismissWithAnimation();
                                // position is the final value captured when the row was clicked,
                                // so the recipient id sent belongs to that row.
                                deleteBeneficiary(beneficiaries.get(position).getRecipientId());
                            }
                        }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String result, String msg) {
        try {
            // The progress dialog is dismissed first, whichever reply arrived.
            hideProgress();
            if (result.equals("SUCCESS")) {
                // On "SUCCESS", each callback that is present is asked to refresh with the
                // session.
                if (firstCallback != null)
                    firstCallback.refresh(session, null, "1", "2");
                if (secondCallback != null)
                    secondCallback.refresh(session, null, "1", "2");
            } else if (result.equals("DEL")) {
                // On "DEL", a success dialog shows the server message, and its OK button reopens
                // AddBeneMain.
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getResources().getString(R.string.success))
                        .setContentText(msg)
                        .setConfirmText(context.getResources().getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(context, AddBeneMain.class);
                                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                                // AddBeneMain in the task instead of stacking another copy, and
                                // the current activity is then finished.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                                ((Activity) context).finish();
                            }
                        }).show();
            } else if (result.equals("ERROR")) {
                // On "ERROR", the token check is sent again and its reply comes back through
                // onResult. The message is then shown and both callbacks are refreshed.
                loadBeneficiaries();
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(msg).show();
                if (firstCallback != null)
                    firstCallback.refresh(session, null, "1", "2");
                if (secondCallback != null)
                    secondCallback.refresh(session, null, "1", "2");
            } else {
                // Any other result shows the message as a warning and refreshes both callbacks,
                // the same as "ERROR" but without the token check.
                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context.getString(R.string.oops)).setContentText(msg).show();
                if (firstCallback != null)
                    firstCallback.refresh(session, null, "1", "2");
                if (secondCallback != null)
                    secondCallback.refresh(session, null, "1", "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().log(TAG);
            ErrorReporter.getInstance().recordException(e);
        }
    }

    public static class BeneficiaryHeaderViewHolder {
        public BeneficiaryHeaderViewHolder() {
        }
    }

    public static class BeneficiaryRowViewHolder {
        /**
         * The row views are found once per inflated row; transferButton, validateButton and
         * deleteButton are TextViews used as buttons.
         */
        public TextView bankView, nicknameView, accountNumberView, ifscView, mobileView, transferButton, validateButton, deleteButton;

        public BeneficiaryRowViewHolder() {
        }
    }
}
