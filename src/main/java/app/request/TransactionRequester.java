package app.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldelix.model.DMRHistoryBean;

import java.util.ArrayList;
import java.util.List;

import data.AppData;

import network.FormRequester;

// Loads the sender's money transfers into AppData.transactionList: "LIST", or "ELSE" when there are none.
public class TransactionRequester extends FormRequester {

    public static TransactionRequester instance;

    public TransactionRequester(Context context) {
        super(context);
    }

    public static TransactionRequester getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        AppData.transactionList = new Gson().fromJson(response, new TypeToken<List<DMRHistoryBean>>() {}.getType());
        if (AppData.transactionList == null) AppData.transactionList = new ArrayList<>();
        callback.onResult(AppData.transactionList.isEmpty() ? "ELSE" : "LIST", "Load");
    }
}
