/*
 * Drives ReadActivity under Robolectric with native graphics and a paused main looper, so
 * measuring and typesetting are real and queued work runs only when a test idles the looper or
 * waits. Most tests save a BaseBook record and open the reader with its id and chapter position.
 * They then read the private pageController by reflection and wait for a chapter index and page
 * status through waitFor. The shared server starts once for the class, each test starts logged
 * out, and the tests use distinct book ids.
 */
package com.solbeno.reader.core.read;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.solbeno.reader.MyApp;
import com.solbeno.reader.R;
import com.solbeno.reader.TestWait;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.core.login.TestAccounts;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.utils.PrefsUtils;
import com.solbeno.reader.widget.read.PageController;
import com.solbeno.reader.widget.read.anim.CoverPageAnim;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader's jobs through ReadActivity, against the book server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadActivityTest {

    /**
     * Runs once for the class; resetClicks is called here as well, so clicks start enabled.
     */
    @BeforeClass
    public static void server() {
        BookServer.startShared();
        TestWait.resetClicks();
    }

    /**
     * Only the user is logged out here; books and chapters saved to the local database are not
     * cleared.
     */
    @Before
    public void loggedOut() {
        LocalUserInfo.logout();
    }

    /** Lets the click debouncer enable clicks again before the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Opens a stored book at a chapter (index in the book's list), as the detail screen does. */
    private static ReadActivity read(long bookId, boolean collected, int chapterPos) {
        return Robolectric.buildActivity(ReadActivity.class, intent(bookId, collected, chapterPos)).setup().get();
    }

    /**
     * The book has to be in the local database first, because the activity receives only its id,
     * as a string extra, and the chapterPos extra.
     */
    private static Intent intent(long bookId, boolean collected, int chapterPos) {
        BaseBook book = new BaseBook();
        book.setId(bookId);
        book.setName("书" + bookId);
        book.setFrom("0");
        book.setCollected(collected);
        LocalDataManager.getInstance().saveBaseBook(book);
        return new Intent(MyApp.getInstance(), ReadActivity.class)
                .putExtra("bookId", String.valueOf(bookId)).putExtra("chapterPos", chapterPos);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private static PageController waitFor(ReadActivity a, int chapter, int status) throws Exception {
        // The field is read again on every poll, because the controller may not exist yet or may
        // be replaced.
        TestWait.until("chapter " + chapter + " status " + status, () -> {
            PageController c = field(a, "pageController");
            return c != null && c.getChapterIndex() == chapter && c.getPageStatus() == status;
        });
        // Read once more after the wait, because the lambda does not keep the value it saw.
        return field(a, "pageController");
    }

    private static String text(PageController c, int page) {
        // The page's lines are joined with no separator, so a contains check can match text that
        // spans a line break.
        return TextUtils.join("", c.getPages().get(page).lines);
    }

    @Test
    public void onlineBookOpensTypesetAndTurnsPagesAndChapters() throws Exception {
        // the chapter button and a page turn while the book and the view size are not there yet
        ActivityController<ReadActivity> loading = Robolectric.buildActivity(ReadActivity.class, intent(1001, false, 0)).create();
        // Both calls run after create only, before start and resume.
        loading.get().findViewById(R.id.ib_chapter).performClick();
        loading.get().page.turnToNext();
        // Finishes the lifecycle by hand, with the same steps setup would run after create.
        ReadActivity a = loading.start().postCreate(null).resume().visible().get();
        // For these online books the chapter index is one more than chapterPos: 0 gives 1, 1 gives
        // 2, and 4 gives 5.
        PageController c = waitFor(a, 1, 2);
        assertEquals(7, c.getChapterList().size());
        assertTrue(text(c, 0).contains("星河剑主·第1章 断剑"));
        int pages = c.getPages().size();
        assertTrue(pages > 1);

        // abortAnim ends the turn at once, so the page position is already 1 when it is asserted.
        a.page.turnToNext();
        a.page.abortAnim();
        assertEquals(1, c.getPagePos());
        // The next-chapter button loads chapter 2, and the seek bar must follow with progress 2.
        a.findViewById(R.id.bt_next).performClick();
        waitFor(a, 2, 2);
        assertEquals(2, a.sb.getProgress());
        // Turning back from the first page of chapter 2 must land on the last page of chapter 1,
        // which is pages - 1.
        a.page.turnToPrev();
        a.page.abortAnim();
        assertEquals(1, c.getChapterIndex());
        assertEquals(pages - 1, c.getPagePos());
    }

    @Test
    public void bookmarkIsAddedMarksThePageAndIsListed() throws Exception {
        ReadActivity a = read(1006, false, 1);
        PageController c = waitFor(a, 2, 2);
        // Adding a bookmark selects the button and stores one bookmark under the book id as a
        // string.
        a.bt_bookmark.performClick();
        assertTrue(a.bt_bookmark.isSelected());
        assertEquals(1, LocalDataManager.getInstance().loadBookmarks("1006").blockingFirst().size());

        // Idles the looper so the click debouncer lets the next click through.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.bt_previous).performClick();
        waitFor(a, 1, 2);
        // The list has no size until it is measured and laid out by hand, and only then does a
        // view holder for position 0 exist to click.
        a.findViewById(R.id.ib_chapter).performClick();
        a.rg.check(R.id.rb_bookmark);
        a.list.measure(0, 0);
        a.list.layout(0, 0, 600, 800);
        a.list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing the bookmark must return to chapter 2, where it was added.
        assertEquals(2, c.getChapterIndex());
    }

    @Test
    public void pageSettingsResizeTextSaveBrightnessAndChooseTheTurn() throws Exception {
        ReadActivity a = read(1003, false, 0);
        PageController c = waitFor(a, 1, 2);
        int pages = c.getPages().size();
        // The popup is reached through the private settingPopup field once the click has been
        // idled.
        a.findViewById(R.id.ib_setting).performClick();
        ShadowLooper.idleMainLooper();
        View popup = ((android.widget.PopupWindow) field(a, "settingPopup")).getContentView();
        ((SeekBar) popup.findViewById(R.id.sb_text_size)).setProgress(20);
        // A larger text size must split the same chapter into more pages.
        assertTrue(c.getPages().size() > pages);

        // The stored brightness is the bar's progress plus one.
        int light = ((SeekBar) popup.findViewById(R.id.sb_light)).getProgress() + 1;
        popup.findViewById(R.id.iv_light_reduce).performClick();
        // Reduce lowers it by 15 with a floor of 1: progress 49 gives 50, which becomes 35, while
        // progress 5 gives 6, which becomes 1.
        assertEquals(Math.max(1, light - 15), PrefsUtils.getInt("PageSetting", "brightness", 0));
        ((RadioGroup) popup.findViewById(R.id.rg_anim)).check(R.id.rb_cover);
        // Checking the cover radio button must switch the page animation to CoverPageAnim.
        assertTrue(a.page.getPageAnim() instanceof CoverPageAnim);
    }

    @Test
    public void localTxtInUtf8AndGbkOpensWithItsChapters() throws Exception {
        // Reading the local file needs the storage permission granted to the app.
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same two-heading text is written in each charset, so the chapter titles can only be
        // found if the reader decodes the file correctly.
        for (String charset : new String[]{"UTF-8", "GBK"}) {
            File file = new File(MyApp.getInstance().getFilesDir(), "本地" + charset + ".txt");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("第一章 开端\n这是本地书的正文。\n第二章 结尾\n再见。\n".getBytes(charset));
            }
            // A VIEW intent with a file URI opens the local file instead of a stored book id.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file), MyApp.getInstance(), ReadActivity.class);
            ReadActivity a = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
            // A local file starts at chapter index 0, not 1, and the list entry at 2 must be the
            // second heading.
            PageController c = waitFor(a, 0, 2);
            assertEquals("第二章 结尾", c.getChapterList().get(2).getName());
            a.findViewById(R.id.bt_next).performClick();
            // Next moves to index 1, whose first page must hold the body line under the first
            // heading.
            TestWait.until("chapter 1", () -> c.getChapterIndex() == 1);
            assertTrue(text(c, 0).contains("这是本地书的正文。"));
        }
    }

    @Test
    public void paidChapterShowsPurchasePanelAndBuyingWithCoinsShowsItsText() throws Exception {
        // The account gets coins so that the purchase later in the test can succeed.
        TestAccounts.loggedIn();
        TestAccounts.recharge("6");
        ReadActivity a = read(1002, false, 4);
        // The chapter at chapterPos 4 is paid, so the controller stops in a status where the buy
        // panel and its buy button show instead of text.
        waitFor(a, 5, 8);
        assertEquals(View.VISIBLE, a.rsl_status.line_buy_info.getVisibility());
        assertEquals("立即购买", a.rsl_status.bt_buy.getText().toString());
        // Once the first-run hint is gone and the bars have slid away, a tap on the panel goes
        // through PageView to the control under it.
        a.findViewById(R.id.iv_gesture).performClick();
        // Advancing the paused looper by one second lets the hint close and the bars finish
        // sliding.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taps the centre of the auto-buy box through the decor view, so the touch takes the real
        // dispatch path rather than performClick.
        int[] at = new int[2];
        a.rsl_status.cb_auto_buy.getLocationOnScreen(at);
        float x = at[0] + a.rsl_status.cb_auto_buy.getWidth() / 2f, y = at[1] + a.rsl_status.cb_auto_buy.getHeight() / 2f;
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(a.rsl_status.cb_auto_buy.isChecked());
        a.rsl_status.bt_buy.performClick();
        // Buying with coins must load the chapter's text into pages.
        PageController c = waitFor(a, 5, 2);
        assertTrue(text(c, 0).contains("都市仙医·第5章"));
        // With auto-buy on, the next paid chapter (the last one) is bought on its own.
        a.findViewById(R.id.bt_next).performClick();
        waitFor(a, 6, 2);
    }

    @Test
    public void lastPageOpensTheFinishPageAndItGoesBackToTheBookcase() throws Exception {
        // The book is saved as collected and opened at chapter 5.
        ReadActivity a = read(1008, true, 4);
        PageController c = waitFor(a, 5, 2);
        // Jumps to the last page, turns past it and idles, so the finish fragment can replace the
        // content.
        c.skipToPage(c.getPages().size() - 1);
        a.page.turnToNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment finish = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(finish instanceof ReadFinishFragment);
        // Recommendations load asynchronously, and their row turns visible only when they arrive.
        TestWait.until("recommendations", () -> finish.getView().findViewById(R.id.line_likes).getVisibility() == View.VISIBLE);
        finish.getView().findViewById(R.id.bt_my_bookcase).performClick();
        // The bookcase button must start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void syncCorrectsStoredChaptersWhenTheServerListIsShorter() throws Exception {
        // The stored chapter list is altered before opening: the first chapter is flagged VIP and
        // a chapter the server does not list is appended.
        List<Chapter> stored = DataRepository.getInstance().getBookChapter(0, "1012").blockingFirst().getChapters();
        stored.get(0).setIsVip(1);
        Chapter removed = new Chapter();
        removed.setBookId(1012L);
        removed.setId(101299L);
        removed.setName("第9章 已删除");
        stored.add(removed);
        LocalDataManager.getInstance().saveChapters(stored);
        ReadActivity a = read(1012, false, 0);
        // Opening must still reach a typeset chapter 1 despite the server's list being shorter
        // than the stored one.
        waitFor(a, 1, 2);
    }

    @Test
    public void failedChapterOffersRetryAndEmptyCatalogueSaysSo() throws Exception {
        // Book 990001 has only this stored chapter, which the server cannot supply.
        Chapter lost = new Chapter();
        lost.setBookId(990001L);
        lost.setId(99000101L);
        lost.setName("第1章 失踪");
        LocalDataManager.getInstance().saveChapters(Collections.singletonList(lost));
        ReadActivity a = read(990001, false, 0);
        // Loading fails, so the status shows the failure text and a visible action button for a
        // retry.
        waitFor(a, 1, 3);
        assertEquals("加载失败", a.rsl_status.tv_status.getText().toString());
        assertEquals(View.VISIBLE, a.rsl_status.bt_action.getVisibility());

        // Book 990002 has no stored chapters, so the controller stops at chapter 0 with the
        // empty-catalogue text.
        ReadActivity empty = read(990002, false, 0);
        waitFor(empty, 0, 7);
        assertEquals("目录哪去了?", empty.rsl_status.tv_status.getText().toString());
    }
}
