/*
 * Runs a two-step phone registration screen. The first panel (line1) takes a phone number and
 * agreement consent, and the second (line2) takes an SMS code and a password. A Next tap checks
 * the phone, shows the image-code dialog and, once that passes, requests an SMS code; a successful
 * response swaps line1 for line2 and starts the resend countdown. The register button submits
 * phone, code and password, then logs in with the same phone and password, fetches user info,
 * uploads collected book ids to the shelf and loads auto-buy books before telling the host.
 * Request errors are written into the tip text views, and every request is tied to the fragment
 * lifecycle through bindToLifecycle().
 */
package com.solbeno.reader.core.login.register;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.login.LoginActivity;
import com.solbeno.reader.core.web.WebActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.login.Login;
import com.solbeno.reader.data.bean.remote.login.Register;
import com.solbeno.reader.data.bean.remote.login.UserInfo;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.data.dao.gen.BaseBookDao;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.KeyboardUtils;
import com.solbeno.reader.utils.LogUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.CountButton;
import com.solbeno.reader.widget.dialog.ImageCodeDialog;

import java.util.List;


public class RegisterFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_tip_phone)
    TextView tv_tip_phone;
    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.bt_go_login)
    Button bt_go_login;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.bt_code)
    CountButton bt_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_tip_code)
    TextView tv_tip_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_tip_pwd)
    TextView tv_tip_pwd;
    @BindView(R.id.bt_reg)
    Button bt_reg;
    @BindView(R.id.bt_go_login2)
    Button bt_go_login2;

    /**
     * Created once in onViewCreated and reused for the first request and for every resend; each
     * showCode call passes the callback that runs when the image check passes.
     */
    private ImageCodeDialog verifyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_register;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the top of the toolbar by the status bar height so its content sits below the
        // status bar.
        toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);

        verifyDialog = new ImageCodeDialog(getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AnalyticsUtils.trackEvent(getContext(), "zhuce");
    }

    /**
     * Agreement consent is checked before the phone, so an unchecked box shows only its tip even
     * when the phone is also invalid. The phone check accepts exactly 11 characters: an empty
     * field, or one of 10 or 12 characters, shows a message and stops before the dialog opens.
     */
    private void checkPhoneAndVerify() {
        if (!cb_agreement.isChecked()) {
            tv_tip_phone.setVisibility(View.VISIBLE);
            tv_tip_phone.setText("请勾选用户协议");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText()) || et_phone.getText().length() != 11) {
            showMessage("请正确输入手机号");
            return;
        }

        AnalyticsUtils.trackEvent(getContext(), "zhuce-xaiyibu");
        // The SMS request starts only through the callback passed here, not directly from this
        // method.
        verifyDialog.showCode(et_phone.getText().toString(), this::onVerifyPassedFirst);
    }

    private void onVerifyPassedFirst() {
        requestCode();
    }

    /**
     * Both steps use this method. The second argument 0 is passed unchanged to sendSmsCodeByType.
     * A response goes to onCodeRequested, and a failure dismisses the loading message and is
     * reported under the visible step.
     */
    private void requestCode() {
        loadHelper.showMessage("正在获取");
        DataRepository.getInstance()
                .sendSmsCodeByType(et_phone.getText().toString(), 0)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(this::onCodeRequested,
                        new ErrorConsumer() {
                            @Override
                            public void onError(KnownException e) {
                                loadHelper.dismiss();
                                // show the error under whichever step is currently visible
                                if (line1.isShown()) {
                                    tv_tip_phone.setVisibility(View.VISIBLE);
                                    tv_tip_phone.setText(e.getMessage());
                                } else {
                                    tv_tip_pwd.setVisibility(View.VISIBLE);
                                    tv_tip_pwd.setText(e.getMessage());
                                }
                            }
                        });
    }

    /**
     * A response that is not a success only dismisses the loading message, so no tip appears and
     * the view stays on the current step.
     */
    private void onCodeRequested(BaseBean baseBean) throws Exception {
        loadHelper.dismiss();
        if (baseBean.isSuccess()) {
            showCodeSentState();
        }
    }

    @OnClick({R.id.bt_next,
            R.id.bt_go_login,
            R.id.bt_code,
            R.id.bt_go_login2,
            R.id.bt_reg,
            R.id.ib_back,
            R.id.tv_agreement,
    })
    void onClick(View v) {
        // Every click is ignored while the fragment has no FragmentManager; the go-login branch
        // reads it again after goBack().
        if (getFragmentManager() == null) return;
        switch (v.getId()) {
            case R.id.bt_next:
                checkPhoneAndVerify();
                break;
            case R.id.bt_go_login:
            case R.id.bt_go_login2:
                goBack();
                // If exactly one fragment remains in the manager after goBack(), LoginActivity is
                // launched as well.
                if (getFragmentManager().getFragments().size() == 1) {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.bt_code:
                // A resend repeats the same 11-character phone check and then goes through the
                // image-code dialog again before requestCode runs.
                if (TextUtils.isEmpty(et_phone.getText()) || et_phone.getText().length() != 11) {
                    showMessage("请正确输入手机号");
                    return;
                }
                verifyDialog.showCode(et_phone.getText().toString(), this::onVerifyPassedSecond);
                break;
            case R.id.bt_reg:
                register();
                break;
            case R.id.ib_back:
                goBack();
                break;
            case R.id.tv_agreement:
                WebActivity.startWebActivity(this, "http://app.example/huodong/serviceagreement.html", getString(R.string.user_agreement));
                break;
        }
    }

    private void onVerifyPassedSecond() {
        requestCode();
    }

    /**
     * Sends the three fields as typed, with no local checks on the code or the password. On
     * success loginAfterRegister takes over the loading message without dismissing it first, and
     * on failure the error is shown under the password field.
     */
    private void register() {
        loadHelper.showMessage("正在注册...");
        DataRepository.getInstance()
                .register(et_phone.getText().toString(), et_code.getText().toString(), et_pwd.getText().toString())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<Register>() {
                    @Override
                    public void accept(Register register) throws Exception {
                        AnalyticsUtils.trackEvent(getContext(), "ZHUCE-QD");
                        loginAfterRegister();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        loadHelper.dismiss();
                        tv_tip_pwd.setVisibility(View.VISIBLE);
                        tv_tip_pwd.setText(e.getMessage());
                    }
                });
    }

    /**
     * Reached only after a successful SMS request. From step one it hides the keyboard, swaps the
     * panels, shows the phone number and starts the countdown; from step two, which is a resend,
     * only the countdown restarts.
     */
    private void showCodeSentState() {
        if (line1.isShown()) {
            KeyboardUtils.hideSoftInput(et_phone);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            // With an 11-digit phone the text is 20 characters long, so the span set below covers
            // indices 9 to 20, which is exactly the digits.
            SpannableString ss = new SpannableString("已发送验证码至手机" + et_phone.getText().toString());
            // highlight the phone number that follows the 9-character prefix
            ss.setSpan(new ForegroundColorSpan(getColorValue(R.color.colorAccent)), 9, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_phone.setText(ss);
            bt_code.startCountdown();
        } else {
            bt_code.startCountdown();
        }
    }

    /**
     * Chains the post-registration work into one stream: login, then getUserInfo, then the book
     * upload, then the auto-buy fetch, and each flatMap starts only after the previous step emits.
     * Only the last result reaches onLoginSuccess. An error at any step ends in the error consumer
     * below, which shows it under the password field.
     */
    private void loginAfterRegister() {
        loadHelper.showMessage("正在登陆...");
        DataRepository.getInstance()
                .login(et_phone.getText().toString(), et_pwd.getText().toString())
                .flatMap(new Function<Login, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(Login login) throws Exception {
                        return DataRepository.getInstance().getUserInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserInfo>() {
                    // Runs on the main thread because of the observeOn placed just before
                    // doOnNext, which it needs in order to update the loading message. The
                    // observeOn that follows moves the database query back to an io thread.
                    @Override
                    public void accept(UserInfo info) throws Exception {
                        LogUtils.logDebug("accept:正在同步数据2 " + Thread.currentThread().getName());
                        loadHelper.showMessage("正在同步数据...");
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserInfo, ObservableSource<BaseBean>>() {
                    @Override
                    public ObservableSource<BaseBean> apply(UserInfo info) throws Exception {
                        // upload the ids of the locally stored books; nothing to send yields a success bean
                        List<BaseBook> list = LocalDataManager.getInstance().daoSession.getBaseBookDao().queryBuilder().where(BaseBookDao.Properties.CollectedTime.notEq(0), BaseBookDao.Properties.LocalPath.isNull()).list();
                        String[] books = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            books[i] = list.get(i).getStringId();
                        }
                        if (books.length == 0) {
                            BaseBean bb = new BaseBean();
                            bb.setStatus(BaseBean.SUCCESS);
                            return Observable.just(bb);
                        }else {
                            return DataRepository.getInstance().addBooksToShelf(books);
                        }
                    }
                })
                .flatMap(new Function<BaseBean, ObservableSource<BaseBean>>() {
                    @Override
                    public ObservableSource<BaseBean> apply(BaseBean baseBean) throws Exception {
                        // The auto-buy list is fetched, but its contents are dropped: the map
                        // turns any emitted list into a new success bean. onLoginSuccess therefore
                        // gets the same kind of bean whether or not any books were uploaded.
                        return DataRepository.getInstance().getAutoBuyBooks().map(new Function<List<BaseBook>, BaseBean>() {
                            @Override
                            public BaseBean apply(List<BaseBook> baseBooks) throws Exception {
                                BaseBean bb=new BaseBean();
                                bb.setStatus(BaseBean.SUCCESS);
                                return bb;
                            }
                        });
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .as(bindToLifecycle())
                .subscribe(this::onLoginSuccess, new ErrorConsumer(getLoadLayout()) {
                    @Override
                    public void onError(KnownException e) {
                        if (loadHelper.isShowing()) loadHelper.dismiss();
                        tv_tip_pwd.setVisibility(View.VISIBLE);
                        tv_tip_pwd.setText(e.getMessage());
                    }
                });
    }

    /**
     * The bean's content is not read. The login is reported to the host only when it is a
     * LoginActivity.
     */
    private void onLoginSuccess(BaseBean baseBean) throws Exception {
        LogUtils.logDebug("login: 登录成功");
        AnalyticsUtils.trackEvent(getContext(), "DL-ZHDV");

        loadHelper.dismiss();
        if (getActivity() instanceof LoginActivity)
            ((LoginActivity) getActivity()).onLoginSuccess();
    }

}
