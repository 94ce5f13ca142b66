/*
 * Opens WebActivity on a page from the shared BookServer while logged out. It checks that the web
 * view loaded that URL and that the toolbar title is empty. It then calls the JavaScript bridge
 * methods directly and checks that each one starts an activity whose data URI matches the action.
 */
package com.solbeno.reader.core.web;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.core.login.LoginActivity;
import com.solbeno.reader.core.login.TestAccounts;
import com.solbeno.reader.widget.web.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import bookserver.BookServer;

import static com.solbeno.reader.core.login.TestAccounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void showsPageWithJsBridge() {
        TestAccounts.loggedOut();
        String url = BookServer.startShared() + "page/book1001.html";
        WebActivity activity = Robolectric.buildActivity(WebActivity.class,
                new Intent(AppInfo.ACTION_VIEW, WebActivity.buildUri(url))).setup().get();
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        ViewGroup refresh = activity.findViewById(R.id.refresh);
        // The test depends on the web view being the last child of the refresh layout.
        WebView web = (WebView) refresh.getChildAt(refresh.getChildCount() - 1);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());

        // The bridge object is fetched from the shadow under the name MyWebView registers, the
        // same object page scripts would call.
        WebJsBridge bridge = (WebJsBridge) shadow.getJavascriptInterface(MyWebView.BRIDGE_NAME);
        bridge.goDetail("1001");
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().contains("1001"));
        bridge.goSearch("星河");
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().contains("search"));
        // While logged out, the VIP call with a null argument must start the login screen, matched
        // by its exact URI.
        bridge.loginGetVip(null);
        assertEquals(LoginActivity.getLoginUri(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
