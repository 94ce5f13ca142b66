package com.solbeno.reader.utils;

/**
 * The version code of the last run, kept in the preferences.
 */
public class VersionUtils {
    private static final String NAME = "AppSetting";

    public static int getVersion() {
        return PrefsUtils.getInt(NAME, "version", 0);
    }

    public static void setVersion(int version) {
        PrefsUtils.putInt(NAME, "version", version);
    }
}
