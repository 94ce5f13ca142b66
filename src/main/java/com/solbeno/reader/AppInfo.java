/*
 * Holds app-wide constants and lazily cached values that are read through MyApp.getInstance(), so
 * MyApp.onCreate must have run before any getter here is called. Each getter fills a static field
 * on first use and returns the cached value after that. The cached values are the version name and
 * code from PackageManager, the distribution channel from ChannelReaderUtil, and a default UMWeb
 * share payload. getVerifyCode combines the channel and version name with a timestamp signature to
 * build the URL for requesting a phone verification code. It only builds the URL and sends
 * nothing.
 */
package com.solbeno.reader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;
import com.solbeno.reader.data.bean.remote.ShareBook;
import com.solbeno.reader.utils.Md5Utils;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import okhttp3.HttpUrl;

public class AppInfo {

    public static final String ACTION_VIEW = "com.solbeno.reader.action.VIEW";
    public static final String APP_SCHEME = "myapp";
    public static final String APP_HOST = "reader.app";

    public static final String WEB_BASE_URL = System.getProperty("reader.server", "http://www.bookservice.example/") + "zf/";

    public static final String SERVICE_AGREEMENT_URL = "http://yd.bookservice.example/huodong/serviceagreement.html";
    public static final String COMMON_PROBLEM_URL = "http://yd.bookservice.example/huodong/commonproblem.html";
    public static final String DOWNLOAD_URL = "http://yue.bookservice.example/xiazai/download1.html";
    public static final String MEMBERSHIP_URL = "http://www.bookapp.example/help/membership.html";

    public static final float SCALE = 0.75F;
    public static final int MAX_ITEMS = 10;


    /**
     * Built on the first getShareWeb() call and returned as the same object on every later call,
     * so a change a caller makes through its setters is seen by all later callers.
     */
    private static UMWeb shareWeb;

    private static String versionName;
    private static int versionCode;
    private static String channel;

    public static UMWeb getShareWeb() {
        if (shareWeb != null) {
            return shareWeb;
        }
        UMImage image = new UMImage(MyApp.getInstance(), "http://203.0.113.10:8031/picture/advertPicture/201811280102.png");
        shareWeb = new UMWeb(DOWNLOAD_URL);
        shareWeb.setTitle("书香小站");//标题
        shareWeb.setThumb(image);  //缩略图
        shareWeb.setDescription("书迷必备追书神器，海量藏书想看就看");//描述
        return shareWeb;
    }

    /**
     * Builds a fresh, uncached UMWeb on each call from the book's cover, share URL and name, with
     * the name also embedded in the description.
     */
    public static UMWeb getShareWeb(ShareBook book) {
        UMImage image = new UMImage(MyApp.getInstance(), book.getCover());
        UMWeb web = new UMWeb(book.getShareUrl());
        web.setTitle(book.getName());//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我在用【书香小站】看《"+book.getName()+"》，快和我一起享受文字的魅力");//描述
        return web;
    }

    /**
     * Cached after the first lookup, and a missing package falls back to "1.0". If the package is
     * found but its versionName is null, the field stays null and the lookup repeats on the next
     * call.
     */
    public static String getVersionName() {
        if (versionName == null) {
            PackageManager packageManager = MyApp.getInstance().getPackageManager();
            try {
                versionName = packageManager.getPackageInfo(MyApp.getInstance().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "1.0";
            }
        }
        return versionName;
    }

    /**
     * Uses 0 as the not-yet-loaded marker, so a package whose versionCode really is 0 is looked up
     * on every call. A missing package caches 100 instead.
     */
    public static int getVersionCode() {
        if (versionCode == 0) {
            PackageManager packageManager = MyApp.getInstance().getPackageManager();
            try {
                versionCode = packageManager.getPackageInfo(MyApp.getInstance().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                versionCode = 100;
            }
        }
        return versionCode;
    }

    public static String getChannel() {
        // An empty or null channel from ChannelReaderUtil.getChannel becomes "novelad" and is cached. This method never
        // returns null or empty.
        if (channel == null) {
            channel = ChannelReaderUtil.getChannel(MyApp.getInstance());
            if(TextUtils.isEmpty(channel)){
                channel = "novelad";
            }
        }
        return channel;
    }

    // null when the key is missing, "unkown" when the package cannot be found
    private static String getMetaData(String key) {
        String value = "unkown";
        try {
            PackageManager pm = MyApp.getInstance().getPackageManager();
            if(pm != null){
                ApplicationInfo ai = pm.getApplicationInfo(MyApp.getInstance().getPackageName(),PackageManager.GET_META_DATA);
                if(ai != null && ai.metaData != null){
                    return ai.metaData.getString(key);
                }
            }
            value = null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    /**
     * Returns the getCodeByPhone.php URL as a string, and HttpUrl's builder percent-encodes each
     * query value. HttpUrl.parse returns null for a base that is not a valid http or https URL,
     * which makes the newBuilder call throw.
     */
    public static String getVerifyCode(String phone){
        long timestamp = System.currentTimeMillis();
        String key = "YOUR_API_KEY";
        // The signature is the MD5 of the timestamp's decimal digits followed by the key; for a
        // timestamp of 1234 the input is "1234" plus the key. The same timestamp is sent as
        // reqtimestamp.
        String token = Md5Utils.md5(timestamp + key);

        return HttpUrl.parse(WEB_BASE_URL+"getCodeByPhone.php")
                .newBuilder()
                .addQueryParameter("cfrom","android")
                .addQueryParameter("channel",getChannel())
                .addQueryParameter("apiver",getVersionName())
                .addQueryParameter("reqtimestamp",String.valueOf(timestamp))
                .addQueryParameter("reqsign",token)
                .addQueryParameter("phone",phone)
                .build()
                .toString();
    }

}
