package dth;

import android.content.Context;

// DTH heavy refresh at the plan API: the raw answer as ("DTHH", json).
public class DthHeavyRefreshRequest extends DthInfoRequest {

    public DthHeavyRefreshRequest(Context context) {
        super(context);
        tag = "DTHH";
    }

    public static DthHeavyRefreshRequest getInstance(Context context) {
        return new DthHeavyRefreshRequest(context);
    }
}
