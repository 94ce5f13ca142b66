package com.solbeno.reader.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that the app's pages talk to through a JavaScript bridge object.
 */
public class MyWebView extends WebView {
    /** The bridge's name in the page's window when the caller gives none. */
    public static final String BRIDGE_NAME = "android";

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void addJsInterface(Object bridge, String name) {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(bridge, name != null ? name : BRIDGE_NAME);
    }
}
