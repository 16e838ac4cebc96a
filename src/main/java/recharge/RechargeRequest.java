package recharge;

import android.content.Context;

import com.raldelix.model.RechargeBean;

import org.json.JSONObject;

import java.util.Map;

import listener.RechargeListener;
import listener.ResponseListener;
import network.FormRequester;

// Sends a recharge or bill payment (rechargeUrl) and hands back the server's RechargeBean as ("RECHARGE", status, bean).
public class RechargeRequest extends FormRequester {

    public RechargeListener listener;

    public RechargeRequest(Context context) {
        super(context);
    }

    public static RechargeRequest getInstance(Context context) {
        return new RechargeRequest(context);
    }

    public void serverRequest(final RechargeListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        sendRequest(new ResponseListener() {
            @Override
            public void onResult(String type, String message) {
                listener.onRechargeResult(type, message, null);
            }
        }, url, params);
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        RechargeBean bean = new RechargeBean();
        bean.setStatus(json.getString("status"));
        bean.setRemark(json.optString("remark"));
        bean.setBalance(json.optString("balance"));
        bean.setMn(json.optString("mn"));
        bean.setReqid(json.optString("reqid"));
        bean.setEc(json.optString("ec"));
        bean.setField1(json.optString("field1"));
        listener.onRechargeResult("RECHARGE", bean.getStatus(), bean);
    }
}
