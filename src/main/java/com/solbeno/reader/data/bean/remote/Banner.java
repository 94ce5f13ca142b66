package com.solbeno.reader.data.bean.remote;

import android.net.Uri;
import android.text.TextUtils;

/**
 * A picture with an optional route (myapp://reader.app/...); the route is kept as text.
 */
public class Banner {
    private String cover;
    private String route;

    public String getCover() {
        return cover;
    }

    public Uri getRoute() {
        return TextUtils.isEmpty(route) ? null : Uri.parse(route);
    }
}
