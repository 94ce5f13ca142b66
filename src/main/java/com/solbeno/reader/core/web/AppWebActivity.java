/*
 * Gives WebActivity a MyWebView that exposes a WebJsBridge to page JavaScript, for pages reached
 * through the appweb path.
 */
package com.solbeno.reader.core.web;

import android.webkit.WebView;

import com.solbeno.reader.widget.web.MyWebView;

public class AppWebActivity extends WebActivity {
    public static final String PATH = "appweb";

    @Override
    protected WebView createWebView() {
        MyWebView webView = new MyWebView(this);
        webView.addJsInterface(new WebJsBridge(this), null);
        return webView;
    }
}
