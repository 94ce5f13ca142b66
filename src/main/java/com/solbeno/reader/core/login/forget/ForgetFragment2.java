/*
 * Runs the second step of password recovery: it takes the phone and code from its arguments,
 * checks that both password fields match, and sends phone, code and new password in one reset
 * request. newInstance stores the two strings in a Bundle, and onCreate reads them back into the
 * fields that resetPassword later uses. Success shows a message through loadHelper whose button
 * pops the fragment back stack. Failure shows the exception text in tv_tip_pwd.
 */
package com.solbeno.reader.core.login.forget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

/**
 * 重新修改密码
 */
public class ForgetFragment2 extends BaseFragment {

    /**
     * The keys "phone" and "code" must match the ones read in onCreate.
     */
    public static ForgetFragment2 newInstance(String phone, String code) {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("code", code);
        ForgetFragment2 fragment = new ForgetFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_pwd_again)
    EditText et_pwd_again;
    @BindView(R.id.tv_tip_pwd)
    TextView tv_tip_pwd;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    private String phone;
    private String code;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are kept by the framework when the fragment is recreated, so reading them here
        // restores phone and code. Without arguments, both stay null and are passed to the request
        // as null.
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            code = getArguments().getString("code");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_forget2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getColorValue(R.color.bg_grey));
        toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        toolbar.setNavigationOnClickListener(v -> goBack());
    }

    @OnClick({R.id.bt_sure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                resetPassword();
                break;
            default:
                break;
        }
    }

    private void resetPassword() {
        // Only equality is checked here, so two empty fields pass.
        if (!et_pwd.getText().toString().equals(et_pwd_again.getText().toString())) {
            tv_tip_pwd.setVisibility(View.VISIBLE);
            tv_tip_pwd.setText("密码不一致,请检查");
            return;
        }
        tv_tip_pwd.setVisibility(View.INVISIBLE);
        loadHelper.showMessage("正在获取");
        // Uses the code collected in ForgetFragment1 together with the new password. It is bound
        // to the fragment lifecycle like the code request in the first step.
        DataRepository.getInstance().resetPassword(phone, code, et_pwd.getText().toString()).compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle()).subscribe(this::showResetSuccess, new ErrorConsumer() {
            @Override
            public void onError(KnownException knownException) {
                loadHelper.dismiss();
                tv_tip_pwd.setVisibility(View.VISIBLE);
                tv_tip_pwd.setText(knownException.getMessage());
            }
        });
    }

    /**
     * Any emitted bean is treated as success; its contents are not read. showError is reused to
     * display the success text with an acknowledge button.
     */
    private void showResetSuccess(BaseBean baseBean) throws Exception {
        loadHelper.showError(new KnownException("", "密码修改成功", "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment may be detached by the time the button is tapped, and then the
                // manager is null.
                if (getFragmentManager() == null) {
                    return;
                }
                // popBackStack is asynchronous, so the count stays fixed during the loop. With two
                // entries, exactly two pops are queued.
                for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
                    getFragmentManager().popBackStack();
                }
            }
        }));
    }

}
