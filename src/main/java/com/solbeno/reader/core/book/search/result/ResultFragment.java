/*
 * Shows book search results for one query in a vertical RecyclerView. newInstance stores the query
 * in the arguments under "word", and onActivityCreated reads it back and starts the search. That
 * runs after onViewCreated has given the list its layout manager. checkEmptyResult turns a
 * response with no book items and no hot books into an error, so ErrorConsumer handles that case
 * like a failed request. The first result creates the adapter and wires book clicks to open a
 * detail fragment. Later results reuse that adapter and only replace its data.
 */
package com.solbeno.reader.core.book.search.result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.book.bookdetail.BookDetailFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookSearch;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

public class ResultFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    private ResultListAdapter adapter;
    private String query;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    public static ResultFragment newInstance(String word) {
        Bundle args = new Bundle();
        args.putString("word", word);
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, query keeps its previous value, which is null on a fresh fragment,
        // and is still passed to searchBooks.
        if (getArguments() != null) {
            query = getArguments().getString("word");
        }
        searchBooks(query);
    }

    /**
     * Can be called again with another query. The request runs on the schedulers from RxSchedulers
     * and is bound to the fragment's lifecycle.
     */
    public void searchBooks(String query) {
        DataRepository.getInstance().searchBooks(query)
                .flatMap(ResultFragment::checkEmptyResult)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(this::showResults, new ErrorConsumer());
    }

    private static ObservableSource<BookSearch> checkEmptyResult(BookSearch bookSearch)
            throws Exception {
        // Both lists must be empty to fail. A response with zero book items but some hot books
        // still reaches showResults, and the adapter then builds its empty row holding those hot
        // books.
        if (bookSearch.getBookItems().isEmpty()
                && bookSearch.getHotBooks().isEmpty()) {
            return Observable.error(new KnownException("搜索不到结果"));
        } else {
            return Observable.just(bookSearch);
        }
    }

    private void showResults(BookSearch bookSearch) throws Exception {
        if (adapter == null) {
            adapter = new ResultListAdapter(bookSearch);
            adapter.setOnBookClickListener(new ResultListAdapter.OnBookClickListener() {
                @Override
                public void onBookClick(BaseBook book) {
                    // A null fragment manager makes the click do nothing. Otherwise the detail
                    // fragment, keyed by the book's source and string id, is added over
                    // android.R.id.content and pushed onto the back stack.
                    if (getFragmentManager() != null) {
                        FragmentUtils.addFragmentToBackStack(getFragmentManager(),
                                BookDetailFragment.newInstance(book.getBookFrom(), book.getStringId()), android.R.id.content);
                    }
                }
            });
            list.setAdapter(adapter);
        } else {
            adapter.updateResults(bookSearch);
        }
    }
}
