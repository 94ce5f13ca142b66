/*
 * Gives WebActivity a plain WebView with JavaScript turned on and no bridge object, unlike
 * AppWebActivity, for pages under the thirdweb path.
 */
package com.solbeno.reader.core.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 加载H5的Activity
 */
public class ThirdWebActivity extends WebActivity {
    public static final String PATH = "thirdweb";

    @Override
    protected WebView createWebView() {
        WebView webView = new WebView(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        return webView;
    }
}
