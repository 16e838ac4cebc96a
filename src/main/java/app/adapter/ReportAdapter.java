package app.adapter;

import android.content.Context;

import com.raldelix.model.FundReceivedBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiRequestManager;
import app.smslink.AppConstants;
import data.AppData;
import listener.HistoryCallback;

// The fund transfer statement: FundTransferAdapter's rows (the other user is the receiver), paged from the transfer
// statement (mode "main"/"dmr").
public class ReportAdapter extends FundTransferAdapter {

    public ReportAdapter(Context context, List<FundReceivedBean> items, HistoryCallback listener, String date1, String date2, String mode) {
        super(context, items, listener, date1, date2, mode);
    }

    @Override
    public void onBindViewHolder(FundTransferViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.firstNameView.setText("Transfer To");
    }

    @Override
    public void fetchFundTransfers(String offset, String pageSize, String dateStart, String dateEnd) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.keyApiToken, preferenceStore.getApiToken());
        params.put(AppConstants.keyOffset, offset);
        params.put(AppConstants.keyRows, pageSize);
        params.put(AppConstants.keyDate1, dateStart);
        params.put(AppConstants.keyDate2, dateEnd);
        params.put(AppConstants.keyFormat, AppConstants.keyJson);
        ApiRequestManager.getInstance(context).sendRequest(selfListener,
                filterValue3.equals("dmr") ? AppConstants.fundTransferStatementDmrUrl : AppConstants.fundTransferStatementUrl, params);
    }

    @Override
    public void onResult(String resultCode, String resultMsg) {
        if (resultCode.equals("FUND")) {
            items.addAll(AppData.dataSource);
            AppConstants.flagAlwaysOn = AppData.dataSource.size() >= AppConstants.loadMoreThreshold;
            notifyDataSetChanged();
        } else {
            super.onResult(resultCode, resultMsg);
        }
    }
}
