/*
 * Reads and writes one app-wide flag, "guide", under the AppSetting store; when nothing is stored
 * it reads as true.
 */
package com.solbeno.reader.data.bean;

import com.solbeno.reader.utils.PrefsUtils;

public class AppSetting {

    private static final String NAME = "AppSetting"; //App的配置

    public static boolean getGuide() {
        //第一次启动默认是true
        return PrefsUtils.getBoolean(NAME, "guide", true);
    }

    public static void setGuide(boolean guide) {
        PrefsUtils.putBoolean(NAME, "guide", guide);
    }

}
