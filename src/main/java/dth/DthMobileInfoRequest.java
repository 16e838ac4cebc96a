package dth;

import android.content.Context;

// The DTH customer ids registered to a mobile number (dthCustomerInfoUrl): the raw answer as ("DTH_MOB", json).
public class DthMobileInfoRequest extends DthInfoRequest {

    public DthMobileInfoRequest(Context context) {
        super(context);
        tag = "DTH_MOB";
    }

    public static DthMobileInfoRequest getInstance(Context context) {
        return new DthMobileInfoRequest(context);
    }
}
