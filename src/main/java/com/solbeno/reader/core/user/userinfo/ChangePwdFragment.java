/*
 * Password change screen, which extends BaseFragment directly because it sends the old and new
 * passwords rather than a profile field. Submitting hides the keyboard and the tip line, checks
 * that the new password and its confirmation match, and calls changePassword only if they do. A
 * mismatch and a server failure both appear in tv_tip on the page. Success shows an action prompt
 * whose button leaves the screen, and no Flag event is posted.
 */
package com.solbeno.reader.core.user.userinfo;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.KeyboardUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

public class ChangePwdFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_sure_pwd)
    EditText et_sure_pwd;
    /**
     * Shared error line: hidden at the start of each submit and made visible again with the latest
     * message.
     */
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_change_pwd;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same grey background and back-arrow wiring as BaseChangeFragment, repeated here because
        // this class does not extend it.
        view.setBackgroundColor(getColorValue(R.color.bg_grey));
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        goBack();
    }

    @OnClick(R.id.bt_submit)
    void onClick() {

        KeyboardUtils.hideKeyboard(getActivity());

        // Hidden first so that an error from an earlier attempt does not stay on screen during the
        // new one.
        tv_tip.setVisibility(View.INVISIBLE);
        // Exact string comparison: "abc" and "abc " differ and show the mismatch message, while
        // two empty fields are equal and go on to the request.
        if (et_new_pwd.getText().toString().equals(et_sure_pwd.getText().toString())) {
            DataRepository.getInstance().changePassword(et_old_pwd.getText().toString(), et_new_pwd.getText().toString())
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLifecycle())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean baseBean) throws Exception {
                            // The screen stays open until the user taps the prompt's button;
                            // goBack runs only from that click.
                            loadHelper.showAction("修改成功", "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goBack();
                                }
                            });
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(KnownException error) {
                            // Server errors reuse tv_tip with the KnownException message instead
                            // of showError.
                            tv_tip.setVisibility(View.VISIBLE);
                            tv_tip.setText(error.getMessage());
                        }
                    });
        } else {
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip.setText("两次输入的密码不一致,请确认");
        }

    }


}
