// Plain stand-in for umeng social's UMShareAPI (not served): sign-in answers that the platform is not available.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> profiles = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Test hook: the next sign-in with this platform completes with this profile (uid, name, gender, iconurl). */
    public static void completeNextSignIn(SHARE_MEDIA platform, Map<String, String> profile) {
        profiles.put(platform, profile);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = profiles.remove(platform);
        if (profile != null) {
            listener.onComplete(platform, 2, profile);
        } else {
            listener.onError(platform, 2, new Throwable("未安装" + platform + "客户端"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
