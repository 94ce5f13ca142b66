package com.solbeno.reader.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics through umeng's MobclickAgent: session, events, pages and the signed-in profile.
 */
public class AnalyticsUtils {

    public static void init(Context context) {
        // umeng's own setup (UMConfigure) lives in umeng common, which the build does not hold.
    }

    public static void resumeStatistics(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void pauseStatistics(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void trackEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void trackEventWithLabel(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void trackPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void trackPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void signInProfile(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void signOffProfile(String userId) {
        MobclickAgent.onProfileSignOff();
    }
}
