/*
 * Shows the bookcase tab: a pager of hot books, a flipping strip of text adverts, and the user's
 * books in a three-column grid or a single-column empty-shelf prompt. Loading starts in
 * onActivityCreated and on each pull-to-refresh through BookcasePresenter.loadBookShelf, and
 * results arrive in showBookShelf, showBooks and addBooks. The adapter, popup and spacing
 * decoration built in onViewCreated are shared by these callbacks. From onActivityCreated to
 * onDestroy the fragment listens on EventBus, reloading the book list on a Status event and the
 * whole shelf on a Code event. Taps lead to the reader, book detail, search, reading record or the
 * batch manager.
 */
package com.solbeno.reader.core.book.bookcase;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.Presenter;
import com.solbeno.reader.base.fragment.PresenterFragment;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.core.book.bookcase.adapter.BookBannerAdapter;
import com.solbeno.reader.core.book.bookcase.adapter.BookcaseListAdapter;
import com.solbeno.reader.core.book.bookdetail.BookDetailActivity;
import com.solbeno.reader.core.book.search.SearchFragment;
import com.solbeno.reader.core.read.ReadActivity;
import com.solbeno.reader.core.user.ReadRecordFragment;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookShelf;
import com.solbeno.reader.data.bean.remote.HotBanner;
import com.solbeno.reader.event.Code;
import com.solbeno.reader.event.Status;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.widget.AutoSwipeRefreshLayout;
import com.solbeno.reader.widget.IndexCallback;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.popup.MenuPopup;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;
import com.solbeno.reader.widget.recycleview.decoration.GridSpacingItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookcaseFragment extends PresenterFragment implements BookcaseContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bt_more)
    ImageButton bt_more;
    @BindView(R.id.refresh)
    AutoSwipeRefreshLayout refresh;
    @BindView(R.id.list)
    LoadRecyclerView list;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Created in onViewCreated and reused across every reload through replaceItems; the click
     * handlers index into its current items.
     */
    private BookcaseListAdapter bookAdapter;
    @BindView(R.id.frame_banner)
    FrameLayout frame_banner;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.vf_hot)
    ViewFlipper vf_hot;
    /**
     * Two-entry dropdown; onMoreMenuSelected maps entry 0 to the reading record and any other
     * entry to the batch manager.
     */
    private MenuPopup morePopup;
    /**
     * Kept as a field so the same instance can be removed when the list switches to the
     * single-column empty view and re-added for the grid; its span of 3 matches the
     * GridLayoutManager used below.
     */
    private GridSpacingItemDecoration spacingDecoration;

    @Override
    protected Presenter createPresenter() {
        // Goes through newPresenter, whose return type is BookcasePresenter, which keeps the casts
        // in loadData, onActivityCreated and the event handlers valid.
        return newPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationIcon(null);

        //添加刷新功能
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Runs on every app bar offset change, so refresh availability follows the collapse
            // state continuously.
            updateRefreshEnabled(appBarLayout, verticalOffset);
        });

        //初始化书籍列表
        bookAdapter = new BookcaseListAdapter();
        // The reported index may equal the item count; onBookClick treats that as a tap past the
        // last book.
        bookAdapter.setItemClickListener(this::onBookClick);
        bookAdapter.setItemLongClickListener(new IndexCallback() {
            @Override
            public void onIndexSelected(int index) {
                // A long press on any book opens the batch manager over the activity content,
                // added to the back stack.
                FragmentUtils.addFragmentToBackStack(getFragmentManager(), new BookcaseManagerFragment(), android.R.id.content);
            }
        });
        // Gap taken from the space_3 dimension for a 3-column grid; it is attached only while
        // books are shown.
        spacingDecoration = new GridSpacingItemDecoration(DisplayUtils.getDimenPixelOffset(R.dimen.space_3), 3);

        list.setHasFixedSize(true);
        list.setAdapter(bookAdapter);

        //添加更多按钮和菜单
        morePopup = new MenuPopup(view.getContext(), new MenuPopup.MenuItem("最近阅读", R.drawable.ic_vec_bookcity_recent_books_d)
                , new MenuPopup.MenuItem("批量管理", R.drawable.ic_vec_bookcity_books_manager_d));
        morePopup.setListener(this::onMoreMenuSelected);
        bt_more.setOnClickListener(this::onMoreClick);

        //下拉刷新
        refresh.setOnRefreshListener(() -> {
            loadData();
        });

    }

    /**
     * 只有APPBAR完全展开的时候，才允许下拉刷新
     */
    private void updateRefreshEnabled(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and a negative offset while collapsing, so an
        // offset such as -24 turns the gesture off until the bar is back at 0.
        refresh.setEnabled(verticalOffset == 0);
    }

    /**
     * 跳转到阅读界面
     */
    private void onBookClick(int index) {
        // With 5 books, index 5 takes this branch and switches the MainActivity pager to page 1
        // with smooth scrolling; under any other host activity the tap does nothing.
        if (index == bookAdapter.getItems().size()) {

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).pager.setCurrentItem(1, true);
            }

        } else {
            // Resets the book's recommendation status to 0 in the adapter's item before opening
            // the reader with its string id.
            bookAdapter.getItems().get(index).setRecomStatus(0);
            ReadActivity.start(this, bookAdapter.getItems().get(index).getStringId());
        }
    }

    /**
     * 更多按钮的点击事件
     */
    private void onMoreMenuSelected(int position) {
        // Without a fragment manager no fragment can be added, so the selection is dropped.
        if (getFragmentManager() == null) {
            return;
        }
        if (position == 0) {
            FragmentUtils.addFragmentToBackStack(getFragmentManager(), new ReadRecordFragment(), android.R.id.content);
        } else {
            FragmentUtils.addFragmentToBackStack(getFragmentManager(), new BookcaseManagerFragment(), android.R.id.content);
        }
    }

    private void onMoreClick(View view) {
        // Shifts the dropdown 60dp left and 16dp up from the button, converted to pixels so
        // placement matches across screen densities.
        morePopup.showAsDropDown(bt_more, -DisplayUtils.dpToPx(60.0F), -DisplayUtils.dpToPx(16.0F));
    }

    /**
     * Same call as the first load; pull-to-refresh uses it, and showBookShelf stops the spinner
     * when data returns.
     */
    private void loadData() {
        ((BookcasePresenter) presenter).loadBookShelf();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before the first load so Status and Code events posted meanwhile reach the
        // handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The blocking loader is shown only for this initial load; showBookShelf dismisses it
        // unless a pull refresh is running.
        loadView.showMessage("正在加载");
        ((BookcasePresenter) presenter).loadBookShelf();
    }

    protected BookcasePresenter newPresenter() {
        return new BookcasePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcase;
    }


    @OnClick(R.id.tv_search)
    void onClick(View view) {
        // The binding routes only the search field here; it opens SearchFragment over the activity
        // content when the fragment is attached.
        switch (view.getId()) {
            case R.id.tv_search:
                if (getFragmentManager() != null) {
                    FragmentUtils.addFragmentToBackStack(getFragmentManager(), new SearchFragment(), android.R.id.content);
                }
                break;
        }
    }

    @Override
    public void showBookShelf(BookShelf bookShelf) {
        // During a pull refresh the swipe spinner is the indicator, so the loader is dismissed
        // only for other loads; the spinner is stopped either way.
        if (!refresh.isRefreshing())
            loadView.dismiss();
        refresh.setRefreshing(false);
        // A null or empty hot list hides the whole banner frame rather than leaving an empty
        // pager.
        if (Preconditions.isNullOrEmpty(bookShelf.getHotBooks())) {
            frame_banner.setVisibility(View.GONE);
        } else {
            frame_banner.setVisibility(View.VISIBLE);
            // A new adapter per load keeps the pager showing exactly this shelf's hot books.
            BookBannerAdapter bannerAdapter = new BookBannerAdapter(this, bookShelf.getHotBooks());
            bannerAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    AnalyticsUtils.trackEvent(getContext(),"SJ-SW01");
                    // Reads from the bookShelf captured by this call, so the position maps to the
                    // list the adapter was built from.
                    BaseBook book = bookShelf.getHotBooks().get(position);
                    BookDetailActivity.start(BookcaseFragment.this, book.getStringId());
                }
            });
            pager.setAdapter(bannerAdapter);
            // Keeps up to three pages on each side of the current one alive, so swiping a short
            // banner does not rebuild pages.
            pager.setOffscreenPageLimit(3);
        }

        if (Preconditions.isNullOrEmpty(bookShelf.getAdvers())) {
            vf_hot.setVisibility(View.GONE);
        } else {
            // Earlier rows are removed first; without this each reload would append another copy
            // of the adverts.
            vf_hot.removeAllViews();
            vf_hot.setVisibility(View.VISIBLE);
            for (HotBanner banner : bookShelf.getAdvers()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.viewholder_bookcase_hot_item, vf_hot, false);
                ((TextView) view.findViewById(R.id.tv_title)).setText(banner.getTitle());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.trackEvent(getContext(),"SJ-LBWZ");
                        // A tap on an advert without a route is still tracked but opens nothing; a
                        // route is opened by an intent with AppInfo.ACTION_VIEW.
                        if (banner.getRoute() != null){
                            Intent intent = new Intent(AppInfo.ACTION_VIEW, banner.getRoute());
                            startActivity(intent);
                        }
                    }
                });
                vf_hot.addView(view);
            }
            // With one advert there is nothing to flip to; stopping also halts flipping left
            // running by an earlier load with more adverts.
            if (bookShelf.getAdvers().size() > 1)
                vf_hot.startFlipping();
            else
                vf_hot.stopFlipping();
        }

        // No books: switch to a linear layout without grid spacing and show the empty-shelf image,
        // whose action moves the MainActivity pager to page 1.
        if (Preconditions.isNullOrEmpty(bookShelf.getAllBooks())) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            list.removeItemDecoration(spacingDecoration);
            list.setLayoutManager(layoutManager);
            bookAdapter.showMessageWithAction(null, R.drawable.ic_no_book, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).pager.setCurrentItem(1, true);
                    }
                }
            });
        } else {
            // Added only while the list has no decoration, so repeated loads do not stack the
            // spacing.
            if (list.getItemDecorationCount() == 0)
                list.addItemDecoration(spacingDecoration);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            list.setLayoutManager(layoutManager);
            bookAdapter.replaceItems(bookShelf.getAllBooks());
        }

    }

    /**
     * Same layout switch as the book part of showBookShelf, for list-only reloads; here the list
     * goes to replaceItems in both the empty and non-empty case.
     */
    @Override
    public void showBooks(List<BaseBook> books) {
        if (Preconditions.isNullOrEmpty(books)) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            list.removeItemDecoration(spacingDecoration);
            list.setLayoutManager(layoutManager);
            bookAdapter.showMessageWithAction(null, R.drawable.ic_no_book, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).pager.setCurrentItem(1, true);
                    }
                }
            });
        } else {
            if (list.getItemDecorationCount() == 0)
                list.addItemDecoration(spacingDecoration);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            list.setLayoutManager(layoutManager);
        }
        bookAdapter.replaceItems(books);
    }

    /**
     * Hands the list to replaceItems, leaving layout manager and decoration as they are.
     */
    @Override
    public void addBooks(List<BaseBook> books) {
        bookAdapter.replaceItems(books);
    }

    /**
     * Delivered on the main thread; BookcaseManagerFragment posts Status after deleting, and only
     * the book list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookcaseEvent(Status status) {
        ((BookcasePresenter) presenter).reloadBooks();

    }

    /**
     * A Code event reloads the whole shelf, banner and adverts included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(Code code) {
        ((BookcasePresenter) presenter).loadBookShelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated so the bus stops holding this fragment.
        EventBus.getDefault().unregister(this);
    }
}
