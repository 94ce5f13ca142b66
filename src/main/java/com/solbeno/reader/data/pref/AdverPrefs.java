/*
 * Stores the ad-related gender and two Adver objects under the com.solbeno.reader store. Each
 * Adver is saved as a Gson JSON string and read back into an Adver. getInstance returns one shared
 * object, but the public constructor also allows separate instances, each with its own Gson.
 */
package com.solbeno.reader.data.pref;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solbeno.reader.data.bean.remote.Adver;
import com.solbeno.reader.utils.PrefsUtils;

/**
 * 广告设置类
 *
 */

public class AdverPrefs {
    private static final String PREF_NAME = "com.solbeno.reader";
    private Gson gson;

    private static final AdverPrefs INSTANCE = new AdverPrefs();

    public static AdverPrefs getInstance() {
        return INSTANCE;
    }

    public AdverPrefs() {
        gson = new Gson();
    }

    /**
     * true is stored as 0 and false as 1. With getGender defaulting to 0, an unset value reads the
     * same as isMan true.
     */
    public void setGender(boolean isMan) {
        PrefsUtils.putInt(PREF_NAME, "gender", isMan ? 0 : 1);
    }

    /**
     * 0是男性，1是女性
     */
    public int getGender() {
        return PrefsUtils.getInt(PREF_NAME, "gender", 0);
    }

    public void setSplashAdver(Adver splashAdver) {
        // The Adver is serialized with Gson. An empty result clears the key by storing null, so
        // the getter returns null.
        String json = gson.toJson(splashAdver);
        if (!TextUtils.isEmpty(json)) {
            PrefsUtils.putString(PREF_NAME, "SplashAdver", json);
        } else {
            PrefsUtils.putString(PREF_NAME, "SplashAdver", null);
        }
    }

    @Nullable
    public Adver getSplashAdver() {
        String json = PrefsUtils.getString(PREF_NAME, "SplashAdver", null);
        // A missing or empty string returns null without calling Gson; otherwise the JSON is
        // parsed back into an Adver.
        return !TextUtils.isEmpty(json) ? gson.fromJson(json, Adver.class) : null;
    }

    public void setDialogAdver(Adver dialogAdver) {
        // Same save pattern as setSplashAdver, under the "DialogAdver" key.
        String json = gson.toJson(dialogAdver);
        if (!TextUtils.isEmpty(json)) {
            PrefsUtils.putString(PREF_NAME, "DialogAdver", json);
        } else {
            PrefsUtils.putString(PREF_NAME, "DialogAdver", null);
        }
    }

    @Nullable
    public Adver getDialogAdver() {
        String json = PrefsUtils.getString(PREF_NAME, "DialogAdver", null);
        // Mirrors getSplashAdver for the "DialogAdver" key.
        return !TextUtils.isEmpty(json) ? gson.fromJson(json, Adver.class) : null;
    }

}
