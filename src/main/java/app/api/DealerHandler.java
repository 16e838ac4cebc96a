package app.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldelix.model.UserListBean;

import java.util.List;

import data.AppData;
import network.FormRequester;

// The dealers (FOS) of the users call into AppData.userBeans for the user list's filter: "FOSUSER", or "ELSE" when none.
public class DealerHandler extends FormRequester {

    public static DealerHandler instance;

    public DealerHandler(Context context) {
        super(context);
    }

    public static DealerHandler getInstance(Context context) {
        if (instance == null) {
            instance = new DealerHandler(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        if (response.equals("null") || response.equals("") || response.equals("[]")) {
            callback.onResult("ELSE", "No Record Found!");
            return;
        }
        AppData.userBeans = new Gson().fromJson(response, new TypeToken<List<UserListBean>>() {}.getType());
        callback.onResult("FOSUSER", "Load");
    }
}
