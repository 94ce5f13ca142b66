/*
 * Connects MineFragment's annotated fields to views in its layout and routes every annotated click
 * to its single onClick. The constructor finds each required view in `source`. Eleven views are
 * cast into fragment fields, while tv_setting, tv_recent_read, tv_recharge_records, tv_buy_books,
 * tv_money_record, tv_feedback and tv_share are only looked up so a listener can be attached. All
 * twelve clickable views are also kept in private fields so unbind can detach their listeners.
 * unbind nulls the fragment's fields and those listeners, and a second call throws.
 */
package com.solbeno.reader.core.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.AutoSwipeRefreshLayout;
import com.solbeno.reader.widget.wave.WaveView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it as its already-cleared flag.
     */
    private MineFragment target;

    private View viewReg;
    private View viewHeader;
    private View viewNickname;
    private View viewGoRecharge;
    private View viewMember;
    private View viewSetting;
    private View viewRecentRead;
    private View viewRechargeRecords;
    private View viewBuyBooks;
    private View viewMoneyRecord;
    private View viewFeedback;
    private View viewShare;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // refresh and wave have no click handler, so one call both finds and casts each of them.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AutoSwipeRefreshLayout.class);
        target.wave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'wave'", WaveView.class);
        // The description names both the field and the method, so a missing id reports every
        // binding it would break.
        view = Utils.findRequiredView(source, R.id.tv_reg, "field 'tv_reg' and method 'onClick'");
        target.tv_reg = Utils.castView(view, R.id.tv_reg, "field 'tv_reg'", TextView.class);
        viewReg = view;
        // Every listener forwards to the same target.onClick, which tells entries apart by view
        // id; debouncing drops a repeat tap that arrives before the listener re-enables, so a
        // double tap opens a screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'onClick'");
        target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", ImageView.class);
        viewHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method 'onClick'");
        target.tv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        viewNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These four views only display values and take no clicks, so they are found and cast
        // without keeping a copy here.
        target.line_money = Utils.findRequiredViewAsType(source, R.id.line_money, "field 'line_money'", LinearLayout.class);
        target.tv_buy_coin = Utils.findRequiredViewAsType(source, R.id.tv_buy_coin, "field 'tv_buy_coin'", TextView.class);
        target.tv_read_coin = Utils.findRequiredViewAsType(source, R.id.tv_read_coin, "field 'tv_read_coin'", TextView.class);
        target.tv_flower = Utils.findRequiredViewAsType(source, R.id.tv_flower, "field 'tv_flower'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_recharge, "field 'tv_go_recharge' and method 'onClick'");
        target.tv_go_recharge = Utils.castView(view, R.id.tv_go_recharge, "field 'tv_go_recharge'", TextView.class);
        viewGoRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_member, "field 'tv_member' and method 'onClick'");
        target.tv_member = Utils.castView(view, R.id.tv_member, "field 'tv_member'", TextView.class);
        viewMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // No fragment field exists for this entry, so the view is kept only here, for unbind.
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recent_read, "method 'onClick'");
        viewRecentRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge_records, "method 'onClick'");
        viewRechargeRecords = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy_books, "method 'onClick'");
        viewBuyBooks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_money_record, "method 'onClick'");
        viewMoneyRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call fail at the check above.
        this.target = null;

        // After these assignments the fragment's view fields are null, so fragment code that
        // touches them must not run after unbind.
        target.refresh = null;
        target.wave = null;
        target.tv_reg = null;
        target.iv_header = null;
        target.tv_nickname = null;
        target.line_money = null;
        target.tv_buy_coin = null;
        target.tv_read_coin = null;
        target.tv_flower = null;
        target.tv_go_recharge = null;
        target.tv_member = null;

        // Each listener holds the fragment through its captured target, so removing them stops the
        // views from keeping the fragment reachable.
        viewReg.setOnClickListener(null);
        viewReg = null;
        viewHeader.setOnClickListener(null);
        viewHeader = null;
        viewNickname.setOnClickListener(null);
        viewNickname = null;
        viewGoRecharge.setOnClickListener(null);
        viewGoRecharge = null;
        viewMember.setOnClickListener(null);
        viewMember = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewRecentRead.setOnClickListener(null);
        viewRecentRead = null;
        viewRechargeRecords.setOnClickListener(null);
        viewRechargeRecords = null;
        viewBuyBooks.setOnClickListener(null);
        viewBuyBooks = null;
        viewMoneyRecord.setOnClickListener(null);
        viewMoneyRecord = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
