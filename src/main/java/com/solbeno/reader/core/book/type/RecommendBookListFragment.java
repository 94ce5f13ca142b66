/*
 * Paged "more" list for a recommendation block. Its arguments hold a toolbar title, a type and a
 * recommendation id. loadData runs through the base class for the first page, load-more and retry,
 * and requests that type and id for the current page into the shared callbacks.
 */
package com.solbeno.reader.core.book.type;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.utils.rx.RxSchedulers;

/**
 * Function: 推荐 更多
 */

public class RecommendBookListFragment extends AbstractBookListFragment {

    private String title;
    /**
     * Read with getInt, so a missing argument becomes 0, not the -1 that BookListActivity uses to
     * detect a missing extra.
     */
    private int type,recId;

    public static RecommendBookListFragment newInstance(String title,int type,int recId){
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putInt("type",type);
        // The id is stored under the lower-case key recid, matching onCreate.
        bundle.putInt("recid",recId);
        RecommendBookListFragment fragment = new RecommendBookListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            title = bundle.getString("title");
            type = bundle.getInt("type");
            recId = bundle.getInt("recid");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar_title.setText(title);
    }

    @Override
    protected void loadData() {
        // Shows loading on every call, so load-more also shows the loading state while the next
        // page is fetched.
        adapter.showLoading("正在加载...");
        DataRepository.getInstance().getBookListByType(type,recId,page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(loadCallback,errorCallback);
    }

}
