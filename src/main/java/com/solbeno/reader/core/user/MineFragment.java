/*
 * Shows the user's profile page: avatar, nickname, coin balances, flower count and a set of entry
 * links. updateUserViews redraws from LocalUserInfo after a server fetch when logged in, on
 * pull-to-refresh, or when a Flag event arrives from EventBus. A separate request decides whether
 * the member entry is shown. Money-related entries pass through LoginGuard and open only once it
 * reports a login, while the other entries open directly. Registration with EventBus happens in
 * onViewCreated and is undone in onDestroy.
 */
package com.solbeno.reader.core.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.login.LoginActivity;
import com.solbeno.reader.core.login.check.LoginGuard;
import com.solbeno.reader.core.money.MemberActivity;
import com.solbeno.reader.core.money.RechargeFragment;
import com.solbeno.reader.core.setting.SettingFragment;
import com.solbeno.reader.core.user.userinfo.UserInfoFragment;
import com.solbeno.reader.core.web.WebActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.BookcityItemTitle;
import com.solbeno.reader.data.bean.remote.login.UserInfo;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.utils.FormatUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.AutoSwipeRefreshLayout;
import com.solbeno.reader.widget.dialog.ShareDialog;
import com.solbeno.reader.widget.wave.WaveView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @BindView(R.id.refresh)
    AutoSwipeRefreshLayout refresh;

    @BindView(R.id.wave)
    WaveView wave;

    @BindView(R.id.tv_reg)
    TextView tv_reg;

    @BindView(R.id.iv_header)
    ImageView iv_header;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.line_money)
    LinearLayout line_money;

    @BindView(R.id.tv_buy_coin)
    TextView tv_buy_coin;

    @BindView(R.id.tv_read_coin)
    TextView tv_read_coin;

    @BindView(R.id.tv_flower)
    TextView tv_flower;

    @BindView(R.id.tv_go_recharge)
    TextView tv_go_recharge;

    @BindView(R.id.tv_member)
    TextView tv_member;

    /**
     * Both are created in onActivityCreated; onClick relies on them for the share entry and the
     * login-checked entries.
     */
    private ShareDialog shareDialog;
    private LoginGuard loginChecker;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册到事件中心
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginChecker = new LoginGuard(this);
        shareDialog = new ShareDialog(getContext(), AppInfo.getShareWeb());
        // 检测用户
        loadUserInfo();
        // The two requests run independently on first load and again on each pull-to-refresh; only
        // the user-info path stops the refresh spinner, through updateUserViews.
        loadMemberStatus();
        // 下拉刷新时重新加载
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserInfo();
                loadMemberStatus();
            }
        });
    }

    private void loadMemberStatus() {
        DataRepository.getInstance().getBookcityTitles()
            .compose(RxSchedulers.applySchedulers())
            .as(bindToLifecycle())
            .subscribe(this::updateMemberVisibility, new ErrorConsumer());
    }

    /**
     * Only the size of the title list matters here: 5 titles show tv_member, while 4 or fewer hide
     * it. If the request fails, this is never called and the visibility stays as it was.
     */
    private void updateMemberVisibility(List<BookcityItemTitle> titles) throws Exception {
        if (titles.size() > 4) tv_member.setVisibility(View.VISIBLE);
        else tv_member.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_header, R.id.tv_nickname, R.id.tv_setting, R.id.tv_recent_read, R.id.tv_reg,
            R.id.tv_buy_books, R.id.tv_recharge_records, R.id.tv_money_record,
            R.id.tv_go_recharge, R.id.tv_feedback, R.id.tv_member, R.id.tv_share})
    void onClick(View view) {
        // With no FragmentManager no screen can be pushed, so the click is ignored.
        if (getFragmentManager() == null) return;
        if (view.getId() == R.id.tv_setting) {
            FragmentUtils.addFragmentToBackStack(getFragmentManager(), new SettingFragment(), android.R.id.content);
        } else if (view.getId() == R.id.tv_recent_read) {
            FragmentUtils.addFragmentToBackStack(getFragmentManager(), new ReadRecordFragment(), android.R.id.content);
        } else if (view.getId() == R.id.iv_header || view.getId() == R.id.tv_nickname) {
            if (LocalUserInfo.userInfo().isLogin())
                FragmentUtils.addFragmentToBackStack(getFragmentManager(), new UserInfoFragment(), android.R.id.content);
            else LoginActivity.launch(this);
        } else if (view.getId() == R.id.tv_feedback) {
            WebActivity.startWebActivity(this, "http://reader.example/huodong/commonproblem.html", getString(R.string.problems));
        } else if (view.getId() == R.id.tv_share) {
            shareDialog.show();
        } else if (view.getId() == R.id.tv_member) {
            MemberActivity.start(this);
        } else if (view.getId() == R.id.tv_reg) {
            LoginActivity.launch(this, LoginActivity.VALUE_REGISTER);
        } else {
            // The remaining ids (recharge, money record, recharge records, bought books) need a
            // login. checkLogin emits whether the user is logged in, and the matching screen opens
            // only when it emits true.
            loginChecker.checkLogin().subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isLogin) throws Exception {
                    if (isLogin) {
                        switch (view.getId()) {
                            case R.id.tv_go_recharge:
                                // Records an analytics event before the recharge screen opens.
                                MobclickAgent.onEvent(getContext(), "lijichongzhi");
                                FragmentUtils.addFragmentToBackStack(getFragmentManager(), new RechargeFragment(), android.R.id.content);
                                break;
                            case R.id.tv_money_record:
                                FragmentUtils.addFragmentToBackStack(getFragmentManager(), new ConsumeRecordFragment(), android.R.id.content);
                                break;
                            case R.id.tv_recharge_records:
                                FragmentUtils.addFragmentToBackStack(getFragmentManager(), new RechargeRecordFragment(), android.R.id.content);
                                break;
                            case R.id.tv_buy_books:
                                FragmentUtils.addFragmentToBackStack(getFragmentManager(), new BuyBookRecordFragment(), android.R.id.content);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Delivered on the main thread because it updates views. A true flag refetches from the
     * server; false only redraws from the local user data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(Flag event) {
        if (event.enabled) loadUserInfo();
        else updateUserViews();
    }

    private void loadUserInfo() {
        // Logged-out users skip the request and go straight to the local redraw, which shows the
        // logged-out placeholders.
        if (LocalUserInfo.userInfo().isLogin()) {
            DataRepository.getInstance().getUserInfo().compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(userInfo -> onUserInfoLoaded(userInfo), new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        super.onError(e);
                        showError(e);
                        updateUserViews();
                    }
                });
        } else updateUserViews();
    }

    /**
     * The fetched object is not read here; updateUserViews takes everything from LocalUserInfo.
     */
    private void onUserInfoLoaded(UserInfo userInfo) throws Exception {
        updateUserViews();
    }

    private void updateUserViews() {
        LocalUserInfo userInfo = LocalUserInfo.userInfo();
        ImageLoader2.loadAvatar(this, iv_header, userInfo.getImageUrl());
        // Logged in: hide the register entry, show the nickname, both balances formatted by
        // FormatUtils.formatCoin, and the money row. Logged out: show the register entry, the
        // tap-to-login prompt and "--" for both balances, and hide the money row.
        if (userInfo.isLogin()) {
            tv_reg.setVisibility(View.GONE);
            tv_nickname.setText(userInfo.getNickName());
            tv_buy_coin.setText(FormatUtils.formatCoin(userInfo.getBuyCoin()));
            tv_read_coin.setText(FormatUtils.formatCoin(userInfo.getReadCoin()));
            line_money.setVisibility(View.VISIBLE);
        } else {
            tv_reg.setVisibility(View.VISIBLE);
            tv_nickname.setText("点击登录");
            tv_buy_coin.setText("--");
            tv_read_coin.setText("--");
            line_money.setVisibility(View.GONE);
        }
        // The flower count, like the avatar, is set in both states.
        tv_flower.setText(String.valueOf(userInfo.getFlower()));
        // Every path through loadUserInfo ends here, so this is where the pull-to-refresh spinner
        // stops.
        refresh.setRefreshing(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated; without it the bus would keep delivering
        // Flag events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
