/*
 * Runs the first step of password recovery: it checks the phone entry, shows an image-captcha
 * dialog, requests an SMS code, and then moves on to ForgetFragment2 with the phone and the typed
 * code. A bt_code click gives the phone to captchaVerifier with onCaptchaVerified as callback, and
 * that callback leads to requestVerifyCode. The request ends in onCodeResult or in the error
 * consumer, and both dismiss loadHelper's message. tv_tip_code is the shared status line: it is
 * hidden while a request runs, then shows a prompt or the error text. captchaVerifier is created
 * in onViewCreated, so bt_code handling relies on the view existing.
 */
package com.solbeno.reader.core.login.forget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.CountButton;
import com.solbeno.reader.widget.dialog.ImageCodeDialog;

/**
 * 忘记密码，输入手机并获取验证码
 * 用户输入手机号并验证
 */
public class ForgetFragment1 extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.bt_code)
    CountButton bt_code;
    @BindView(R.id.tv_tip_code)
    TextView tv_tip_code;
    @BindView(R.id.bt_next)
    Button bt_next;
    /**
     * Built once per view creation; it receives the phone number and a callback for each code
     * request.
     */
    private ImageCodeDialog captchaVerifier;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_forget1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(getColorValue(R.color.bg_grey));
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Pushes the toolbar's content down by the status-bar height.
        toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        bt_code.setText(R.string.get_code);
        captchaVerifier=new ImageCodeDialog(getContext());

    }

    private void onNavigationClick(View view) {
        goBack();
    }

    @OnClick({R.id.bt_code, R.id.bt_next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_code:
                // Only a length of exactly 11 passes; a 10-character entry goes to the message
                // branch instead. Characters are not checked to be digits here.
                if (!TextUtils.isEmpty(et_phone.getText()) && et_phone.getText().length() == 11) {
                    // 先通过图形验证码校验，再请求短信验证码
                    captchaVerifier.showCode(et_phone.getText().toString(),this::onCaptchaVerified);
                } else {
                    showMessage("请正确输入手机号");
                }
                break;
            case R.id.bt_next:
                // The code is only checked for being non-empty; it is not verified here but
                // travels with the new password into ForgetFragment2's reset request.
                if (TextUtils.isEmpty(et_code.getText())) {
                    tv_tip_code.setVisibility(View.VISIBLE);
                    tv_tip_code.setText("请输入验证码");
                } else {
                    // Added to the back stack over android.R.id.content, so back navigation
                    // returns to this step with its fields still filled.
                    FragmentUtils.addFragmentToBackStack(getFragmentManager(), ForgetFragment2.newInstance(et_phone.getText().toString(), et_code.getText().toString()), android.R.id.content);
                }
                break;
            default:
                break;
        }
    }

    private void onCaptchaVerified(){
        requestVerifyCode();
    }

    private void requestVerifyCode() {
        // Clears any earlier tip before the new request starts.
        tv_tip_code.setVisibility(View.INVISIBLE);
        loadHelper.showMessage("正在获取");
        // Runs on the schedulers from RxSchedulers and is bound to the fragment lifecycle through
        // bindToLifecycle; the result goes to onCodeResult, and failures go to the ErrorConsumer
        // below.
        DataRepository.getInstance().sendSmsCodeByType(et_phone.getText().toString(), 1).compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle()).subscribe(this::onCodeResult, new ErrorConsumer() {
            @Override
            public void onError(KnownException knownException) {
                // Shows the exception's message in the tip line and removes the loading message.
                tv_tip_code.setVisibility(View.VISIBLE);
                tv_tip_code.setText(knownException.getMessage());
                loadHelper.dismiss();
            }
        });
    }

    /**
     * Only a successful bean shows the code prompt and starts bt_code's countdown; an unsuccessful
     * bean changes nothing on screen apart from the dismissal.
     */
    private void onCodeResult(BaseBean baseBean) throws Exception {
        if (baseBean.isSuccess()) {
            tv_tip_code.setVisibility(View.VISIBLE);
            tv_tip_code.setText("请输入验证码");
            bt_code.startCountdown();
        }
        // Runs in both branches, so the loading message never outlives the response.
        loadHelper.dismiss();
    }
}
