// Stand-in for Paytm's easypay assist page (part of the Paytm PG SDK, not served by the registry): the members the app calls.
package easypay.actions;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class EasypayBrowserFragment extends Fragment {

    public void onLoadStarted(WebView webView, String url) {
    }

    public void onLoadFinished(WebView webView, String url, String data) {
    }
}
