/*
 * Drives the login screens under Robolectric against the shared test book server. Each test
 * launches LoginActivity (or MainActivity) with an intent URI, finds the hosted fragment, types
 * into its fields and clicks, then waits on tip text, a dialog or the activity finishing. Accounts
 * come from TestAccounts, which registers a fresh phone number through DataRepository. Captcha and
 * SMS codes are read back from BookServer, so the real verification steps run. answerCaptcha and
 * assertLoggedIn are shared by the flows.
 */
package com.solbeno.reader.core.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.TestWait;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.core.login.forget.ForgetFragment1;
import com.solbeno.reader.core.login.forget.ForgetFragment2;
import com.solbeno.reader.core.login.login.LoginFragment;
import com.solbeno.reader.core.login.register.RegisterFragment;
import com.solbeno.reader.core.money.RechargeFragment;
import com.solbeno.reader.core.user.MineFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import bookserver.BookServer;

import static com.solbeno.reader.core.login.TestAccounts.PWD;
import static com.solbeno.reader.core.login.TestAccounts.click;
import static com.solbeno.reader.core.login.TestAccounts.fragment;
import static com.solbeno.reader.core.login.TestAccounts.text;
import static com.solbeno.reader.core.login.TestAccounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Each test starts signed out with the local database emptied, because the user and database
     * singletons outlive a single test.
     */
    @Before
    public void setUp() {
        TestAccounts.loggedOut();
    }

    /**
     * The URI picks the fragment: getLoginUri shows LoginFragment and buildUri(VALUE_REGISTER)
     * shows RegisterFragment. setup runs create through resume, so that fragment has a view when
     * this returns.
     */
    private static LoginActivity launch(Uri uri) {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(AppInfo.ACTION_VIEW, uri)).setup().get();
    }

    /** Answers the image captcha dialog that the screen opened; null: the code drawn into its image. */
    private static void answerCaptcha(String phone, String code) {
        // Takes the most recent dialog, which must be the captcha dialog the click just opened; if
        // another dialog had opened after it, the cast or the et_code lookup would fail.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Waits until BookServer holds a captcha code for this phone before that code is read.
        TestWait.until("captcha image", () -> BookServer.captchaCode(phone) != null);
        // An explicit code such as "0000" lets a test provoke the wrong-captcha tip; null types
        // the server's real code.
        type(dialog.getWindow().getDecorView(), R.id.et_code, code != null ? code : BookServer.captchaCode(phone));
        // Submits through the dialog's own action button, not a button on the screen behind it.
        dialog.findViewById(R.id.action).performClick();
    }

    private static void assertLoggedIn(LoginActivity activity, String phone) {
        // Login finishes the activity asynchronously, so the result intent and the stored user are
        // checked only after isFinishing turns true.
        TestWait.until("login finishes", activity::isFinishing);
        // The caller learns of a successful login from LOGIN_EXTRA in the result; a missing extra
        // reads as false and fails here.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(LoginActivity.LOGIN_EXTRA, false));
        assertTrue(LocalUserInfo.userInfo().isLogin());
        // The stored phone must match the account just used, which rules out a leftover user from
        // an earlier test.
        assertEquals(phone, LocalUserInfo.userInfo().getPhone());
    }

    @Test
    public void logsInWithPhoneAndPassword_showsWhatIsWrong() throws Exception {
        // Registers a fresh account and then signs out, so the account exists on the server while
        // the app starts logged out.
        String phone = TestAccounts.loggedIn();
        TestAccounts.loggedOut();
        LoginActivity activity = launch(LoginActivity.getLoginUri());
        View v = fragment(activity, LoginFragment.class).getView();

        // A click with both fields empty must put the phone tip into tv_tip.
        click(v, R.id.bt_login);
        TestWait.until("empty field", () -> text(v, R.id.tv_tip).equals("请正确输入手机号"));
        type(v, R.id.et_phone, phone);
        // A wrong password must show the wrong phone-or-password tip in the same tip view, after
        // which the correct PWD is tried.
        type(v, R.id.et_pwd, "wrong1234");
        click(v, R.id.bt_login);
        TestWait.until("wrong password", () -> text(v, R.id.tv_tip).equals("手机号或密码错误"));
        type(v, R.id.et_pwd, PWD);
        click(v, R.id.bt_login);
        assertLoggedIn(activity, phone);
    }

    @Test
    public void registersWithCaptchaAndSmsCode_rejectsBadInput() throws Exception {
        // A number never registered before, so the registration can go through.
        String phone = TestAccounts.newPhone();
        LoginActivity activity = launch(LoginActivity.buildUri(LoginActivity.VALUE_REGISTER));
        View v = fragment(activity, RegisterFragment.class).getView();
        type(v, R.id.et_phone, phone);
        click(v, R.id.bt_next);
        // Without the agreement box ticked, the next button only sets this tip; it is read at
        // once, without a wait.
        assertEquals("请勾选用户协议", text(v, R.id.tv_tip_phone));

        ((CheckBox) v.findViewById(R.id.cb_agreement)).setChecked(true);
        click(v, R.id.bt_next);
        // A deliberately wrong captcha must leave a dialog with its own error tip; the latest
        // dialog is then answered again with the real code.
        answerCaptcha(phone, "0000");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TestWait.until("wrong captcha", () -> text(dialog.getWindow().getDecorView(), R.id.tv_tip_code).equals("图形验证码错误"));
        answerCaptcha(phone, null);
        // The test takes line2 turning visible as the sign that the SMS code was sent.
        TestWait.until("code sent", () -> v.findViewById(R.id.line2).getVisibility() == View.VISIBLE);

        // The SMS code comes from the server's record of the last code sent to this phone.
        type(v, R.id.et_code, BookServer.lastSmsCode(phone));
        // A five-character password must be refused with the password tip; startsWith matches only
        // the start of that tip.
        type(v, R.id.et_pwd, "12345");
        click(v, R.id.bt_reg);
        TestWait.until("password rule", () -> text(v, R.id.tv_tip_pwd).startsWith("请正确输入密码"));
        type(v, R.id.et_pwd, PWD);
        click(v, R.id.bt_reg);
        assertLoggedIn(activity, phone);
    }

    @Test
    public void resetsForgottenPassword() throws Exception {
        String phone = TestAccounts.loggedIn();
        TestAccounts.loggedOut();
        LoginActivity activity = launch(LoginActivity.getLoginUri());
        View login = fragment(activity, LoginFragment.class).getView();
        // A second click on the forget button must not stack a second ForgetFragment1; exactly one
        // instance is allowed in the fragment manager.
        click(login, R.id.bt_go_forget);
        click(login, R.id.bt_go_forget);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ForgetFragment1).count());
        View v1 = fragment(activity, ForgetFragment1.class).getView();
        type(v1, R.id.et_phone, phone);
        // Requesting the SMS code goes through the captcha dialog first.
        click(v1, R.id.bt_code);
        answerCaptcha(phone, null);
        // After the code is sent, the code tip shows the enter-code prompt, which is the cue to
        // type the SMS code.
        TestWait.until("sms code", () -> text(v1, R.id.tv_tip_code).equals("请输入验证码"));
        type(v1, R.id.et_code, BookServer.lastSmsCode(phone));
        click(v1, R.id.bt_next);

        // Next must have brought up ForgetFragment2; if it had not, fragment() would return null
        // and getView would throw.
        View v2 = fragment(activity, ForgetFragment2.class).getView();
        type(v2, R.id.et_pwd, "new12345");
        type(v2, R.id.et_pwd_again, "new12345");
        click(v2, R.id.bt_sure);
        // Success shows in the loading dialog's message, read through TestAccounts.dialogMessage.
        TestWait.until("password reset", () -> "密码修改成功".equals(TestAccounts.dialogMessage()));
        // The new password is proven by logging in with it directly through DataRepository,
        // outside the UI.
        assertNotNull(DataRepository.getInstance().login(phone, "new12345").blockingFirst());
    }

    @Test
    public void thirdPartyLogin_throughTheSignInStandIn() {
        LoginActivity activity = launch(LoginActivity.getLoginUri());
        View v = fragment(activity, LoginFragment.class).getView();
        // No sign-in result has been queued for WeChat, so the click must end in a failure
        // message, with the user still logged out and the screen still open.
        click(v, R.id.bt_wechat);
        assertTrue(TestAccounts.shows(activity.getWindow().getDecorView(), "登录失败"));
        assertTrue(!activity.isFinishing() && !LocalUserInfo.userInfo().isLogin());

        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "qq-" + TestAccounts.newPhone());
        profile.put("name", "书友");
        profile.put("gender", "男");
        // Queues the profile that the next QQ sign-in returns, so the QQ click below completes;
        // the uid takes a fresh number, so each run creates a new user.
        UMShareAPI.completeNextSignIn(SHARE_MEDIA.QQ, profile);
        click(v, R.id.bt_qq);
        TestWait.until("third-party login", activity::isFinishing);
        assertEquals(2, LocalUserInfo.userInfo().getLoginWay());
        assertTrue(LocalUserInfo.userInfo().isLogin());
    }

    @Test
    public void loginGate_opensLoginAndGoesOn() throws Exception {
        String phone = TestAccounts.loggedIn();
        TestAccounts.loggedOut();
        // Starts MainActivity on the mine tab while logged out, so tapping the recharge entry must
        // be caught by the login gate.
        MainActivity main = TestAccounts.mainOnMineTab();
        fragment(main, MineFragment.class).getView().findViewById(R.id.tv_go_recharge).performClick();

        // Instead of opening recharge, the gate must start LoginActivity for a result with the
        // login URI.
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.getLoginUri(), toLogin.getData());
        // The started intent is launched by hand, because Robolectric only records it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(toLogin)).setup().get();
        View v = fragment(login, LoginFragment.class).getView();
        type(v, R.id.et_phone, phone);
        type(v, R.id.et_pwd, PWD);
        click(v, R.id.bt_login);
        TestWait.until("login finishes", login::isFinishing);

        // Hands the login result back to MainActivity as RESULT_OK; the gate must then go on to
        // open RechargeFragment.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        TestWait.until("recharge opens", () -> fragment(main, RechargeFragment.class) != null);
        assertNotNull(fragment(main, RechargeFragment.class));
    }
}
