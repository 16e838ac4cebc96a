// Stand-in for Paytm's easypay page listener (part of the Paytm PG SDK, not served by the registry).
package easypay.listeners;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebClientListener {
    void OnWcPageStart(WebView webView, String url, Bitmap favicon);

    void OnWcPageFinish(WebView webView, String url);

    void OnWcSslError(WebView webView, SslErrorHandler handler, SslError error);
}
