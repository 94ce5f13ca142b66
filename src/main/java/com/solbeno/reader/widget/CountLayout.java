/*
 * Shows the time left until an end timestamp as days, hours, minutes and seconds in four
 * TextViews, refreshing once a second. setOverTime turns the absolute end time into a remaining
 * duration and hides the view if none is left. Otherwise it replaces any running timer, fills the
 * texts at once, and starts a new CountDownTimer that updates them on each tick and hides the view
 * when it ends. Detaching cancels the timer and nothing restarts it on reattach, so setOverTime
 * must be called again.
 */
package com.solbeno.reader.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbeno.reader.R;

import java.util.Locale;

public class CountLayout extends LinearLayout {
    /**
     * ButterKnife.bind assigns these four views through CountLayout_ViewBinding, which writes the
     * fields directly, so they must stay visible within the package.
     */
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_minute)
    TextView tv_minute;
    @BindView(R.id.tv_second)
    TextView tv_second;
    /**
     * 活动结束时间,(毫秒)
     */
    private long overTime;
    private CountDownTimer countDownTimer;

    public CountLayout(Context context) {
        this(context, null);
    }

    public CountLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so the bound views are its children.
        inflate(context, R.layout.layout_count, this);
        ButterKnife.bind(this, this);
    }


    /**
     * The remaining time is taken against System.currentTimeMillis, so overTime must be on the
     * same wall-clock scale.
     */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
        setTotalSecond(overTime - System.currentTimeMillis());

    }

    private void setTotalSecond(long totalMilliSecond) {
        if (totalMilliSecond <= 0) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        // Any earlier countdown is cancelled first so that two timers never write to the same
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        //第一次初始化
        updateTimeViews(totalMilliSecond);
        //使之每1000毫秒回调1次
        countDownTimer = new CountDownTimer(totalMilliSecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimeViews(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setVisibility(INVISIBLE);
            }
        };
        countDownTimer.start();
    }

    private void updateTimeViews(long millis) {
        // Each unit is taken from the remainder of the next larger unit. Example: 90061000 ms
        // gives 1 day, leaves 3661000 ms for 1 hour, 61000 ms past the hour for 1 minute, and 1000
        // ms for 1 second, shown as 1天, 01, 01 and 01.
        int days = (int) (millis / (1000 * 3600 * 24));
        int hours = (int) (millis % (1000 * 3600 * 24) / (1000 * 3600));
        int minutes = (int) (millis % (1000 * 3600) / (1000 * 60));
        int seconds = (int) (millis % (1000 * 60) / (1000));
        tv_day.setText(String.format(Locale.CHINA, "%d天", days));
        tv_hour.setText(String.format(Locale.CHINA, "%02d", hours));
        tv_minute.setText(String.format(Locale.CHINA, "%02d", minutes));
        tv_second.setText(String.format(Locale.CHINA, "%02d", seconds));
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
