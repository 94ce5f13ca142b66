/*
 * A modal loading dialog that moves one custom view between three states: a spinner with optional
 * text, a short result message that closes itself, and an error or prompt with an action button.
 * The views are created in onCreate, which the dialog runs on its first show(), so each state
 * method either calls show() first or acts only while showing. showAction and showActionWithIcon
 * pack their arguments into a KnownException and go through showError, which renders it.
 */
package com.solbeno.reader.widget.load;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.DisplayUtils;

public class LoadDialog extends AlertDialog implements LoadView {
    private ProgressBar progressBar;//进度条
    private TextView messageView;//消息
    private Button actionButton;//错误提示
    private Context context;

    /**
     * Tapping outside does not close the dialog; the state methods below close it through
     * dismiss().
     */
    public LoadDialog(@NonNull Context context) {
        super(context, R.style.AppTheme_ProgressDialog);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before super.onCreate, because AlertDialog installs its content,
        // including a view set here, during that call; the width is changed after it so the 240 dp
        // value lands on the window's own attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        messageView = (TextView) view.findViewById(R.id.message);
        actionButton = (Button) view.findViewById(R.id.action);
        setView(view);
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DisplayUtils.dpToPx(240);
        getWindow().setAttributes(lp);
    }

    @Override
    public void showMessage(String msg) {
        // show() comes first: on the first call it runs onCreate, which assigns progressBar,
        // messageView and actionButton, so touching them earlier would fail.
        show();
        progressBar.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(msg)){
            messageView.setText(msg);
            messageView.setVisibility(View.VISIBLE);
        }else {
            messageView.setVisibility(View.GONE);
        }
        actionButton.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        // Acts only while showing, which also means the views exist; the spinner is hidden and the
        // dialog closes itself 500 ms later through a post on the message view.
        if(isShowing()){
            progressBar.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(msg)) {
                messageView.setText(msg);
                messageView.setVisibility(View.VISIBLE);
            }
            else messageView.setVisibility(View.GONE);
            messageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        }
    }

    @Override
    public void showAction(String msg, String action, View.OnClickListener listener) {
        showError(new KnownException("", msg, action, listener));
    }

    @Override
    public void showActionWithIcon(String msg, int iconId, String action, View.OnClickListener listener) {
        showError(new KnownException("", msg, iconId, action, listener));
    }

    @Override
    public void showError(final KnownException e) {
        // An open dialog is reused rather than shown again, so a spinner state is swapped in place
        // for the error state.
        if(!isShowing()){
            show();
        }
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(TextUtils.isEmpty(e.getMessage()) ? View.GONE:View.VISIBLE);
        messageView.setText(e.getMessage());
        // An empty action text hides the button, but its click handler is still set; a click runs
        // the exception's listener when there is one and then dismisses.
        actionButton.setVisibility(TextUtils.isEmpty(e.getActionText())?View.GONE:View.VISIBLE);
        actionButton.setText(e.getActionText());
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(e.getActionListener()!=null)e.getActionListener().onClick(v);
                dismiss();
            }
        });
    }
}
