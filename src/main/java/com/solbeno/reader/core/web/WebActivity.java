/*
 * Shows a web page in a WebView placed inside a pull-to-refresh layout, under a toolbar title and
 * a progress bar. The URL, title and toolbar text size come either from the query of the intent's
 * data URI, as built by buildUri, or from intent extras that use the same keys. A title passed in
 * by the caller is kept, and the page's own title fills the toolbar only while it is still empty.
 * Back navigation walks the WebView history before it leaves the activity, and onDestroy detaches
 * and tears down the WebView.
 */
package com.solbeno.reader.core.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.widget.AutoSwipeRefreshLayout;
import com.solbeno.reader.widget.web.MyWebView;

/**
 * 用于展示broswer的页面
 * 页面加载完成后 不获取标题 使用传递过来的标题  否则使用当前web内容的标题
 */
public class WebActivity extends BaseActivity {
    /**
     * The path segment written by buildUri; the three keys below serve both as URI query names and
     * as intent extra names.
     */
    public static final String PATH_WEB = "web";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT_SIZE = "textSize";
    /**
     * Set once in onCreate and read again by the refresh listener; when it is null, no page is
     * ever loaded.
     */
    private String url;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.refresh)
    AutoSwipeRefreshLayout refresh;
    /**
     * Not injected like the fields above: onCreate creates it through createWebView and adds it to
     * the refresh layout.
     */
    WebView web;

    /**
     * Converts content height to pixels by floor(contentHeight * scale) and allows a 10 pixel
     * tolerance; e.g. contentHeight 1000 at scale 2.0 gives 2000, and with a measured height of
     * 800 and scrollY 1195, 1995 >= 1990 returns true.
     */
    private boolean isScrolledToBottom() {
        int webViewContentHeight = (int) Math.floor(web.getContentHeight() * web.getScale());
        int webViewCurrentHeight = web.getMeasuredHeight();

        if (web.getScrollY() + webViewCurrentHeight >= webViewContentHeight - 10) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A data URI is present when the activity was started through the ACTION_VIEW intent from
        // startWebActivity; otherwise the same values are read from extras.
        if (getIntent().getData() != null) {
            url = getIntent().getData().getQueryParameter(EXTRA_URL);
            String title = getIntent().getData().getQueryParameter(EXTRA_TITLE);
            // buildUri always writes this parameter, as 0 when no size is given, and 0 keeps the
            // layout's own size and typeface.
            int text_size = Integer.parseInt(getIntent().getData().getQueryParameter(EXTRA_TEXT_SIZE));
            if (!TextUtils.isEmpty(title)) {
                toolbar_title.setText(title);
            }
            // A non-zero size also resets the title to the normal, non-bold style.
            if (text_size != 0) {
                toolbar_title.setTextSize(text_size);
                toolbar_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else {
            url = getIntent().getStringExtra(EXTRA_URL);
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            int text_size = Integer.parseInt(getIntent().getStringExtra(EXTRA_TEXT_SIZE));
            if (!TextUtils.isEmpty(title)) {
                toolbar_title.setText(title);
            }
            if (text_size != 0) {
                toolbar_title.setTextSize(text_size);
                toolbar_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // The swipe gesture is turned off; the listener still reloads url whenever a refresh is
        // triggered.
        refresh.setEnabled(false);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (url != null) web.loadUrl(url);
            }
        });

        // The clients are attached only after creation, and the view becomes the refresh layout's
        // child so it can host the refresh indicator.
        web = createWebView();
        refresh.addView(web);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Applies the page title only when the toolbar is still empty, so a caller's title
                // set above takes precedence.
                if (TextUtils.isEmpty(toolbar_title.getText()) && !TextUtils.isEmpty(title)) {
                    toolbar_title.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pb.setProgress(newProgress);
            }
        });

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start resets and shows the bar; onPageFinished hides it again and
                // stops any running refresh indicator.
                pb.setProgress(0);
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pb.setProgress(100);
                pb.setVisibility(View.GONE);
                refresh.setRefreshing(false);
            }
        });
        if (url != null) {
            web.loadUrl(url);
        }
    }

    /**
     * Protected so subclasses can supply a different WebView; the attached WebJsBridge lets page
     * scripts open book detail, login or search screens.
     */
    protected WebView createWebView() {
        MyWebView webView = new MyWebView(this);
        webView.addJsInterface(new WebJsBridge(this), null);
        return webView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * The toolbar's navigation button shares the back logic, so it also steps back through page
     * history first.
     */
    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the view from its parent before it stops loading, disables JavaScript, clears
        // history and destroys it; super runs last.
        if (web != null) {
            ViewParent parent = web.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web);
            }

            web.stopLoading();
            web.getSettings().setJavaScriptEnabled(false);
            web.clearHistory();
            web.clearView();
            web.removeAllViews();
            web.destroy();
        }
        super.onDestroy();
    }

    @NonNull
    public static Uri buildUri(String url) {
        return buildUri(url, null);
    }

    @NonNull
    public static Uri buildUri(String url, String title) {
        return buildUri(url, title, 0);
    }

    @NonNull
    public static Uri buildUri(String url, String title, int textSize) {
        return new Uri.Builder().scheme(AppInfo.APP_SCHEME).authority(AppInfo.APP_HOST).path(PATH_WEB).appendQueryParameter(EXTRA_URL, url).appendQueryParameter(EXTRA_TITLE, title == null ? "" : title).appendQueryParameter(EXTRA_TEXT_SIZE, String.valueOf(textSize)).build();
    }

    /**
     * Each overload wraps the built URI in an ACTION_VIEW intent and hands it to
     * BaseView.startIntent.
     */
    public static void startWebActivity(BaseView baseView, String url) {
        baseView.startIntent(new Intent(AppInfo.ACTION_VIEW, buildUri(url)));
    }

    public static void startWebActivity(BaseView baseView, String url, String title) {
        baseView.startIntent(new Intent(AppInfo.ACTION_VIEW, buildUri(url, title)));
    }

    public static void startWebActivity(BaseView baseView, String url, String title, int textSize) {
        baseView.startIntent(new Intent(AppInfo.ACTION_VIEW, buildUri(url, title, textSize)));
    }
}
