/*
 * Drives the book screens with Robolectric against the book server and checks what each screen
 * lists or starts. Lists are counted through items(), which reads the BaseListAdapter's item list
 * and returns -1 until one is attached, so waits keep polling. Fragments are reached with await,
 * which idles the looper and searches nested fragment managers for a visible instance that has a
 * view. Started activities are read from the shadow and, where a test goes on, built from that
 * intent.
 */
package com.solbeno.reader.core.book;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.TestWait;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.core.book.bookcase.BookcaseManagerFragment;
import com.solbeno.reader.core.book.bookcity.BookcityFragment;
import com.solbeno.reader.core.book.bookcity.BookcityItemFragment;
import com.solbeno.reader.core.book.bookcity.adapter.BookcityItemListAdapter;
import com.solbeno.reader.core.book.bookdetail.BookDetailActivity;
import com.solbeno.reader.core.book.bookdetail.BookDetailFragment;
import com.solbeno.reader.core.book.bookdetail.ChapterFragment;
import com.solbeno.reader.core.book.hot.HotBookNameActivity;
import com.solbeno.reader.core.book.rank.RankActivity;
import com.solbeno.reader.core.book.search.SearchActivity;
import com.solbeno.reader.core.book.search.SearchFragment;
import com.solbeno.reader.core.book.search.result.ResultFragment;
import com.solbeno.reader.core.book.type.BookListActivity;
import com.solbeno.reader.core.book.type.BookStoreActivity;
import com.solbeno.reader.core.book.type.BookStoreFragment;
import com.solbeno.reader.core.book.type.BookStoreItemFragment;
import com.solbeno.reader.core.book.type.BookTypeFragment;
import com.solbeno.reader.core.login.TestAccounts;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookType;
import com.solbeno.reader.data.bean.remote.BookcityItem;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.widget.recycleview.adpter.BaseListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bookcase, book city, store, rank, hot names, search and detail screens against the book server replacement. */
@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {

    @Before
    public void server() {
        TestAccounts.loggedOut();
    }

    @Test
    public void shelfShowsCollectedBooksAndDeletesInBatch() {
        // Two shelf books are saved before main is built, so the shelf loads them on start.
        LocalDataManager.getInstance().saveBaseBooks(Arrays.asList(collected(1001L), collected(1002L)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView shelf = main.findViewById(R.id.list);
        TestWait.until("shelf", () -> items(shelf) == 2);

        // Idling lays out the rows, so the first holder exists to be long-pressed.
        idle();
        // A long press on a shelf row opens the batch manager.
        shelf.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Fragment manager = await(main, BookcaseManagerFragment.class);
        TestWait.until("manager list", () -> items(manager.getView().findViewById(R.id.list)) == 2);
        manager.getView().findViewById(R.id.bt_all_selected).performClick();
        idle(); // the bindings' click listeners drop a second click within the same frame
        // Deleting every selected book must empty both the shelf list and the collected books in
        // the database.
        manager.getView().findViewById(R.id.bt_delete).performClick();
        TestWait.until("empty shelf", () -> items(shelf) == 0);
        assertTrue(LocalDataManager.getInstance().loadCollectedBooks().isEmpty());
    }

    @Test
    public void bookcityTabShowsSectionsAndLoadsNextPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = await(main, BookcityItemFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.list);
        // sections of tab 1 (banner, type, recommend, five, bannTwo, free), the "title" row, then a page of 10
        TestWait.until("first page", () -> items(list) == 7 + 10);
        idle();
        // Position 5 is the free section, the sixth of the sections listed above.
        list.scrollToPosition(5);
        idle();
        // count_free holds the countdown as separate text views; joined, they must read like
        // 2天03:15:09, that is days, then hours, minutes and seconds.
        ViewGroup count = list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.count_free);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < count.getChildCount(); i++) shown.append(((TextView) count.getChildAt(i)).getText());
        assertTrue(shown.toString(), shown.toString().matches("\\d+天\\d\\d:\\d\\d:\\d\\d"));
        // Scrolling far past the end loads the next page, which adds 2 rows.
        list.scrollBy(0, 100000);
        TestWait.until("second page", () -> items(list) == 7 + 12);

        // a refresh that reorders the categories: a tap opens the category the row shows now
        BookcityItem row = ((BookcityItemListAdapter) list.getAdapter()).getItems().get(1);
        // Row 1 is the category section; its data is reversed and rebound, so the row shows the
        // new order.
        List<BookType> types = new ArrayList<>((List<BookType>) row.getData());
        Collections.reverse(types);
        row.setData(types);
        list.scrollToPosition(0);
        list.getAdapter().notifyDataSetChanged();
        idle();
        ViewGroup line = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.line);
        // The first chip now shows the category that used to be last, which is types.get(0) after
        // the reverse, and the started intent must carry that one.
        line.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(types.get(0).getName(), ((BookType) next.getParcelableExtra("bookType")).getName());
    }

    @Test
    public void bookcityTabWithEmptyBannerAndUnknownSectionShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = await(main, BookcityFragment.class).getView().findViewById(R.id.pager);
        // The book city pager gets its adapter only once the tabs have loaded.
        TestWait.until("tabs", () -> pager.getAdapter() != null);
        // Index 4 is the fifth tab.
        pager.setCurrentItem(4);
        idle();
        Fragment member = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        RecyclerView list = member.getView().findViewById(R.id.list);
        // an empty banner and an unknown section (seed tab 5), five, the "title" row, 4 member books
        TestWait.until("member tab", () -> items(list) == 4 + 4);
        idle();
        // Position 1 is the unknown section, and it must still be laid out and shown.
        assertTrue(list.findViewHolderForAdapterPosition(1).itemView.isShown());
    }

    @Test
    public void storeCategoryOpensItsBookList() {
        // recreate() rebuilds the activity as a rotation would; exactly one store fragment must
        // remain, not a restored one plus a new one.
        BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().recreate().get();
        assertEquals(1, count(store, BookStoreFragment.class));
        Fragment men = await(store, BookStoreItemFragment.class);
        RecyclerView grid = men.getView().findViewById(R.id.list);
        TestWait.until("categories", () -> items(grid) == 3);
        idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), next.getComponent().getClassName());

        // The list screen is built from the intent the category tap fired, then recreated as well.
        BookListActivity books = Robolectric.buildActivity(BookListActivity.class, next).setup().recreate().get();
        assertEquals(1, count(books, BookTypeFragment.class));
        Fragment type = await(books, BookTypeFragment.class);
        TestWait.until("category books", () -> items(type.getView().findViewById(R.id.list)) == 2);
    }

    @Test
    public void rankPagesAndSwitchesTabs() throws Exception {
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        RecyclerView list = rank.findViewById(R.id.list);
        // A page holds 10 rows.
        TestWait.until("sales page 1", () -> items(list) == 10);
        // back to sales while the collections page is on its way: that page is dropped, not added
        ((RadioButton) rank.findViewById(R.id.rb_collect)).toggle();
        ((RadioButton) rank.findViewById(R.id.rb_sell)).toggle();
        // Real time passes so the collections reply can arrive on its io thread before the check.
        Thread.sleep(1000);
        TestWait.until("sales page 1 again", () -> items(list) == 10);
        idle();
        // rows are spaced by the 1px divider
        assertEquals(1, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());
        // Scrolling to the end loads page 2, which brings 2 more rows.
        list.scrollBy(0, 100000);
        TestWait.until("sales page 2", () -> items(list) == 12);
        ((RadioButton) rank.findViewById(R.id.rb_collect)).toggle();
        // Switching tabs starts over at page 1 of the other list.
        TestWait.until("collections page 1", () -> items(list) == 10);
    }

    @Test
    public void hotBookNameSearchesItsTitle() {
        HotBookNameActivity hot = Robolectric.buildActivity(HotBookNameActivity.class).setup().get();
        RadioGroup rg = hot.findViewById(R.id.rg);
        RecyclerView list = hot.findViewById(R.id.list);
        TestWait.until("categories", () -> rg.getChildCount() == 6 && items(list) == 2);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(hot).getNextStartedActivity();
        // Tapping a name starts a search that carries the title as the content query parameter.
        assertEquals("星河剑主", next.getData().getQueryParameter("content"));
    }

    @Test
    public void searchFromBookCityStoresHistoryShowsEmptyStateAndOpensAResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(main, BookcityFragment.class).getView().findViewById(R.id.tv_search).performClick();
        // The search box in book city starts SearchActivity, and the controller is built from that
        // intent.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // a rotation keeps the one restored search screen
        SearchActivity search = controller.recreate().get();
        assertEquals(1, count(search, SearchFragment.class));
        EditText et = search.findViewById(R.id.et_search);
        et.setText("无此书名");
        // Enter submits the search.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Fragment result = await(search, ResultFragment.class);
        RecyclerView list = result.getView().findViewById(R.id.list);
        // An unknown title gives a single row of view type -4, the empty state.
        TestWait.until("empty state", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.getAdapter().getItemViewType(0) == -4);

        et.setText("都市");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // count title, 都市仙医 and 龙城少年 (category 都市), hot books row
        TestWait.until("results", () -> list.getAdapter().getItemCount() == 4);
        // The newest search comes first in the stored history.
        assertEquals("都市", LocalDataManager.getInstance().loadSearchRecords().blockingFirst().get(0).getContent());
        // Both searches appear in the history flow.
        TestWait.until("history", () -> ((ViewGroup) search.findViewById(R.id.flow_record)).getChildCount() == 2);
        idle();
        // Position 1 is the first book after the count title; clicking it opens the detail
        // fragment inside search.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView name = await(search, BookDetailFragment.class).getView().findViewById(R.id.tv_name);
        TestWait.until("detail", () -> "都市仙医".equals(name.getText().toString()));
    }

    @Test
    public void detailAddsToShelfAndListsChapters() {
        // The detail screen takes the book id from the URI that buildUri makes.
        Intent intent = new Intent("com.solbeno.reader.action.VIEW", BookDetailActivity.buildUri("1001"));
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        idle();
        TextView name = detail.findViewById(R.id.tv_name);
        TestWait.until("detail", () -> "星河剑主".equals(name.getText().toString()));
        detail.findViewById(R.id.bt_add_bookcase).performClick();
        assertEquals(1001L, (long) LocalDataManager.getInstance().loadCollectedBooks().get(0).getId());
        // Adding saves the book as collected and disables the button, so it cannot be added twice.
        assertTrue(!detail.findViewById(R.id.bt_add_bookcase).isEnabled());
        idle();

        // line_chapter opens the chapter list as a fragment over the detail.
        detail.findViewById(R.id.line_chapter).performClick();
        Fragment chapters = await(detail, ChapterFragment.class);
        idle();
        // Book 1001 has 6 chapters.
        TestWait.until("chapters", () -> items(chapters.getView().findViewById(R.id.list)) == 6);
    }

    @Test
    public void failedChapterRequestShowsRetryPanel() {
        Intent intent = new Intent("com.solbeno.reader.action.VIEW", BookDetailActivity.buildUri("1002"));
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // A chapter list for a book id the server does not know is pushed straight onto the
        // detail's back stack.
        FragmentUtils.addFragmentToBackStack(detail.getSupportFragmentManager(),
                ChapterFragment.newInstance(0, "999999", "无"), android.R.id.content);
        Fragment chapters = await(detail, ChapterFragment.class);
        idle();
        View panel = chapters.getView().findViewById(R.id.loadView);
        TextView message = panel.findViewById(R.id.tv);
        // The server's not-found message must appear in the load panel.
        TestWait.until("error panel", () -> panel.isShown() && "查无此书".equals(message.getText().toString()));
        // Tapping the panel retries, and the message switches to the loading text at once, before
        // any reply arrives.
        panel.findViewById(R.id.line).performClick();
        assertEquals("正在加载...", message.getText().toString());
    }

    /**
     * A minimal shelf book: the id, a name built from it (1001 gives 书1001) and the collected flag
     * set.
     */
    private static BaseBook collected(long id) {
        BaseBook book = new BaseBook();
        book.setId(id);
        book.setName("书" + id);
        book.setCollected(true);
        return book;
    }

    private static void idle() {
        // One second of looper time runs posted work and short timers.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static int items(View list) {
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        // Returns -1 while no adapter, or another kind of adapter, is attached, so waits keep
        // polling instead of failing.
        return adapter instanceof BaseListAdapter ? ((BaseListAdapter) adapter).getItems().size() : -1;
    }

    private static Fragment await(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        TestWait.until(type.getSimpleName(), () -> {
            // Each poll idles 1 s of looper time before searching; a fragment without a view yet
            // does not count.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            found[0] = find(activity.getSupportFragmentManager(), type);
            return found[0] != null && found[0].getView() != null;
        });
        return found[0];
    }

    private static long count(FragmentActivity activity, Class<? extends Fragment> type) {
        // Counts only the activity's own manager, not child fragments.
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).count();
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        // Depth-first: each fragment is checked before its children, and its children before the
        // next sibling. Only visible instances are returned, and only added fragments are searched
        // into.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

}
