/*
 * Opens a fixed web portal inside a WebView titled as a login page, with JavaScript, DOM storage
 * and pinch zoom turned on. PanWebViewClient ties page loading to a progress dialog that cannot be
 * cancelled, showing it when a page starts and hiding it when it finishes. Load errors appear as
 * toasts, and link navigation stays inside the view while a connection exists.
 */
package com.raldelix.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.raldelix.R;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import app.session.SessionStore;

import app.smslink.AppConstants;
import app.smslink.NetworkUtils;

public class PanWebActivity extends AppCompatActivity {

	public Context context;
	public ProgressDialog progressDialog;
	public SessionStore prefs;
	public Toolbar toolbar;
	public WebView webView;

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	public final void hideProgress() {
		// The guard keeps this safe to call when the dialog is already gone.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public final void showProgress() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_policy);

		context = this;
		prefs = new SessionStore(getApplicationContext());
		progressDialog = new ProgressDialog(context);
		// Not cancelable, so once a page starts loading only onPageFinished closes it.
		progressDialog.setCancelable(false);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("PSA Login");
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		webView = (WebView) findViewById(R.id.content);
		WebSettings webSettings = webView.getSettings();

		webSettings.setDomStorageEnabled(true);
		// Overview mode together with a wide viewport scales desktop pages to the screen width;
		// zooming works by pinch, with the on-screen zoom buttons hidden.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		//this line enables the javascript to take execution
		webSettings.setJavaScriptEnabled(true);

		//set web view client
		webView.setWebViewClient(new PanWebViewClient());

		// load the url of the website in a web view
		webView.loadUrl("https://www.psaonline.utiitsl.com/psaonline");

	}

	public class PanWebViewClient extends WebViewClient {

		public PanWebViewClient() {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			PanWebActivity.this.hideProgress();
		}

		@Override
		public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each page start resets the message and shows the dialog; showProgress does nothing
			// when the dialog is already visible.
			PanWebActivity.this.progressDialog
					.setMessage(AppConstants.msgPleaseWait);
			PanWebActivity.this.showProgress();
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode,
                                    String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description,
					failingUrl);
			// Error code -2 gets a no-connection toast; any other code is shown as its raw number.
			if (errorCode == -2) {
				Toast.makeText(PanWebActivity.this.getApplicationContext(), "No Internet Connection",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(PanWebActivity.this.getApplicationContext(), String.valueOf(errorCode),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// While connected, the URL is loaded into this same view so navigation stays inside
			// the app; when offline it shows a toast and returns true, which cancels the
			// navigation.
			if (NetworkUtils.Companion.isConnected(PanWebActivity.this.getApplicationContext())) {
				view.loadUrl(url);
				return false;
			}
			Toast.makeText(PanWebActivity.this.getApplicationContext(), "No Internet!",
					Toast.LENGTH_SHORT).show();
			return true;
		}
	}
}
