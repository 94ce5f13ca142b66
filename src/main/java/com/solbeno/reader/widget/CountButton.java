/*
 * A button that, once startCountdown is called, disables itself for 60 seconds and shows the
 * seconds left on each tick. When the countdown ends, it restores its default text and becomes
 * clickable again. cancelCountdown only stops the timer, while detaching also restores the text
 * and the enabled state.
 */
package com.solbeno.reader.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.solbeno.reader.R;

public class CountButton extends AppCompatButton {

    private CountDownTimer countDownTimer;

    public CountButton(Context context) {
        this(context, null);
    }

    public CountButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(R.string.get_again);
        // The timer runs 60 seconds in steps of 1000 ms; onTick shows whole seconds left, so 59500
        // ms remaining shows 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long l) {
                setText("重新获取" + l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(R.string.get_again);
                setEnabled(true);
            }
        };
    }


    /**
     * 开始计时
     */
    public void startCountdown() {
        countDownTimer.start();
        // The button stays disabled until onFinish or a detach enables it again.
        setEnabled(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer stays for a start after a reattach, and a countdown cut off here leaves the
        // button usable.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            setText(R.string.get_again);
            setEnabled(true);
        }
    }

    //取消计时
    public void cancelCountdown() {
        // Unlike detaching, this leaves the countdown text and the disabled state as they are.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
