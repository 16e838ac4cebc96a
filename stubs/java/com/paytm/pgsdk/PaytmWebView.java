// Stand-in for the Paytm PG SDK (not served by the registry): its payment WebView and the JavaScript interface the
// callback page reports to (the stand-in shows no payment page, so nothing reports to it).
package com.paytm.pgsdk;

import android.content.Context;
import android.webkit.WebView;

public class PaytmWebView extends WebView {

    public PaytmWebView(Context context) {
        super(context);
    }

    public class PaytmJavaScriptInterface {
    }
}
