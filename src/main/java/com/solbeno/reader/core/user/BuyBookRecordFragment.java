/*
 * Shows the user's book-purchase records as a list that grows page by page as the user scrolls.
 * onActivityCreated builds the adapter and wires both the list's load-more callback and a delayed
 * first load to loadRecords. Each successful response is appended to the adapter, and the page
 * counter moves forward only after a full page. A failed load therefore retries the same page.
 * Tapping a row opens the book detail screen for that record's id.
 */
package com.solbeno.reader.core.user;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseListFragment;
import com.solbeno.reader.core.book.bookdetail.BookDetailActivity;
import com.solbeno.reader.core.user.adapter.BuyBookRecordListAdapter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.user.BuyBookRecord;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.decoration.DividerItemDecoration;

import java.util.List;

public class BuyBookRecordFragment extends BaseListFragment {
    private BuyBookRecordListAdapter adapter;
    /**
     * Next page to request, starting at 1. Only the success branch of loadRecords changes it,
     * adding one per full page.
     */
    private int page = 1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar_title.setText("购书记录");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new BuyBookRecordListAdapter();
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current items, which hold every page appended
                // so far.
                BookDetailActivity.start(BuyBookRecordFragment.this, adapter.getItems().get(position).getId());
            }
        });
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getColorValue(R.color.bg_grey)));
        // Scrolling to the end and the first delayed load both call loadRecords, which reads page
        // at the moment it runs.
        list.setOnLoadMoreListener(()->loadRecords());
        loadAfterDelay(()->loadRecords());
    }

    private void loadRecords() {
        // The loading text shows before the request starts, and the success or error branch below
        // replaces it.
        adapter.showLoading("正在加载");
        DataRepository.getInstance()
                .getBuyBookRecords(page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<List<BuyBookRecord>>() {
                    @Override
                    public void accept(List<BuyBookRecord> records) throws Exception {
                        showRecords(records);
                    }

                    public void showRecords(List<BuyBookRecord> items) throws Exception {
                        // Appends instead of replacing, so each new page extends the rows already
                        // shown.
                        adapter.addItems(items);
                        // a full page of 10 means more records may follow
                        if (items.size() == AppInfo.MAX_ITEMS) {
                            adapter.showMessage("加载成功");
                            list.setLoadMoreAble(true);
                            page++;
                        } else {
                            // Checks the adapter rather than items, so the empty-state icon
                            // appears only when no page so far returned any record. A short later
                            // page shows the end-of-list message instead.
                            if (adapter.getItems().isEmpty()) {
                                adapter.showMessageWithIcon("暂无购书记录", R.drawable.ic_load_no_data);
                            } else {
                                adapter.showMessage("已加载全部");
                            }
                            // Load-more stays off unless a later pass through this method sees a
                            // full page.
                            list.setLoadMoreAble(false);
                        }
                    }
                }, new ErrorConsumer() {
                    private void retry(View view) {
                        loadRecords();
                    }

                    @Override
                    public void onError(KnownException e) {
                        // Retry reloads the same page number, because page is not advanced on
                        // failure.
                        e.setActionListener(v -> retry(v));
                        adapter.showError(e);
                    }
                });
    }
}
