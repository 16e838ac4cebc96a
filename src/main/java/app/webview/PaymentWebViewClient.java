/*
 * WebView client for a payment page. When a page finishes, it runs a script on the callback page
 * that passes the response form value to a JavaScript interface. It then tells a registered
 * listener at once and the current payment fragment 200 ms later. A page start cancels any pending
 * delayed call, so only a page that stays loaded reaches the fragment. SSL errors go to the
 * listener, and then the handler is cancelled.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import com.paytm.pgsdk.PaytmPGService;

import easypay.actions.EasypayBrowserFragment;

import easypay.listeners.WebClientListener;

import easypay.manager.PaytmAssist;

public class PaymentWebViewClient extends WebViewClient implements Serializable {

    /**
     * Static, so each new instance overwrites the time recorded by the one before.
     */
    public static long startTime;
    public Timer callbackTimer;
    public EasypayBrowserFragment currentPage;
    public Activity activity;
    public WebClientListener listener;

    public PaymentWebViewClient(Activity activity) {
        this.activity = activity;
        startTime = System.currentTimeMillis();
    }

    public void setListener(WebClientListener listener) {
        this.listener = listener;
    }

    /**
     * Stops without notifying anyone when there is no fragment, its activity is missing or
     * finishing, or no order is set. Otherwise the script step runs only when the order has a
     * non-empty CALLBACK_URL. The listener call and the timer follow either way.
     */
    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        currentPage = PaytmAssist.getAssistInstance().getFragment();
        if (currentPage == null || currentPage.getActivity() == null || currentPage.getActivity().isFinishing()) {
            return;
        }
        if (PaytmPGService.getService().mOrder == null) {
            return;
        }
        if (PaytmPGService.getService().mOrder.getRequestParamMap() != null && !TextUtils.isEmpty((CharSequence) PaytmPGService.getService().mOrder.getRequestParamMap().get("CALLBACK_URL"))) {
            // On the callback page, hand the response form value to the registered JS interface.
            if (str.toLowerCase().contains(((String) PaytmPGService.getService().mOrder.getRequestParamMap().get("CALLBACK_URL")).toLowerCase())) {
                // The interface is registered as HTMLOUT before the script calls
                // window.HTMLOUT.processResponse, so these two lines must stay in this order.
                webView.addJavascriptInterface(((com.paytm.pgsdk.PaytmWebView) PaytmAssist.getAssistInstance().getTransactionHandler()).new PaytmJavaScriptInterface(), "HTMLOUT");
                webView.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
            } else if (str.endsWith("/CAS/Response")) {
                webView.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
            }
        }
        if (listener != null) {
            listener.OnWcPageFinish(webView, str);
        }
        // Each finished page schedules its own timer. onPageStarted cancels it, so a quick
        // redirect does not deliver the earlier page's finish to the fragment.
        callbackTimer = new Timer();
        callbackTimer.schedule(new PageFinishedTask(this, webView, str), 200L);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        // Cancelling first stops the previous page's delayed finish from firing after this new
        // page has begun.
        if (callbackTimer != null) {
            callbackTimer.cancel();
            callbackTimer = null;
        }
        if (listener != null) {
            listener.OnWcPageStart(webView, str, bitmap);
        }
        // currentPage is set only in onPageFinished, so it stays null until a page has finished.
        if (currentPage != null) {
            currentPage.onLoadStarted(webView, str);
        }
    }

    @Override
    public synchronized void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (listener != null) {
            listener.OnWcSslError(webView, sslErrorHandler, sslError);
        }
        // The handler is cancelled after the listener has been told, whatever the listener did
        // with it.
        if (sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    /**
     * Static accessors that the nested task uses to reach this client's fields.
     */
    public static EasypayBrowserFragment getCurrentPage(PaymentWebViewClient paymentWebViewClient) {
        return paymentWebViewClient.currentPage;
    }

    public static Activity getActivity(PaymentWebViewClient paymentWebViewClient) {
        return paymentWebViewClient.activity;
    }

    // Runs shortly after a page has finished loading, unless a new page starts first.
    public class PageFinishedTask extends TimerTask {
        public final PaymentWebViewClient outer;
        public final WebView webView;
        public final String url;

        public PageFinishedTask(PaymentWebViewClient paymentWebViewClient, WebView webView, String str) {
            this.outer = paymentWebViewClient;
            this.webView = webView;
            this.url = str;
        }

        /**
         * Runs on the timer's own thread, so it only checks for a fragment and an activity here
         * and posts the fragment call to the UI thread.
         */
        @Override
        public void run() {
            if (getCurrentPage(outer) == null || getActivity(outer) == null) {
                return;
            }
            getActivity(outer).runOnUiThread(new CallbackRunnable(this));
        }

        public class CallbackRunnable implements Runnable {
            public final PageFinishedTask task;

            public CallbackRunnable(PageFinishedTask task) {
                this.task = task;
            }

            /**
             * Reads the fragment again on the UI thread, since it may have changed during the
             * delay. It also requires currentPage to still be set before calling onLoadFinished
             * with an empty third argument.
             */
            @Override
            public void run() {
                EasypayBrowserFragment fragment = PaytmAssist.getAssistInstance().getFragment();
                if (getCurrentPage(task.outer) != null && fragment != null) {
                    fragment.onLoadFinished(task.webView, task.url, "");
                }
            }
        }
    }

}
