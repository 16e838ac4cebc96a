package api;

import android.content.Context;

import org.json.JSONObject;

import network.FormRequester;

// Fetches the company settings and saves them; a success is silent, a failure reports "ERROR".
public class SettingsHandler extends FormRequester {

    public static SettingsHandler instance;

    public SettingsHandler(Context context) {
        super(context);
    }

    public static SettingsHandler getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsHandler(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (!json.getString("statuscode").equals("SUCCESS")) {
            callback.onResult("ERROR", json.getString("status"));
            return;
        }
        store.saveSettings(json.getString("website"), json.getString("contact"), json.getString("email"), json.getString("address"),
                json.getString("hrs"), json.getString("backtext"), json.getString("backimagepath"), json.getString("checkgst"),
                json.getString("forcegst"), json.getString("gstreadonly"), json.getString("allowgstskip"), json.getString("isusername"),
                json.getString("spname"), json.getString("ekoname"), json.getString("clarename"), json.getString("ipaydmrname"),
                json.getString("supportcall"), json.getString("whatsappnumber"));
    }
}
