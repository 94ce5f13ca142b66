/*
 * An inline loading panel placed in a layout that shows a spinner with text, a short result that
 * hides the panel after 500 ms, or an error with an icon and a clickable action row. The panel's
 * own visibility is its state: showMessage and showError make it visible, dismiss sets it GONE,
 * and isShowing defers to isShown, which is false when any ancestor is hidden or the view is
 * detached.
 */
package com.solbeno.reader.widget.load;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.error.KnownException;

public class ReaderLoadView extends RelativeLayout implements LoadView {
    private LinearLayout action_line;
    private ProgressBar pb;
    private ImageView iv;
    private TextView message;


    public ReaderLoadView(Context context) {
        this(context, null);
    }

    public ReaderLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view and the action row starts disabled, so it ignores
        // clicks until showError enables it with a listener.
        inflate(context, R.layout.loadview_reader, this);
        action_line = (LinearLayout) findViewById(R.id.line);
        action_line.setEnabled(false);
        pb = (ProgressBar) findViewById(R.id.pb);
        iv = (ImageView) findViewById(R.id.iv);
        message = (TextView) findViewById(R.id.tv);
    }


    @Override
    public boolean isShowing() {
        return isShown();
    }

    @Override
    public void showMessage(String msg) {
        message.setText(msg);
        message.setVisibility(VISIBLE);
        iv.setVisibility(GONE);
        pb.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    @Override
    public void dismiss() {
        setVisibility(GONE);
    }

    @Override
    public void showToast(String msg) {
        // Nothing happens unless the panel is on screen; the spinner gives way to the message, or
        // to nothing when it is empty, and dismiss runs 500 ms later.
        if (isShowing()) {
            pb.setVisibility(GONE);
            if (TextUtils.isEmpty(msg)) {
                message.setText(msg);
                message.setVisibility(GONE);
            } else {
                message.setText(msg);
                message.setVisibility(VISIBLE);
            }
            message.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        }
    }

    @Override
    public void showAction(String msg, String action, OnClickListener listener) {
        showError(new KnownException("", msg, action, listener));
    }

    @Override
    public void showActionWithIcon(String msg, int iconId, String action, OnClickListener listener) {
        showError(new KnownException("", msg, iconId, action, listener));
    }

    @Override
    public void showError(KnownException e) {
        setVisibility(VISIBLE);
        iv.setVisibility(VISIBLE);
        // An icon id of 0 leaves whatever image the view already shows, so a call without an icon
        // keeps the layout's or an earlier one.
        if (e.getErrorIcon() != 0) {
            iv.setImageResource(e.getErrorIcon());
        }
        pb.setVisibility(GONE);
        message.setText(e.getMessage());
        message.setVisibility(VISIBLE);
        action_line.setEnabled(true);
        // The listener may be null, in which case the enabled row has no click handler.
        action_line.setOnClickListener(e.getActionListener());
    }

}
