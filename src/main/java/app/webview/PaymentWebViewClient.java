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

import jd.SdkInstance;

import kd.PaymentPage;

import md.PageListener;

import nd.PaymentController;

public class PaymentWebViewClient extends WebViewClient implements Serializable {

    public static long startTime;
    public Timer callbackTimer;
    public PaymentPage currentPage;
    public Activity activity;
    public PageListener listener;

    public PaymentWebViewClient(Activity activity) {
        this.activity = activity;
        startTime = System.currentTimeMillis();
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        currentPage = PaymentController.getInstance().getActivePage();
        if (currentPage == null || currentPage.getActivity() == null || currentPage.getActivity().isFinishing()) {
            return;
        }
        if (SdkInstance.getInstance().order == null) {
            return;
        }
        if (SdkInstance.getInstance().order.getRequestParams() != null && !TextUtils.isEmpty((CharSequence) SdkInstance.getInstance().order.getRequestParams().get("CALLBACK_URL"))) {
            // On the callback page, hand the response form value to the registered JS interface.
            if (str.toLowerCase().contains(((String) SdkInstance.getInstance().order.getRequestParams().get("CALLBACK_URL")).toLowerCase())) {
                webView.addJavascriptInterface(((com.paytm.pgsdk.a_2) PaymentController.getInstance().getTransactionHandler()).new b_2(), "HTMLOUT");
                webView.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
            } else if (str.endsWith("/CAS/Response")) {
                webView.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
            }
        }
        if (listener != null) {
            listener.onPageFinished(webView, str);
        }
        callbackTimer = new Timer();
        callbackTimer.schedule(new PageFinishedTask(this, webView, str), 200L);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        if (callbackTimer != null) {
            callbackTimer.cancel();
            callbackTimer = null;
        }
        if (listener != null) {
            listener.onPageStarted(webView, str, bitmap);
        }
        if (currentPage != null) {
            currentPage.onLoadStarted(webView, str);
        }
    }

    @Override
    public synchronized void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (listener != null) {
            listener.onSslError(webView, sslErrorHandler, sslError);
        }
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

    public static PaymentPage getCurrentPage(PaymentWebViewClient paymentWebViewClient) {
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

            @Override
            public void run() {
                if (getCurrentPage(task.outer) != null) {
                    PaymentController.getInstance().getActivePage().onLoadFinished(task.webView, task.url, "");
                }
            }
        }
    }

}
