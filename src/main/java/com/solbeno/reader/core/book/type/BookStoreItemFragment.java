/*
 * One tab of the book store. It fetches the category list for the gender in its arguments, using
 * RxSchedulers' schedulers and bound to this fragment's lifecycle. Only when the reply arrives
 * does it build an adapter and set it on a three-column grid with spacing. Tapping a category logs
 * an analytics event named after its mark and opens BookListActivity for that BookType. Load
 * errors go to a default ErrorConsumer, and the list then has no adapter.
 */
package com.solbeno.reader.core.book.type;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.book.type.adapter.BookStoreListAdapter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BookCation;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;
import com.solbeno.reader.widget.recycleview.decoration.GridSpacingItemDecoration;

/**
 * Function: 书城 子页
 */

public class BookStoreItemFragment extends BaseFragment{

    @BindView(R.id.list)
    LoadRecyclerView list;

    /**
     * Gender code from BookStoreFragment's tab; 0 if the argument is missing.
     */
    private int gender;

    public static BookStoreItemFragment newInstance(int gender){
        Bundle bundle = new Bundle();
        bundle.putInt("gender",gender);
        BookStoreItemFragment fragment = new BookStoreItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            gender = bundle.getInt("gender");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new request starts each time onActivityCreated runs, and each success builds a fresh
        // adapter.
        DataRepository.getInstance().getBookCation(gender)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<BookCation>() {
                    @Override
                    public void accept(BookCation bookCation) throws Exception {
                        onCationLoaded(bookCation);
                    }

                }, new ErrorConsumer());
    }

    /**
     * All list setup happens here instead of at start-up, so the list has no adapter until the
     * first reply.
     */
    private void onCationLoaded(BookCation bookCation) throws Exception {
        BookStoreListAdapter adapter = new BookStoreListAdapter();
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The event name comes from the reply's data list and the BookType from the
                // adapter's items, both at the same position; they hold the same entries because
                // the adapter was filled from that list.
                AnalyticsUtils.trackEvent(getContext(),bookCation.getData().get(position).getMarkName());
                BookListActivity.startByBookType(BookStoreItemFragment.this,adapter.getItems().get(position));
            }
        });
        adapter.addItems(bookCation.getData());
        list.setAdapter(adapter);
        // The span count of 3 matches the 3 columns given to the spacing decoration, so the gaps
        // line up with the columns.
        list.setLayoutManager(new GridLayoutManager(getContext(),3));
        list.addItemDecoration(new GridSpacingItemDecoration(DisplayUtils.getDimenPixelOffset(R.dimen.space_3),3));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_store_item;
    }

}
