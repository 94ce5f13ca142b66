/*
 * Settings screen: onViewCreated shows each entry according to the login state, read once when the
 * view is created, and opens password change or auto-buy as fragments added over the whole
 * activity content. Logout clears the local user, posts a Flag event and a Code event on the
 * default EventBus for its subscribers, then goes back.
 */
package com.solbeno.reader.core.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.user.AutoBuyFragment;
import com.solbeno.reader.core.user.userinfo.ChangePwdFragment;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.event.Code;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：修改密码（手机账号）、自动购买设置、退出登录
 */
public class SettingFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> goBack());
        LocalUserInfo userInfo = LocalUserInfo.userInfo();
        // Password change appears only for phone logins, while auto-buy and logout need any login.
        view.findViewById(R.id.tv_change_pwd).setVisibility(userInfo.isPhoneLogin() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_auto_buy).setVisibility(userInfo.isLogin() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.bt_logout).setVisibility(userInfo.isLogin() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_change_pwd).setOnClickListener(v ->
                FragmentUtils.addFragmentToBackStack(getFragmentManager(), new ChangePwdFragment(), android.R.id.content));
        view.findViewById(R.id.tv_auto_buy).setOnClickListener(v ->
                FragmentUtils.addFragmentToBackStack(getFragmentManager(), new AutoBuyFragment(), android.R.id.content));
        view.findViewById(R.id.bt_logout).setOnClickListener(v -> logout());
    }

    private void logout() {
        // Local state is cleared before the events are posted, so subscribers that read
        // LocalUserInfo already see the logged-out user.
        LocalUserInfo.logout();
        EventBus.getDefault().post(new Flag());
        EventBus.getDefault().post(new Code());
        goBack();
    }
}
