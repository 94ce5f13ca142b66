/*
 * A full-width popup that edits one PageSetting in place: screen brightness and text size through
 * seek bars with step buttons, page background color and the animation choice through radio
 * groups. Every change is written into the same setting object and handed to the listener, which
 * receives that object itself. Each control is set from the setting before its listener is
 * attached, so opening the popup reports nothing. applySetting restyles the popup from the
 * setting's mode and can be called again whenever that changes.
 */
package com.solbeno.reader.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbeno.reader.MyApp;
import com.solbeno.reader.R;
import com.solbeno.reader.data.bean.PageSetting;
import com.solbeno.reader.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PageSettingPopup extends PopupWindow {

    /**
     * Text size that seek bar progress 0 stands for; progress p means size p + 12.
     */
    public static final int MIN_TEXT_SIZE = 12;

    @BindView(R.id.iv_light_reduce)
    ImageView iv_light_reduce;
    @BindView(R.id.iv_light_add)
    ImageView iv_light_add;
    @BindView(R.id.sb_light)
    SeekBar sb_light;
    @BindView(R.id.rg_color)
    RadioGroup rg_color;
    @BindView(R.id.iv_text_size_reduce)
    ImageView iv_text_size_reduce;
    @BindView(R.id.iv_text_size_add)
    ImageView iv_text_size_add;
    @BindView(R.id.sb_text_size)
    SeekBar sb_text_size;
    @BindView(R.id.rg_anim)
    RadioGroup rg_anim;

    /**
     * Kept for loading thumb drawables in applySetting and for the brightness call, which needs an
     * Activity.
     */
    private Context context;

    public interface OnSettingChangedListener {
        void onSettingChanged(PageSetting pageSetting);
    }

    public PageSettingPopup(Context context, PageSetting setting, OnSettingChangedListener listener) {
        super(context);
        this.context = context;

        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AppTheme_Animation_Dialog_Bottom);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_white));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = LayoutInflater.from(context).inflate(R.layout.popup_page_setting, null, false);
        setContentView(view);

        //绑定视图
        ButterKnife.bind(this, view);

        // Brightness runs 1 to 255 while progress runs 0 to 254, so brightness 128 sits at
        // progress 127.
        sb_light.setMax(254);
        sb_light.setProgress(setting.getBrightness() - 1);
        updateLightButtons(sb_light, sb_light.getProgress());
        sb_light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean isTouch) {
                // Button taps change progress with isTouch false and have no drag end, so they
                // commit at once through onStopTrackingTouch; drags commit only when released.
                updateLightButtons(seekBar, progress);
                if (!isTouch) onStopTrackingTouch(seekBar);
                // The window brightness follows every step, also mid-drag, but only when the popup
                // was created with an Activity.
                if (context instanceof Activity) {
                    DisplayUtils.setScreenBrightness((Activity) context, progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The setting is written and reported when a drag ends or a button changes the
                // value, and only if the value differed.
                if (setting.getBrightness() != seekBar.getProgress() + 1) {
                    setting.setBrightness(seekBar.getProgress() + 1);
                    listener.onSettingChanged(setting);
                }
            }
        });

        // List order must match the order of the radio buttons in rg_color: the saved color's
        // index picks the child to check, and onColorChecked maps color0 to color5 back to these
        // entries.
        final List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.setting_bgcolor0));
        colors.add(ContextCompat.getColor(context, R.color.setting_bgcolor1));
        colors.add(ContextCompat.getColor(context, R.color.setting_bgcolor2));
        colors.add(ContextCompat.getColor(context, R.color.setting_bgcolor3));
        colors.add(ContextCompat.getColor(context, R.color.setting_bgcolor4));
        colors.add(ContextCompat.getColor(context, R.color.setting_bgcolor5));
        rg_color.check(rg_color.getChildAt(colors.indexOf(setting.getPreferencesBgColor())).getId());
        rg_color.setOnCheckedChangeListener((radioGroup, id) -> onColorChecked(setting, colors, listener, radioGroup, id));

        // Text size runs 12 to 32 over progress 0 to 20; a setting of 16 starts at progress 4.
        sb_text_size.setMax(20);
        sb_text_size.setProgress(setting.getTextSize() - MIN_TEXT_SIZE);
        updateTextSizeButtons(sb_text_size, sb_text_size.getProgress());
        sb_text_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateTextSizeButtons(seekBar, progress);
                // Unlike brightness, text size is written and reported on every change, during
                // drags too, but not when the value is unchanged.
                if (setting.getTextSize() != progress + MIN_TEXT_SIZE) {
                    setting.setTextSize(progress + MIN_TEXT_SIZE);
                    listener.onSettingChanged(setting);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The child index equals the stored animation value, matching onAnimChecked: rb_simulation
        // 0, rb_cover 1, rb_scroll 2, rb_nothing 3.
        this.rg_anim.check(rg_anim.getChildAt(setting.getAnim()).getId());
        this.rg_anim.setOnCheckedChangeListener((radioGroup, id) -> onAnimChecked(setting, listener, radioGroup, id));
    }

    /**
     * Copies the color at the checked button's position into the setting, then reports the setting
     * once per check change.
     */
    private static void onColorChecked(PageSetting setting, List<Integer> colors, OnSettingChangedListener listener, RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.color0:
                setting.setBgColor(colors.get(0));
                break;
            case R.id.color1:
                setting.setBgColor(colors.get(1));
                break;
            case R.id.color2:
                setting.setBgColor(colors.get(2));
                break;
            case R.id.color3:
                setting.setBgColor(colors.get(3));
                break;
            case R.id.color4:
                setting.setBgColor(colors.get(4));
                break;
            case R.id.color5:
                setting.setBgColor(colors.get(5));
                break;
        }
        listener.onSettingChanged(setting);
    }

    /**
     * Stores the checked button as animation value 0 to 3 and reports the setting.
     */
    private static void onAnimChecked(PageSetting setting, OnSettingChangedListener listener, RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.rb_simulation:
                setting.setAnim(0);
                break;
            case R.id.rb_cover:
                setting.setAnim(1);
                break;
            case R.id.rb_scroll:
                setting.setAnim(2);
                break;
            case R.id.rb_nothing:
                setting.setAnim(3);
                break;
        }
        listener.onSettingChanged(setting);
    }

    /**
     * Disables the minus button at progress 0 and the plus button at the maximum, so neither can
     * push past the ends.
     */
    private void updateLightButtons(SeekBar seekBar, int progress) {
        iv_light_reduce.setEnabled(progress != 0);
        iv_light_add.setEnabled(progress != seekBar.getMax());
    }

    private void updateTextSizeButtons(SeekBar seekBar, int progress) {
        iv_text_size_reduce.setEnabled(progress != 0);
        iv_text_size_add.setEnabled(progress != seekBar.getMax());
    }

    /**
     * Mode 1 paints the popup with the setting's own background color and the seekbar_thumb_night
     * thumbs; any other mode uses white and the default thumbs.
     */
    public void applySetting(PageSetting setting) {
        if (setting.getMode() == 1) {
            setBackgroundDrawable(new ColorDrawable(setting.getBgColor()));
            sb_light.setThumb(ContextCompat.getDrawable(context, R.drawable.seekbar_thumb_night));
            sb_text_size.setThumb(ContextCompat.getDrawable(context, R.drawable.seekbar_thumb_night));
        } else {
            setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApp.getInstance(), R.color.white)));
            sb_light.setThumb(ContextCompat.getDrawable(context, R.drawable.seekbar_thumb));
            sb_text_size.setThumb(ContextCompat.getDrawable(context, R.drawable.seekbar_thumb));
        }
    }

    @OnClick({R.id.iv_light_reduce, R.id.iv_light_add, R.id.iv_text_size_reduce, R.id.iv_text_size_add})
    void onClick(View view) {
        // Steps are 15 for brightness and 1 for text size; SeekBar clamps to its range, so
        // progress 10 minus 15 becomes 0, and the resulting change goes through the seek bar
        // listeners above.
        switch (view.getId()) {
            case R.id.iv_light_reduce:
                sb_light.setProgress(sb_light.getProgress() - 15);
                break;
            case R.id.iv_light_add:
                sb_light.setProgress(sb_light.getProgress() + 15);
                break;
            case R.id.iv_text_size_reduce:
                sb_text_size.setProgress(sb_text_size.getProgress() - 1);
                break;
            case R.id.iv_text_size_add:
                sb_text_size.setProgress(sb_text_size.getProgress() + 1);
                break;
        }
    }
}
