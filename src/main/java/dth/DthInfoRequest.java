package dth;

import android.content.Context;

import network.FormRequester;

// DTH customer info from the plan API (URL built by DthActivity): the raw answer as ("SUCCESS", json).
public class DthInfoRequest extends FormRequester {

    public String tag = "SUCCESS";

    public DthInfoRequest(Context context) {
        super(context);
    }

    public static DthInfoRequest getInstance(Context context) {
        return new DthInfoRequest(context);
    }

    @Override
    public void handle(String response) {
        callback.onResult(tag, response);
    }
}
