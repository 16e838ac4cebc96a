package listener;

import com.raldelix.model.RechargeBean;

// Receives the answer of a recharge or bill payment: ("RECHARGE", status, bean), or ("ERROR", message, null).
public interface RechargeListener {
    void onRechargeResult(String type, String message, RechargeBean bean);
}
