// Stand-in for the Eko AePS gateway screen (in.co.eko.ekopay, Eko's vendor library, not served by the registry; the real
// one drives a fingerprint device, which this host has not). It reads the 10 strings of its Bundle and answers with an
// Intent holding a JSON "result": RESULT_CANCELED naming the first missing one, else RESULT_OK, the gateway opened for
// the user and closed without a transaction.
package in.co.eko.ekopay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class EkoPayActivity extends Activity {

    public static final String[] KEYS = {"environment", "product", "secret_key_timestamp", "secret_key", "developer_key",
            "initiator_id", "callback_url", "user_code", "initiator_logo_url", "partner_name"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        JSONObject result = new JSONObject();
        try {
            for (String key : KEYS) {
                String value = extras == null ? null : extras.getString(key);
                if (value == null || value.isEmpty()) {
                    result.put("status", "FAILED").put("message", "Missing " + key);
                    setResult(RESULT_CANCELED, new Intent().putExtra("result", result.toString()));
                    finish();
                    return;
                }
            }
            result.put("status", "CLOSED").put("message", "No transaction").put("user_code", extras.getString("user_code"))
                    .put("initiator_id", extras.getString("initiator_id"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
        TextView text = new TextView(this);
        text.setText(extras.getString("partner_name") + " AePS: " + extras.getString("product"));
        setContentView(text);
    }
}
