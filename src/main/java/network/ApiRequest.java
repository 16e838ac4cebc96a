package network;

import android.content.Context;

// UPI id verification: hands the server's whole answer to the screen as "UPI".
public class ApiRequest extends FormRequester {

    public static ApiRequest instance;

    public ApiRequest(Context context) {
        super(context);
    }

    public static ApiRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) {
        callback.onResult("UPI", response);
    }
}
