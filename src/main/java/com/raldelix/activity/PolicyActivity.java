package com.raldelix.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelix.R;

import app.smslink.AppConstants;

// A policy page of the company's site: keyTitle is the title, keyType the page's URL.
public class PolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        setTitle(getIntent().getStringExtra(AppConstants.keyTitle));
        WebView webView = findViewById(R.id.content);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(AppConstants.keyType));
    }
}
