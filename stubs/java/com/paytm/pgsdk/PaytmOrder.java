// Stand-in for the Paytm PG SDK (not served by the registry): the order parameters the merchant server signed.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    public final Map<String, String> requestParams;

    public PaytmOrder(HashMap<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public Map<String, String> getRequestParamMap() {
        return requestParams;
    }
}
