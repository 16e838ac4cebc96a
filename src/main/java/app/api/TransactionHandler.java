package app.api;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raldelix.model.TransactionBean;

import java.util.List;

import data.AppData;
import network.FormRequester;

// Searches the user's transactions by number (transactionSearchUrl) into AppData.transactions.
public class TransactionHandler extends FormRequester {

    public static TransactionHandler instance;

    public TransactionHandler(Context context) {
        super(context);
    }

    public static TransactionHandler getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionHandler(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        if (response.equals("null") || response.equals("") || response.equals("[]")) {
            callback.onResult("ELSE", "No Record Found!");
            return;
        }
        List<TransactionBean> found = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(response, new TypeToken<List<TransactionBean>>() {}.getType());
        AppData.transactions = found;
        callback.onResult("TRANS", "Load");
    }
}
