/*
 * Drives the Mine tab end to end under Robolectric against a logged-in account. Each test opens a
 * screen from MineFragment, acts on its views through the TestAccounts helpers, and waits with
 * TestWait for replies that arrive asynchronously before asserting on view text or repository
 * data. setUp logs in and keeps the phone number. openFromMine must run before a test touches
 * main, since it is the only place main is set. Several tests first seed state through
 * TestAccounts.recharge or DataRepository.payBook, so the lists they open have exactly one row to
 * find.
 */
package com.solbeno.reader.core.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solbeno.reader.R;
import com.solbeno.reader.TestWait;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.core.login.TestAccounts;
import com.solbeno.reader.core.setting.SettingFragment;
import com.solbeno.reader.core.user.userinfo.ChangeGenderFragment;
import com.solbeno.reader.core.user.userinfo.ChangeNickNameFragment;
import com.solbeno.reader.core.user.userinfo.ChangePwdFragment;
import com.solbeno.reader.core.user.userinfo.UserInfoFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.utils.picker.CropActivity;
import com.solbeno.reader.widget.recycleview.adpter.BaseListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static com.solbeno.reader.core.login.TestAccounts.PWD;
import static com.solbeno.reader.core.login.TestAccounts.click;
import static com.solbeno.reader.core.login.TestAccounts.fragment;
import static com.solbeno.reader.core.login.TestAccounts.text;
import static com.solbeno.reader.core.login.TestAccounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Phone number of the account logged in by setUp; the first test expects the nickname view to
     * show it before any nickname change.
     */
    private String phone;
    /**
     * Assigned only by openFromMine, so it stays null until a test calls that helper.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts logged in and keeps that login's phone for
        // its assertions.
        phone = TestAccounts.loggedIn();
    }

    /**
     * Starts MainActivity on the Mine tab and clicks the given view inside MineFragment's view;
     * the test then finds the screen this opened with fragment(main, ...).
     */
    private void openFromMine(int id) {
        main = TestAccounts.mainOnMineTab();
        click(fragment(main, MineFragment.class).getView(), id);
    }

    /**
     * Counts the adapter's item list rather than the child views, so this throws
     * ClassCastException unless the view is a RecyclerView whose adapter is a BaseListAdapter.
     */
    private static int rows(View list) {
        return ((BaseListAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getItems().size();
    }

    @Test
    public void mineShowsBalances_settingsLogsOut() {
        // A recharge of 30 is expected to show as 3000 in the buy-coin view and 300 in the
        // read-coin view once the Mine view refreshes.
        TestAccounts.recharge("30");
        openFromMine(R.id.tv_setting);
        View mine = fragment(main, MineFragment.class).getView();
        // The balances arrive asynchronously, so only the first value is polled; the checks after
        // it read the same view without waiting.
        TestWait.until("balances", () -> text(mine, R.id.tv_buy_coin).equals("3000"));
        assertEquals("300", text(mine, R.id.tv_read_coin));
        assertEquals(phone, text(mine, R.id.tv_nickname));

        // The later assertions read the mine view captured before logout, so they pass only if
        // that same view object is updated in place.
        click(fragment(main, SettingFragment.class).getView(), R.id.bt_logout);
        assertFalse(LocalUserInfo.userInfo().isLogin());
        assertEquals("点击登录", text(mine, R.id.tv_nickname));
        assertEquals("--", text(mine, R.id.tv_buy_coin));
    }

    @Test
    public void changesNicknameOnceGenderAndPassword() {
        openFromMine(R.id.iv_header);
        View info = fragment(main, UserInfoFragment.class).getView();
        click(info, R.id.frame_nickname);
        View nick = fragment(main, ChangeNickNameFragment.class).getView();
        type(nick, R.id.ed_nickname, "书虫");
        click(nick, R.id.bt_complete);
        TestWait.until("nickname", () -> text(info, R.id.tv_nickname).equals("书虫"));
        // After one successful change, a second click on the nickname row must open no
        // ChangeNickNameFragment, which is why the lookup is asserted null.
        click(info, R.id.frame_nickname);
        assertNull(fragment(main, ChangeNickNameFragment.class));

        click(info, R.id.frame_gender);
        View gender = fragment(main, ChangeGenderFragment.class).getView();
        click(gender, R.id.rb_women);
        click(gender, R.id.bt_complete);
        // The gender text on the info screen changes only after the update returns, so it is
        // waited for.
        TestWait.until("gender", () -> text(info, R.id.tv_gender).equals("女"));

        // Back returns to the Mine tab, and MineFragment is looked up again to reach the settings
        // screen.
        main.onBackPressed();
        click(fragment(main, MineFragment.class).getView(), R.id.tv_setting);
        click(fragment(main, SettingFragment.class).getView(), R.id.tv_change_pwd);
        View pwd = fragment(main, ChangePwdFragment.class).getView();
        // A wrong old password with matching new ones must produce the wrong-password tip; only
        // the old field is then retyped with PWD, the password used at login.
        type(pwd, R.id.et_old_pwd, "wrong1234");
        type(pwd, R.id.et_new_pwd, "next12345");
        type(pwd, R.id.et_sure_pwd, "next12345");
        click(pwd, R.id.bt_submit);
        TestWait.until("wrong old password", () -> text(pwd, R.id.tv_tip).equals("原密码错误"));
        type(pwd, R.id.et_old_pwd, PWD);
        click(pwd, R.id.bt_submit);
        // Success shows as a dialog message. The final login uses the new password, and
        // blockingFirst rethrows an error, so that login proves the server stored the change.
        TestWait.until("password changed", () -> "修改成功".equals(TestAccounts.dialogMessage()));
        assertNotNull(DataRepository.getInstance().login(phone, "next12345").blockingFirst());
    }

    @Test
    public void cropsAndUploadsAvatar() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openFromMine(R.id.iv_header);
        click(fragment(main, UserInfoFragment.class).getView(), R.id.frame_header);
        // Clicking the header row opens an AlertDialog list; item 0 is the choice that leads to
        // the ACTION_PICK intent checked next.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        // Idling the main looper runs the posted click handling, so the started activity is
        // recorded before it is read.
        ShadowLooper.idleMainLooper();

        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is a blank 800x800 PNG in the cache dir, returned as the data of the
        // pick result.
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();

        // The pick result makes main start CropActivity for a result. The test builds that
        // activity itself from a copy of the intent, fires its first toolbar menu item, waits for
        // it to finish, and passes its result code and intent back to main.
        Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent(cropIntent)).setup().get();
        Toolbar toolbar = crop.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        TestWait.until("cropped", crop::isFinishing);
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The null check comes first because the image URL is unset until the upload finishes.
        TestWait.until("uploaded", () -> LocalUserInfo.userInfo().getImageUrl() != null
                && LocalUserInfo.userInfo().getImageUrl().contains("avatar"));
    }

    @Test
    public void showsBoughtConsumptionAndRechargeRecordsByMonth() {
        // After a recharge of 6, chapter index 3 of book 1001 is bought with the last argument 0.
        // Each record list below must show exactly this one purchase or recharge.
        TestAccounts.recharge("6");
        String chapter = DataRepository.getInstance().getBookChapter(0, "1001").blockingFirst().getChapters().get(3).getIdString();
        DataRepository.getInstance().payBook("1001", chapter, 1, 10, 0).blockingFirst();

        // The three record screens are opened from the Mine tab in turn, with back pressed between
        // them to return to MineFragment.
        openFromMine(R.id.tv_buy_books);
        View bought = fragment(main, BuyBookRecordFragment.class).getView().findViewById(R.id.list);
        TestWait.until("bought books", () -> rows(bought) == 1);
        main.onBackPressed();
        click(fragment(main, MineFragment.class).getView(), R.id.tv_recharge_records);
        View recharged = fragment(main, RechargeRecordFragment.class).getView().findViewById(R.id.list);
        TestWait.until("recharge records", () -> rows(recharged) == 1);
        main.onBackPressed();
        click(fragment(main, MineFragment.class).getView(), R.id.tv_money_record);
        ConsumeRecordFragment consume = fragment(main, ConsumeRecordFragment.class);
        View consumed = consume.getView().findViewById(R.id.list);
        TestWait.until("consume records", () -> rows(consumed) == 1);
        // Both records were made in the current month, so January of last year must leave the list
        // empty and put the month-1 heading in the toolbar title.
        consume.onDateSelected(Calendar.getInstance().get(Calendar.YEAR) - 1, 1);
        TestWait.until("an earlier month", () -> rows(consumed) == 0);
        assertEquals("1月-消费记录", text(consume.getView(), R.id.toolbar_title));
    }

    @Test
    public void cancelsAutoBuy() {
        TestAccounts.recharge("6");
        String chapter = DataRepository.getInstance().getBookChapter(0, "1001").blockingFirst().getChapters().get(3).getIdString();
        // The only difference from the purchase in the previous test is the last argument 1, after
        // which book 1001 must show as one row on the auto-buy screen.
        DataRepository.getInstance().payBook("1001", chapter, 1, 10, 1).blockingFirst();

        openFromMine(R.id.tv_setting);
        click(fragment(main, SettingFragment.class).getView(), R.id.tv_auto_buy);
        View auto = fragment(main, AutoBuyFragment.class).getView();
        LinearLayout rows = auto.findViewById(R.id.line);
        // Rows are plain children of the LinearLayout, so the test waits on its child count rather
        // than on an adapter.
        TestWait.until("auto-buy books", () -> rows.getChildCount() == 1);
        click(auto, R.id.bt_all_selected);
        assertTrue(rows.getChildAt(0).isSelected());
        // Cancel removes the selected rows from the view and from the server; the repository's
        // empty auto-buy list confirms the server side.
        click(auto, R.id.bt_cancel);
        TestWait.until("cancelled", () -> rows.getChildCount() == 0);
        assertTrue(DataRepository.getInstance().getAutoBuyBooks().blockingFirst().isEmpty());
    }
}
