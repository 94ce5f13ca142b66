/*
 * Displays one book-city section, chosen by the integer type passed to newInstance, as a
 * pull-to-refresh list that loads more items on scroll. loadFirstPage fetches the section's head
 * items, appends a title row, replaces the adapter contents and then chains loadNextPage to start
 * the book list. loadNextPage appends each page and moves the page counter forward only while full
 * pages arrive. Both requests report progress, results and errors through the adapter, and each
 * error carries a retry action that repeats the request that failed.
 */
package com.solbeno.reader.core.book.bookcity;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.book.bookcity.adapter.BookcityItemListAdapter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BookcityItem;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.AutoSwipeRefreshLayout;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;

import java.util.List;

public class BookcityItemFragment extends BaseFragment {

    @BindView(R.id.refresh)
    AutoSwipeRefreshLayout refresh;
    @BindView(R.id.list)
    LoadRecyclerView list;

    private BookcityItemListAdapter adapter;

    /**
     * The next page number to pass to getBookcityBookItems. Each successful first-page load resets
     * it to 1, and it goes up only after a full page.
     */
    private int page = 1;

    /**
     * Stays 0 when there are no arguments, and getInt also returns 0 when the "type" key is
     * absent.
     */
    private int itemType;

    public static BookcityItemFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate.
        bundle.putInt("type", type);
        BookcityItemFragment fragment = new BookcityItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            itemType = arguments.getInt("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcity_item;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate has already run by this point, so itemType is set before the adapter receives
        // it.
        adapter = new BookcityItemListAdapter(this, itemType);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setOnLoadMoreListener(new LoadRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts loading only after onViewCreated has created the adapter, because loadFirstPage
        // calls it at once.
        loadFirstPage();
    }

    private void loadFirstPage() {
        adapter.showLoading("正在加载");
        DataRepository.getInstance().getBookcityItems(itemType).compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<List<BookcityItem>>() {
                    @Override
                    public void accept(List<BookcityItem> items) throws Exception {
                        handleItems(items);
                    }

                    public void handleItems(List<BookcityItem> items) throws Exception {
                        // A row of type "title" is appended after the fetched items, so the book
                        // pages that loadNextPage adds appear below it. The list returned by
                        // getBookcityItems must therefore accept add.
                        BookcityItem bookcityItem = new BookcityItem();
                        bookcityItem.setType("title");
                        bookcityItem.setTitle("大家都爱看");
                        items.add(bookcityItem);
                        adapter.replaceItems(items);
                        // Reset after the items are replaced, so a pull-to-refresh restarts paging
                        // from page 1.
                        page = 1;
                        list.setLoadMoreAble(true);
                        // Ends the spinner when this load came from a pull-to-refresh.
                        refresh.setRefreshing(false);
                        adapter.showMessage("加载完成");
                        // Chained so the first book page loads without the user scrolling, using
                        // the page value just reset to 1.
                        loadNextPage();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        super.onError(e);
                        e.setActionListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadFirstPage();
                            }
                        });
                        // The spinner is stopped on failure as well, or a failed refresh would
                        // keep spinning.
                        refresh.setRefreshing(false);
                        adapter.showError(e);
                    }
                });

    }

    private void loadNextPage() {
        adapter.showLoading("正在加载...");
        DataRepository.getInstance().getBookcityBookItems(itemType, page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<List<BookcityItem>>() {

                    @Override
                    public void accept(List<BookcityItem> items) throws Exception {
                        handleItems(items);
                    }

                    public void handleItems(List<BookcityItem> items) throws Exception {
                        adapter.addItems(items);
                        // A page of exactly AppInfo.MAX_ITEMS items means more may follow. With a
                        // page size of N, a full page moves page from 1 to 2 and keeps load-more
                        // on. A shorter page, including an empty one, turns load-more off. If the
                        // last page is exactly full, one more request follows and comes back
                        // short.
                        if (items.size() == AppInfo.MAX_ITEMS) {
                            adapter.showMessage("加载成功");
                            page++;
                            list.setLoadMoreAble(true);
                        } else {
                            adapter.showMessage("已加载全部数据");
                            list.setLoadMoreAble(false);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        super.onError(e);
                        e.setActionListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Page was not increased on failure, so retry requests the same
                                // page again.
                                loadNextPage();
                            }
                        });
                        adapter.showError(e);
                    }
                });

    }
}
