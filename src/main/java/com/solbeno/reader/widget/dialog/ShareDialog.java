/*
 * A bottom-anchored sheet that shares a UMWeb link to one of four platforms through the Umeng
 * ShareAction API. Every button, cancel included, goes to onShareClick, which maps the button id
 * to a SHARE_MEDIA target and then dismisses. Sharing needs an Activity, so the context is kept as
 * one only when it is one.
 */
package com.solbeno.reader.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.solbeno.reader.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends AlertDialog {
    private Button wechatButton;
    private Button friendsButton;
    private Button qqButton;
    private Button weiboButton;
    private Button cancelButton;
    private UMWeb web;
    private Context context;
    private Activity activity;

    public ShareDialog(@NonNull Context context, UMWeb web) {
        super(context, R.style.AppTheme_AlertDialog_ThemeOverlay_Share);
        this.web = web;
        this.context = context;
        // A non-Activity context leaves activity null, and every button tap then takes the failure
        // path in onShareClick.
        if (context instanceof Activity)
            this.activity = (Activity) context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null, false);
        wechatButton = (Button) view.findViewById(R.id.bt_wechat);
        friendsButton = (Button) view.findViewById(R.id.bt_friends);
        qqButton = (Button) view.findViewById(R.id.bt_qq);
        weiboButton = (Button) view.findViewById(R.id.bt_weibo);
        cancelButton = (Button) view.findViewById(R.id.bt_cancel);
        wechatButton.setOnClickListener(this::onShareClick);
        friendsButton.setOnClickListener(this::onShareClick);
        qqButton.setOnClickListener(this::onShareClick);
        weiboButton.setOnClickListener(this::onShareClick);
        cancelButton.setOnClickListener(this::onShareClick);

        setView(view);

        //配置dialog动画
        Window window = getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom of the screen; the animation style then controls
            // how it enters and leaves.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AppTheme_Animation_Dialog_Bottom);
        }
    }

    public void onShareClick(View view) {
        if (activity == null) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        // Cancel's id matches no case, so it falls through to the dismiss below without sharing.
        switch (view.getId()) {
            case R.id.bt_friends:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.bt_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.bt_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.bt_weibo:
                share(SHARE_MEDIA.SINA);
                break;
        }
        // Dismisses as soon as share() returns, for every button.
        dismiss();
    }

    private void share(SHARE_MEDIA media) {
        // The shared UMWeb is the one given to the constructor; each tap builds a new ShareAction
        // on the stored Activity.
        new ShareAction(activity).setPlatform(media).withMedia(web).share();
    }
}
