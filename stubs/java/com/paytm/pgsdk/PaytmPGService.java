// Stand-in for the Paytm PG SDK (com.paytm.pgsdk, not served by the registry): the members the app calls. It opens no
// payment page and takes no money: every transaction ends cancelled (not paid), unless a test's own call sets the
// status the gateway reports for the next one (nextStatus).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    public static PaytmPGService service;
    // The STATUS the gateway reports for the next transaction (e.g. "TXN_SUCCESS"), set by a test; null = cancelled.
    public static String nextStatus;
    public PaytmOrder mOrder;

    public static synchronized PaytmPGService getService() {
        if (service == null) {
            service = new PaytmPGService();
        }
        return service;
    }

    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        mOrder = order;
    }

    // Ends the transaction on the main thread, as the SDK does when its payment screen closes.
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final String status = nextStatus;
        nextStatus = null;
        final Bundle response = new Bundle();
        response.putString("ORDERID", mOrder.getRequestParamMap().get("ORDER_ID"));
        response.putString("TXNAMOUNT", mOrder.getRequestParamMap().get("TXN_AMOUNT"));
        response.putString("STATUS", status == null ? "TXN_FAILURE" : status);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status != null) {
                    callback.onTransactionResponse(response);
                } else {
                    callback.onTransactionCancel("Transaction cancelled by user", response);
                }
            }
        });
    }
}
