/*
 * Lists the books the user has read recently, taken from the local database rather than a remote
 * call. onViewCreated builds the adapter and the list, and onActivityCreated schedules a delayed
 * query, so the adapter exists before results arrive. Results go to showRecords, which either
 * fills the adapter or shows an empty state. Failures show a reload action that repeats the query.
 * Tapping a row pushes a book detail fragment onto the back stack.
 */
package com.solbeno.reader.core.user;

import io.reactivex.Observable;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseListFragment;
import com.solbeno.reader.core.book.bookdetail.BookDetailFragment;
import com.solbeno.reader.core.user.adapter.ReadRecordListAdapter;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.data.dao.gen.BaseBookDao;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.recycleview.decoration.DividerItemDecoration;

import java.util.List;

public class ReadRecordFragment extends BaseListFragment {
    private ReadRecordListAdapter adapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar_title.setText("最近阅读");
        adapter = new ReadRecordListAdapter();
        adapter.setItemClickListener(position -> openBook(position));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getColorValue(R.color.bg_grey)));
        list.setAdapter(adapter);
    }

    private void openBook(int position) {
        // The detail fragment gets the book's source and its string id. It is added over the
        // activity's content view and put on the back stack, so going back returns to this list.
        FragmentUtils.addFragmentToBackStack(getFragmentManager(), BookDetailFragment.newInstance(adapter.getItems().get(position).getBookFrom(), adapter
                .getItems().get(position)
                .getStringId()), android.R.id.content);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAfterDelay(()->loadReadRecords());
    }

    /**
     * Selects books whose last-read time is nonzero and whose local path is null, newest read
     * first.
     */
    private void loadReadRecords() {
        // The query runs on subscription, on the scheduler applied below, and its errors reach the
        // error consumer.
        Observable.fromCallable(() -> LocalDataManager.getInstance().daoSession.
                        getBaseBookDao()
                        .queryBuilder()
                        .where(BaseBookDao.Properties.LastReadTime.notEq(0), BaseBookDao
                                .Properties.LocalPath.isNull())
                        .orderDesc(BaseBookDao.Properties.LastReadTime)
                        .list()
        ).compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(list -> showRecords(list), new ErrorConsumer() {
                    private void retry(View v) {
                        loadReadRecords();
                    }

                    @Override
                    public void onError(KnownException e) {
                        // The exception's details are not shown. The load view offers a generic
                        // failure text with a reload button that reruns the whole query.
                        loadView.showAction("加载失败", "重新加载", v -> retry(v));
                    }
                });
    }

    private void showRecords(List<BaseBook> items) throws Exception {
        if (items.isEmpty()) {
            // An empty result is shown as an error state with the no-data icon instead of an empty
            // list.
            loadView.showError(new KnownException("您尚未阅读过图书", R.drawable.ic_load_no_data));
        } else {
            // Appends to whatever the adapter already holds.
            adapter.addItems(items);
        }
    }
}
