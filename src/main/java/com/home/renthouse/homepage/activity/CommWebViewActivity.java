/*
 * Shows a web page passed by Intent extra inside a WebView with JavaScript enabled. Back steps
 * through the page history first and leaves the activity only when there is nothing to go back to.
 */
package com.home.renthouse.homepage.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.home.renthouse.R;
import com.home.renthouse.base.BaseActivity;

/**
 * 通用网页：标题取extra "title"，加载extra "linkurl"
 */
public class CommWebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.layout.comm_webview);
        setTitleContent();
        mWebView = (WebView) findViewById(R.id.comm_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("linkurl"));
    }

    /**
     * 返回键先在网页历史中后退
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
