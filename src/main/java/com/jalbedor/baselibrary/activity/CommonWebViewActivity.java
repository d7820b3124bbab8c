/*
 * Shows one web page full-screen in a WebView built in code; with no "url" extra, getStringExtra
 * returns null and that null goes to loadUrl.
 */
package com.jalbedor.baselibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 网页: loads the "url" extra
 */
public class CommonWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
