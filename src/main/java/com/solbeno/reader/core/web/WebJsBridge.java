/*
 * Methods exposed to page JavaScript through @JavascriptInterface; each one forwards to a screen
 * launcher or message on the BaseView given at construction.
 */
package com.solbeno.reader.core.web;

import android.webkit.JavascriptInterface;

import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.core.book.bookdetail.BookDetailActivity;
import com.solbeno.reader.core.book.search.SearchActivity;
import com.solbeno.reader.core.login.LoginActivity;
import com.solbeno.reader.data.bean.LocalUserInfo;

public class WebJsBridge {
    private BaseView launcher;

    public WebJsBridge(BaseView launcher) {
        this.launcher = launcher;
    }

    @JavascriptInterface
    public void goDetail(Object id) {
        BookDetailActivity.start(launcher, String.valueOf(id));
    }

    @JavascriptInterface
    public void loginGetVip(Object id) {
        if (!LocalUserInfo.userInfo().isLogin()) {
            LoginActivity.launch(launcher);
        } else {
            launcher.showMessage("您已登录,请至会员中心查看!");
        }
    }

    @JavascriptInterface
    public void goSearch(Object title) {
        SearchActivity.start(launcher, String.valueOf(title));
    }
}
