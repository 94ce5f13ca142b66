package com.solbeno.reader.core.login;

import com.solbeno.reader.TestWait;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.Payment;
import com.solbeno.reader.data.dao.LocalDataManager;

import org.greenrobot.greendao.AbstractDao;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import bookserver.BookServer;

/** Accounts on the server replacement, and the few view steps the account tests share. */
public final class TestAccounts {
    public static final String PWD = "abc12345";
    private static long next = System.nanoTime() % 100000000L;

    private TestAccounts() {
    }

    public static String newPhone() {
        return String.format(Locale.US, "137%08d", next++ % 100000000L);
    }

    /** Fetches the captcha image for the phone and returns the code the server drew into it. */
    public static String captcha(String phone) throws Exception {
        try (InputStream in = new URL(AppInfo.getVerifyCode(phone)).openStream()) {
            while (in.read() >= 0) ;
        }
        return BookServer.captchaCode(phone);
    }

    /** A new phone account, registered and logged in through DataRepository as RegisterFragment does. */
    public static String loggedIn() throws Exception {
        loggedOut();
        String phone = newPhone();
        DataRepository repo = DataRepository.getInstance();
        repo.sendSmsCode(phone, captcha(phone)).blockingFirst();
        repo.sendSmsCodeByType(phone, 0).blockingFirst();
        repo.register(phone, BookServer.lastSmsCode(phone), PWD).blockingFirst();
        repo.login(phone, PWD).blockingFirst();
        repo.getUserInfo().blockingFirst();
        return phone;
    }

    /** Buys coins: an order for the package, paid through the server's test hook. */
    public static void recharge(String money) {
        DataRepository.getInstance().createOrder(money, 0, Payment.PAY_WECHAT).blockingFirst();
        BookServer.markOrderPaid(BookServer.lastOrderId());
        DataRepository.getInstance().getUserInfo().blockingFirst();
    }

    /**
     * Logged out with an empty local database, as on a new install: the app's singletons (the
     * user, the database session) outlive each test, so an earlier class's books would show.
     */
    public static void loggedOut() {
        BookServer.startShared();
        TestWait.resetClicks();
        if (LocalUserInfo.userInfo().isLogin()) LocalUserInfo.logout();
        for (AbstractDao<?, ?> dao : LocalDataManager.getInstance().daoSession.getAllDaos()) dao.deleteAll();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    public static MainActivity mainOnMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        return main;
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The message of the dialog on screen (LoadDialog), or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? text(d.getWindow().getDecorView(), R.id.message) : null;
    }

    /** Whether a view under root shows this text (a message bar, for one). */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView) return ((TextView) root).getText().toString().startsWith(text);
        if (!(root instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
