/*
 * Shows a login screen that signs in either with phone and password or through WeChat, QQ or Weibo
 * via the Umeng share API. It then runs one Rx chain: log in, fetch user info, upload collected
 * books to the shelf, then fetch auto-buy books. A phone passed in the arguments is read in
 * onCreate and prefilled in onActivityCreated, which also creates the shareApi that
 * loginWithPlatform needs. Third-party callbacks fill the phone, iconUrl, gender and nickname
 * fields before calling login with a type from 1 to 3, and the third-party request reads those
 * fields. On success onLoginResult tracks an analytics event and notifies LoginActivity; on
 * failure tv_tip shows the error message.
 */
package com.solbeno.reader.core.login.login;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.login.LoginActivity;
import com.solbeno.reader.core.login.forget.ForgetFragment1;
import com.solbeno.reader.core.login.register.RegisterFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.login.Login;
import com.solbeno.reader.data.bean.remote.login.ThirdLogin;
import com.solbeno.reader.data.bean.remote.login.UserInfo;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.data.dao.gen.BaseBookDao;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.LogUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class LoginFragment extends BaseFragment {

    /**
     * Assigned by LoginFragment_ViewBinding and set back to null by its unbind, so these views are
     * usable only while bound.
     */
    @BindView(R.id.ib_back)
    ImageButton ib_back;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.bt_go_forget)
    Button bt_go_forget;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.bt_go_reg)
    Button bt_go_reg;

    /**
     * Set in onActivityCreated, which has to run before loginWithPlatform calls getPlatformInfo on
     * it.
     */
    private UMShareAPI shareApi;
    /**
     * phone holds either the number from the arguments or, after a third-party sign-in, the
     * platform uid; iconUrl and nickname come only from the third-party profile and are sent by
     * login for types 1 to 3.
     */
    private String phone, iconUrl,nickname;
    /**
     * 0 when the platform reports the gender as 男, otherwise 1, including when the value is
     * missing.
     */
    private int  gender ;


    /**
     * Same as newInstanceWithPhone(null), which leaves the arguments bundle empty.
     */
    public static LoginFragment newInstance() {
        return newInstanceWithPhone(null);
    }

    /**
     * A null or empty phone is not stored, so onCreate later reads null and no prefill happens;
     * for example "" gives an empty bundle.
     */
    public static LoginFragment newInstanceWithPhone(String phone) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(phone)) {
            bundle.putString("phone", phone);
        }
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null when the "phone" key is absent, so phone stays null for
        // newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("phone");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareApi = UMShareAPI.get(getContext());
        // setSelection(phone.length()) moves the cursor past the last character, for example to 11
        // for an 11-character number.
        if (!TextUtils.isEmpty(phone)){
            et_phone.setText(phone);
            et_phone.setSelection(phone.length());
        }
    }

    /** 登陆请求
     * @param type 0 为账号密码登录，1 微信，2 QQ，3 微博
     */
    private void login(int type) {
        // The steps run in a fixed order: login, user info, local book upload, then auto-buy
        // books. A failure at any step skips the rest and goes to onError, even when login
        // itself succeeded.
        loadHelper.showMessage("正在登陆...");

        // Both branches end as an Observable<UserInfo> so the shared chain below can follow
        // either; the login response only triggers getUserInfo and its content is not read.
        Observable<UserInfo> request = null;
        if (type == 0) {//本地登录
            // The phone and password are read from the input fields at the moment of the click.
            request = DataRepository.getInstance().login(
                    et_phone.getText().toString(),
                    et_pwd.getText().toString())
                    .flatMap(new Function<Login, ObservableSource<UserInfo>>() {
                        @Override
                        public ObservableSource<UserInfo> apply(Login response) throws Exception {
                            return fetchUserInfo(response);
                        }
                        public ObservableSource<UserInfo> fetchUserInfo(Login response) throws Exception {
                            return DataRepository.getInstance().getUserInfo();
                        }
                    });
        } else {//第三方登录
            // Sends the values saved by onComplete in loginWithPlatform, where phone holds the
            // uid; type tells the server which platform was used.
            request = DataRepository.getInstance().thirdPartyLogin(
                    phone,iconUrl,
                    gender,nickname, type)
                    .flatMap(new Function<ThirdLogin, ObservableSource<UserInfo>>() {
                        @Override
                        public ObservableSource<UserInfo> apply(ThirdLogin response) throws Exception {
                            return fetchUserInfo(response);
                        }
                        public ObservableSource<UserInfo> fetchUserInfo(ThirdLogin response) throws Exception {
                            return DataRepository.getInstance().getUserInfo();
                        }
                    });
        }

        // The success handler passes this to onLoginResult to choose the analytics event.
        final int finalType = type;
        // The syncing text is set on the main thread. The database query and later requests move
        // back to Schedulers.io(), and the result returns to the main thread.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo responseBody) throws Exception {
                        showSyncing(responseBody);
                    }

                    public void showSyncing(UserInfo responseBody) throws Exception {
                        LogUtils.logDebug("accept:正在同步数据2 " + Thread.currentThread().getName());
                        loadHelper.showMessage("正在同步数据...");
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserInfo, ObservableSource<BaseBean>>() {
                    @Override
                    public ObservableSource<BaseBean> apply(UserInfo responseBody) throws Exception {
                        return uploadLocalBooks(responseBody);
                    }

                    public ObservableSource<BaseBean> uploadLocalBooks(UserInfo responseBody) throws Exception {
                        // Selects books whose CollectedTime is not 0 and whose LocalPath is null.
                        List<BaseBook> localBooks = LocalDataManager.getInstance().daoSession
                                .getBaseBookDao().queryBuilder()
                                .where(BaseBookDao.Properties.CollectedTime.notEq(0),
                                        BaseBookDao.Properties.LocalPath.isNull())
                                .list();

                        // Each matching book's string id goes into bids in query order; for
                        // example three matches give a three-element array.
                        String[] bids = new String[localBooks.size()];
                        for (int i = 0; i < localBooks.size(); i++) {
                            bids[i] = localBooks.get(i).getStringId();
                        }

                        // With nothing to upload, a SUCCESS bean is emitted locally, so the chain
                        // still reaches the auto-buy step without a shelf request.
                        if (bids.length == 0) {
                            BaseBean baseBean = new BaseBean();
                            baseBean.setStatus(BaseBean.SUCCESS);
                            return Observable.just(baseBean);
                        }
                        return DataRepository.getInstance().addBooksToShelf(bids);
                    }
                })
                .flatMap(new Function<BaseBean, ObservableSource<BaseBean>>() {
                    @Override
                    public ObservableSource<BaseBean> apply(BaseBean baseBean) throws Exception {
                        return fetchAutoBuyBooks(baseBean);
                    }

                    public ObservableSource<BaseBean> fetchAutoBuyBooks(BaseBean baseBean) throws Exception {
                        // The fetched list is not used here; map only turns the emission into a
                        // new SUCCESS bean, so the incoming bean from the shelf upload is not
                        // checked.
                        return DataRepository.getInstance().getAutoBuyBooks().map(new Function<List<BaseBook>, BaseBean>() {
                            @Override
                            public BaseBean apply(List<BaseBook> shelfBooks) throws Exception {
                                return toSuccessBean(shelfBooks);
                            }

                            public BaseBean toSuccessBean(List<BaseBook> shelfBooks) throws Exception {
                                BaseBean baseBean = new BaseBean();
                                baseBean.setStatus(BaseBean.SUCCESS);
                                return baseBean;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<BaseBean>bindToLifecycle())
                .subscribe(baseBean -> onLoginResult(finalType, baseBean), new ErrorConsumer(getLoadLayout()) {
                    @Override
                    public void onError(KnownException e) {
                        if (loadHelper.isShowing()) {
                            loadHelper.dismiss();
                        }
                        tv_tip.setVisibility(View.VISIBLE);
                        tv_tip.setText(e.getMessage());
                    }
                });
    }

    /**
     * baseBean is not read; reaching this method means every step of the chain emitted.
     */
    private void onLoginResult(int type, BaseBean baseBean) throws Exception {
        LogUtils.logDebug("login: 登录成功");
        String event = null;
        // Maps the login type to an analytics event name; a type outside 0 to 3 leaves event null
        // and nothing is tracked.
        switch (type) {
            case 0:
                event = "DL-ZHDV";
                break;
            case 1:
                event = "DL-WXDV";
                break;
            case 2:
                event = "DL-QQDV";
                break;
            case 3:
                event = "DL-WBDV";
                break;
        }
        if (event != null) {
            AnalyticsUtils.trackEvent(getContext(), event);
        }
        loadHelper.dismiss();
        // The login is reported to the host only when it is LoginActivity.
        if (getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).onLoginSuccess();
        }
    }

    /**
     * Routed by view id. The forget and register screens are added to the back stack in
     * android.R.id.content only when findFragmentByTag finds no fragment under that class's simple
     * name.
     */
    @OnClick({R.id.bt_login, R.id.bt_go_reg, R.id.bt_go_forget,R.id.ib_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                goBack();
                break;
            case R.id.bt_go_forget:
                // Returns when the fragment has no FragmentManager, for example when it is
                // detached.
                if (getFragmentManager() == null)
                    return;
                ForgetFragment1 forgetFragment = (ForgetFragment1) getFragmentManager().findFragmentByTag(ForgetFragment1.class.getSimpleName());
                if (forgetFragment == null) {
                    forgetFragment = new ForgetFragment1();
                    FragmentUtils.addFragmentToBackStack(getFragmentManager(), forgetFragment, android.R.id.content);
                }
                break;
            case R.id.bt_login:
                login(0);
                break;
            case R.id.bt_go_reg:
                if (getFragmentManager() == null)
                    return;
                RegisterFragment registerFragment = (RegisterFragment) getFragmentManager().findFragmentByTag(RegisterFragment.class.getSimpleName());
                if (registerFragment == null) {
                    registerFragment = new RegisterFragment();
                    FragmentUtils.addFragmentToBackStack(getFragmentManager(), registerFragment, android.R.id.content);
                }
                break;
        }
    }

    /**
     * Each button only picks its Umeng platform; the numeric type is derived later in onComplete
     * from the platform that answered.
     */
    @OnClick({R.id.bt_wechat, R.id.bt_qq, R.id.bt_weibo})
    void onThirdLoginClick(View v) {
        switch (v.getId()) {
            case R.id.bt_wechat:
                loginWithPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.bt_qq:
                loginWithPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.bt_weibo:
                loginWithPlatform(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void loginWithPlatform(SHARE_MEDIA platform) {
        // Each of onComplete, onError and onCancel dismisses the loading message that onStart
        // shows.
        shareApi.getPlatformInfo(getActivity(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.logDebug("onStart: ");
                loadHelper.showMessage("正在登录");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.logDebug("onComplete: " + map.keySet());
                // The profile keys uid, iconurl, gender and name fill the fields that login sends;
                // a missing key gives null.
                phone = map.get("uid");
                iconUrl= map.get("iconurl");
                String sex =  map.get("gender");
                gender = sex != null && sex.equals("男")?0:1;
                nickname= map.get("name");
                // WeChat keeps the default 1, QQ gives 2 and Sina gives 3, matching the type
                // values onLoginResult maps to events.
                int type = 1;
                switch (share_media) {
                    case SINA:
                        type = 3;
                        break;
                    case QQ:
                        type = 2;
                        break;
                }
                // Dismissed before login, which shows its own loading message.
                loadHelper.dismiss();
                login(type);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showMessage("登录失败!错误码:" + i + "错误原因:" + throwable.getMessage());
                loadHelper.dismiss();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showMessage("取消登录");
                loadHelper.dismiss();
            }
        });
    }

}
