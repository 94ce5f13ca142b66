/*
 * Exercises paying through the money screens (RechargeActivity, MemberActivity with
 * OpenMemberFragment, and BuyInfoDialog for chapters) against the shared test server. payFor spots
 * a new order by comparing BookServer.lastOrderId before and after the confirm click. In the
 * recharge and member tests the screen then shows a failure message, and markOrderPaid returning
 * true shows the order was still unpaid. Coins for chapter purchases come from
 * TestAccounts.recharge, and the member screen is made to reload by posting a Flag on the
 * EventBus.
 */
package com.solbeno.reader.core.money;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.TestWait;
import com.solbeno.reader.core.login.TestAccounts;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.event.Flag;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import bookserver.BookServer;

import static com.solbeno.reader.core.login.TestAccounts.click;
import static com.solbeno.reader.core.login.TestAccounts.fragment;
import static com.solbeno.reader.core.login.TestAccounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /** Confirms the screen's choice and waits until the server has created the order. */
    private static String payFor(View screen) {
        // Any change of the last id after the click counts as the new order, so the id from before
        // has to be captured first.
        String before = BookServer.lastOrderId();
        click(screen, R.id.bt_sure);
        // Order creation is asynchronous, so this polls until the id differs; Objects.equals also
        // copes with a null id.
        TestWait.until("order", () -> !Objects.equals(BookServer.lastOrderId(), before));
        return BookServer.lastOrderId();
    }

    @Test
    public void rechargeCreatesAnOrderThatStaysUnpaid() throws Exception {
        // A fresh account, so the balance asserted below starts at 0.
        TestAccounts.loggedIn();
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class,
                new Intent(AppInfo.ACTION_VIEW, RechargeActivity.getRouteUri())).setup().get();
        View screen = fragment(activity, RechargeFragment.class).getView();
        ViewGroup tiles = screen.findViewById(R.id.flow);
        // Four package tiles must arrive from the server before one can be chosen.
        TestWait.until("packages", () -> tiles.getChildCount() == 4);
        assertEquals("余额：0购书币", text(screen, R.id.tv_money));

        String before = BookServer.lastOrderId();
        // Confirming with no tile chosen must create no order, so the last order id stays the
        // same.
        click(screen, R.id.bt_sure);
        assertEquals(before, BookServer.lastOrderId());
        // Picks the second package, which lets the confirm click create an order.
        tiles.getChildAt(1).performClick();
        String order = payFor(screen);
        // The screen must report that the recharge failed, and the balance fetched fresh from the
        // server must still be 0.
        TestWait.until("recharge failed", () -> TestAccounts.shows(activity.getWindow().getDecorView(), "充值失败"));
        assertEquals(0f, DataRepository.getInstance().getUserInfo().blockingFirst().getBuyCoin(), 0f);
        assertTrue("the order was still unpaid", BookServer.markOrderPaid(order));
    }

    @Test
    public void memberCentreShowsStatus_openingStaysUnpaid() throws Exception {
        // Signed out, the member status must read the log-in-to-view text.
        TestAccounts.loggedOut();
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class,
                new Intent(AppInfo.ACTION_VIEW, MemberActivity.getRouteUri())).setup().get();
        View root = activity.getWindow().getDecorView();
        TestWait.until("logged out", () -> text(root, R.id.tv_vip_state).equals("登录后查看"));

        TestAccounts.loggedIn();
        // The Flag makes the screen reload for the user who has just logged in, so the status
        // becomes not-a-member.
        EventBus.getDefault().post(new Flag());
        TestWait.until("not a member", () -> text(root, R.id.tv_vip_state).equals("尚未开通会员"));
        click(root, R.id.bt_open_member);
        View open = fragment(activity, OpenMemberFragment.class).getView();
        ViewGroup prices = open.findViewById(R.id.flow);
        // Three prices must arrive; choosing the first one puts its price into the confirm
        // button's label.
        TestWait.until("prices", () -> prices.getChildCount() == 3);
        prices.getChildAt(0).performClick();
        assertEquals("支付15元开通", text(open, R.id.bt_sure));
        String order = payFor(open);
        TestWait.until("opening failed", () -> TestAccounts.shows(root, "开通失败"));
        // Asked of the server directly: a user info reload here would post a Flag, and the
        // member reload it starts could still land after the one below and show the old status.
        assertTrue("the order was still unpaid", BookServer.markOrderPaid(order));
        // Once the order is paid on the server, another Flag reloads the status, which must now
        // end with the expiry wording.
        EventBus.getDefault().post(new Flag());
        TestWait.until("member", () -> text(root, R.id.tv_vip_word).endsWith("到期"));
    }

    @Test
    public void buysChaptersWithCoins_sendsShortBalanceToRecharge() throws Exception {
        TestAccounts.loggedIn();
        // Real chapter objects for book 1001 are fetched through DataRepository and handed to the
        // dialog.
        List<Chapter> chapters = DataRepository.getInstance().getBookChapter(0, "1001").blockingFirst().getChapters();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A bare AppCompatActivity hosts the dialog, so the activity the dialog starts can be read
        // from its shadow.
        BuyInfoDialog dialog = new BuyInfoDialog(activity);
        dialog.showForChapter(chapters.get(3));
        ViewGroup options = dialog.findViewById(R.id.flow);
        Button buy = dialog.findViewById(R.id.bt_buy);
        // With no coins, two options show and the buy button carries the recharge label; clicking
        // it must start RechargeActivity by its route URI.
        TestWait.until("options", () -> options.getChildCount() == 2);
        assertEquals(BuyInfoDialog.RECHARGE_TEXT, buy.getText().toString());
        buy.performClick();
        assertEquals(RechargeActivity.getRouteUri(), shadowOf(activity).getNextStartedActivity().getData());

        // After the "6" package is paid, reopening the dialog on the same chapter must switch the
        // button to the buy label.
        TestAccounts.recharge("6");
        dialog.showForChapter(chapters.get(3));
        TestWait.until("options", () -> options.getChildCount() == 2 && buy.getText().toString().equals(BuyInfoDialog.BUY_TEXT));
        options.getChildAt(1).performClick();
        dialog.dismiss();
        // Reopened on the chapter at index 5, the dialog offers a single option, and that option
        // must already be selected.
        dialog.showForChapter(chapters.get(5));
        TestWait.until("options of the last chapter", () -> options.getChildCount() == 1);
        assertTrue(options.getChildAt(0).isSelected());
        buy.performClick();
        // Waits until the local balance reaches the asserted 590 coins after the purchase.
        TestWait.until("bought", () -> LocalUserInfo.userInfo().getBuyCoin() == 590f);
        // Advances the main looper by two seconds so that delayed work can close the dialog before
        // it is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }
}
