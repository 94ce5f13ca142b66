/*
 * Shared paged book-list screen. Once the activity exists, it wires the list's load-more trigger,
 * a divider and an adapter whose item clicks push a BookDetailFragment, then schedules the first
 * loadData. Subclasses implement loadData to request the current page and subscribe loadCallback
 * and errorCallback. loadCallback replaces or appends items depending on page, advances page only
 * after a full page, and switches load-more on or off. errorCallback shows the error with a retry
 * action that calls loadData again, and the page field is the state shared between subclass
 * requests and these callbacks.
 */
package com.solbeno.reader.core.book.type;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseListFragment;
import com.solbeno.reader.core.book.bookdetail.BookDetailFragment;
import com.solbeno.reader.core.book.type.adapter.TypeListAdapter;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.decoration.DividerItemDecoration;

import java.util.List;

/**
 * Function: 书籍列表 抽象类
 */

public abstract class AbstractBookListFragment extends BaseListFragment{

    /**
     * 1-based page number sent by subclasses; it moves forward only inside loadCallback after a
     * full page arrives, so a retry after a failed load asks for the same page again.
     */
    protected int page = 1;

    protected TypeListAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list.setOnLoadMoreListener(() -> onLoadMore());
        // The divider is 4dp, converted to pixels, drawn in the grey background color.
        list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,DisplayUtils.dpToPx(4),getColorValue(R.color.bg_grey)));
        adapter = new TypeListAdapter();
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked item's source and string id are read from the adapter's current
                // items at click time, and the detail screen is added to the back stack over the
                // activity's content view.
                FragmentUtils.addFragmentToBackStack(getFragmentManager(),
                        BookDetailFragment.newInstance(adapter.getItems().get(position).getBookFrom(),
                                adapter.getItems().get(position).getStringId()), android.R.id.content);
            }
        });
        list.setAdapter(adapter);
        adapter.showLoading("正在加载...");
        // The first request goes through loadAfterDelay instead of a direct call, after the
        // adapter already shows the loading state.
        loadAfterDelay(this::loadData);
    }

    protected Consumer<List<BaseBook>> loadCallback = new Consumer<List<BaseBook>>() {
        @Override
        public void accept(List<BaseBook> books) throws Exception {
            onLoaded(books);
        }

        public void onLoaded(List<BaseBook> books) throws Exception {
            // Page 1 means a fresh load, so earlier items are dropped; later pages append.
            if (page == 1){
                adapter.replaceItems(books);
            } else {
                adapter.addItems(books);
            }
            // An empty first page shows the no-data message and stops load-more. Otherwise a reply
            // exactly MAX_ITEMS long moves page from 1 to 2 and keeps load-more on, while any
            // shorter reply, including an empty later page, marks the list complete.
            if (Preconditions.isNullOrEmpty(books) && page == 1) {
                adapter.showMessage("暂时没有数据");
                list.setLoadMoreAble(false);
            } else {
                if (books.size() == AppInfo.MAX_ITEMS){
                    adapter.showMessage("加载成功");
                    page++;
                    list.setLoadMoreAble(true);
                } else {
                    adapter.showMessage("已加载全部数据");
                    list.setLoadMoreAble(false);
                }
            }
        }
    };

    /**
     * Reports the known error, attaches a retry click that reruns loadData for the unchanged page,
     * then shows the error in the adapter.
     */
    protected ErrorConsumer errorCallback = new ErrorConsumer() {

        @Override
        public void onError(KnownException e) {
            super.onError(e);
            e.setActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
            adapter.showError(e);
        }
    };

    /**
     * Load-more reuses loadData; which page is fetched comes from the page field, not from this
     * method.
     */
    private void onLoadMore(){
        loadData();
    }

    /**
     * Implementations request data for page and subscribe loadCallback and errorCallback so the
     * shared paging logic runs.
     */
    protected abstract void loadData();

}
