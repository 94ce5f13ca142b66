/*
 * Rewrites every request sent through RetrofitClient's client. It adds common query parameters and
 * a signature based on the current millisecond timestamp, computed as the MD5 of that timestamp
 * followed by SIGN_KEY. The timestamp is sent alongside the signature so the server can recompute
 * it. For a logged-in user, the stored nickid replaces any nickid the caller passed. On every path
 * except the password-change one, the caller's password query is also dropped and the stored
 * password is sent as a header instead.
 */
package com.solbeno.reader.data.api.net;

import android.support.annotation.NonNull;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.data.api.UserApi;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.utils.Md5Utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 安全过滤, 添加签名校验和公共参数
 */
public class SignInterceptor implements Interceptor {
    private static final String TAG = "CommonInterceptor";

    //秘钥
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // 旧的请求
        Request oldRequest = chain.request();
        //签名时间戳
        final long reqTimeStamp = System.currentTimeMillis();
        // 待签名的字符串  时间戳+秘钥
        String originParams = reqTimeStamp + SIGN_KEY;
        // md5加密参数得到签名sign
        String reqSign = Md5Utils.md5(originParams);

        // 创建新的url请求
        HttpUrl.Builder oldBuilder = oldRequest.url().newBuilder();
        // addQueryParameter appends, so a name already present in the request would appear twice.
        // nickid below uses setQueryParameter instead, which replaces the value that each UserApi
        // method passes.
        oldBuilder.addQueryParameter("cfrom", "android")
                .addQueryParameter("channel", AppInfo.getChannel())
                .addQueryParameter("apiver", AppInfo.getVersionName())
                .addQueryParameter("reqtimestamp", String.valueOf(reqTimeStamp))
                .addQueryParameter("reqsign", reqSign);
        Request.Builder requestBuilder = oldRequest.newBuilder();
        // 登录之后加昵称id和密码
        if (LocalUserInfo.userInfo().isLogin()) {
            oldBuilder.setQueryParameter("nickid", LocalUserInfo.userInfo().getNickId());
            // 修改密码的接口自己传入密码，所以此接口例外，不追加登录密码
            if (needsPassword(oldRequest.url())) {
                // The password goes in a header, never in the URL.
                oldBuilder.removeAllQueryParameters("password");
                requestBuilder.header("password", LocalUserInfo.userInfo().getPassword());
            }
        }
        HttpUrl newUrl = oldBuilder.build();
        // 请求
        Request newRequest = requestBuilder.url(newUrl).build();
        return chain.proceed(newRequest);
    }

    private boolean needsPassword(HttpUrl url) {
        // encodedPathSegments lists each path piece. For a request ending in alertPwd.php, the
        // last segment equals ALERT_PWD_PATH and this returns false. Every other endpoint returns
        // true.
        return !url.encodedPathSegments().contains(UserApi.ALERT_PWD_PATH);
    }
}
