/*
 * Holds reader display preferences: mode, brightness, page-turn animation, background and text
 * colors, text size and a first-use flag. setting() builds a new object from stored values on each
 * call, and every setter writes through to the PageSetting store. Separate instances share that
 * storage but not their in-memory fields. Night mode overrides the shown background with a fixed
 * night color and leaves the stored background unchanged. Setting a background while in night mode
 * switches back to the default mode.
 */
package com.solbeno.reader.data.bean;

import android.graphics.Color;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.RestrictTo;
import android.support.v4.content.ContextCompat;

import com.solbeno.reader.MyApp;
import com.solbeno.reader.R;
import com.solbeno.reader.utils.PrefsUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/*
    阅读设置
 */
public class PageSetting {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_NIGHT = 1;
    public static final int MODE_EYECARE = 2;
    private static final String NAME = "PageSetting";

    /**
     * SOURCE retention means the Mode check is compile-time only; any int can still be passed at
     * runtime.
     */
    @IntDef({MODE_DEFAULT, MODE_NIGHT, MODE_EYECARE})
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    private boolean first;
    @Mode
    private int mode;
    private int brightness;
    private int anim;
    private int textSize;
    private int bgColor;
    private int textColor;

    /**
     * Not cached: each call reads storage again, so a caller holding an older instance does not
     * see changes made through another.
     */
    public static PageSetting setting() {
        PageSetting setting = new PageSetting();
        //阅读模式,默认模式
        setting.mode = PrefsUtils.getInt(NAME, "mode", MODE_DEFAULT);
        // The default is evaluated before the stored value is read. If the system brightness
        // setting is missing, the exception skips the whole lookup, and 123 is used even when a
        // brightness was stored.
        int brightness = 123;
        try {
            brightness = PrefsUtils.getInt(
                    NAME,
                    "brightness",
                    Settings.System.getInt(MyApp.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        } catch (Settings.SettingNotFoundException e) {
        }
        setting.brightness = brightness;
        //翻页方式
        setting.anim = PrefsUtils.getInt(NAME, "anim", 0);
        //判断夜间模式的背景颜色
        if (setting.mode == MODE_NIGHT) {
            // In night mode the stored bgColor key is ignored; it stays available for
            // getPreferencesBgColor and for leaving night mode.
            setting.bgColor = ContextCompat.getColor(MyApp.getInstance(), R.color.setting_bgcolor_night);
        } else {
            setting.bgColor = PrefsUtils.getInt(NAME, "bgColor", ContextCompat.getColor(MyApp.getInstance(), R.color.setting_bgcolor0));
        }
        //文字颜色
        setting.textColor = PrefsUtils.getInt(NAME, "textColor", Color.parseColor("#545455"));
        //文字一开始的默认大小
        setting.textSize = PrefsUtils.getInt(NAME, "textSize", 20);
        //第一次使用设置
        setting.first = PrefsUtils.getBoolean(NAME, "first", true);
        return setting;
    }

    @Mode
    public int getMode() {
        return mode;
    }

    /**
     * 设置模式
     */
    public void setMode(@Mode int mode) {
        this.mode = mode;
        PrefsUtils.putInt(NAME, "mode", mode);
        // Leaving night mode re-reads the stored background, so the day color chosen before
        // entering night mode comes back.
        if (this.mode == MODE_NIGHT) {
            bgColor = ContextCompat.getColor(MyApp.getInstance(), R.color.setting_bgcolor_night);
        } else {
            bgColor = PrefsUtils.getInt(NAME, "bgColor", ContextCompat.getColor(MyApp.getInstance(), R.color.setting_bgcolor0));
        }
    }

    public int getBrightness() {
        return brightness;
    }

    /**
     * 设置亮度
     */
    public void setBrightness(@IntRange(from = 0, to = 254) int brightness) {
        this.brightness = brightness;
        PrefsUtils.putInt(NAME, "brightness", brightness);
    }

    public int getAnim() {
        return anim;
    }

    /**
     * 设置翻页的模式
     */
    public void setAnim(int anim) {
        this.anim = anim;
        PrefsUtils.putInt(NAME, "anim", anim);
    }

    @ColorInt
    public int getBgColor() {
        return bgColor;
    }

    @ColorInt
    public int getPreferencesBgColor() {
        return PrefsUtils.getInt(NAME, "bgColor", ContextCompat.getColor(MyApp.getInstance(), R.color.setting_bgcolor0));
    }

    /**
     * 设置电子书背景
     */
    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
        PrefsUtils.putInt(NAME, "bgColor", bgColor);
        // Example: in night mode, setBgColor(c) stores c, then setMode(MODE_DEFAULT) reads the
        // stored key back as c. So the shown background becomes c and mode becomes default.
        if (this.mode == MODE_NIGHT) {
            setMode(MODE_DEFAULT);
        }
    }

    @ColorInt
    public int getTextColor() {
        return textColor;
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        PrefsUtils.putInt(NAME, "textColor", textColor);
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        PrefsUtils.putInt(NAME, "textSize", textSize);
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        // Stored under "first", which setting() reads with a default of true.
        this.first = first;
        PrefsUtils.putBoolean(NAME, "first", first);
    }
}
