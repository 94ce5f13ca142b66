/*
 * Paged book list reached in three ways, each set by one factory: by BookType tag, by a type path
 * key, or by gender with a numeric list kind. onCreate reads whichever arguments exist, and
 * onViewCreated picks the toolbar title and analytics event from them. loadData is called by the
 * base class for the first page, load-more and retry. It issues the matching repository request
 * for the current page into the shared callbacks.
 */
package com.solbeno.reader.core.book.type;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.solbeno.reader.data.api.BookApi;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BookType;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.rx.RxSchedulers;

/**
 * Function: 书籍 点击某项
 */

public class BookTypeFragment extends AbstractBookListFragment {

    private BookType bookType;
    private String typePath;
    /**
     * -1 marks unset. typeMore decides whether the gender request is made, and gender is only
     * passed along with it.
     */
    private int gender = -1,typeMore = -1;

    public static BookTypeFragment newInstanceByGender(int gender,int typeMore){
        Bundle bundle = new Bundle();
        bundle.putInt("gender",gender);
        bundle.putInt("typeMore",typeMore);
        BookTypeFragment fragment = new BookTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BookTypeFragment newInstanceByTypePath(String typePath){
        Bundle bundle = new Bundle();
        bundle.putString("typePath",typePath);
        BookTypeFragment fragment = new BookTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BookTypeFragment newInstanceByBookType(BookType type){
        Bundle bundle = new Bundle();
        bundle.putParcelable("bookType",type);
        BookTypeFragment fragment = new BookTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            bookType = bundle.getParcelable("bookType");
            typePath = bundle.getString("typePath");
            // Defaults of -1 keep the unset markers when the factory did not write these keys;
            // bookType and typePath come back null in that case.
            gender = bundle.getInt("gender",-1);
            typeMore = bundle.getInt("typeMore",-1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (bookType != null){
            toolbar_title.setText(bookType.getName());
        }
        if (typePath != null){
            // Only the three BookApi keys set a title and event; any other path leaves the title
            // unchanged while data still loads by that key.
            switch (typePath){
                case BookApi.BOOK_FREE:
                    toolbar_title.setText("免费");
                    AnalyticsUtils.trackEvent(getContext(),"shucheng-mf");
                    break;
                case BookApi.BOOK_NEW:
                    toolbar_title.setText("新书");
                    AnalyticsUtils.trackEvent(getContext(),"shucheng-xs");
                    break;
                case BookApi.BOOK_END:
                    toolbar_title.setText("完本");
                    AnalyticsUtils.trackEvent(getContext(),"shucheng-wb");
                    break;
            }
        }
        if (typeMore != -1){
            // Each known list kind sets its own title and event; other values change nothing here.
            switch (typeMore){
                case 6:
                    toolbar_title.setText("限时免费");
                    AnalyticsUtils.trackEvent(getContext(),"xianshmianfei-gd");
                    break;
                case 5:
                    toolbar_title.setText("人气点击");
                    AnalyticsUtils.trackEvent(getContext(),"renqidianji-gd");
                    break;
                case 3:
                    toolbar_title.setText("热门精选");
                    AnalyticsUtils.trackEvent(getContext(),"remenjingxuan-gd");
                    break;
                case 2:
                    toolbar_title.setText("主编力荐");
                    AnalyticsUtils.trackEvent(getContext(),"zhubianlijian-gd");
                    break;
                case 4:
                    toolbar_title.setText("最新上架");
                    AnalyticsUtils.trackEvent(getContext(),"zhuixinshangjia-gd");
                    break;
            }
        }
    }

    @Override
    protected void loadData() {
        // The loading state is shown before every request, including load-more and retry.
        adapter.showLoading("正在加载...");
        // These checks are independent, not else-if: each argument that is set starts its own
        // request into the same callbacks, and each factory sets exactly one of them.
        if (bookType != null){
            DataRepository.getInstance().getBookListByTag(bookType.getId(),page)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLifecycle())
                    .subscribe(loadCallback,errorCallback);
        }
        if (typePath != null){
            DataRepository.getInstance().getBookListByKey(typePath,page)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLifecycle())
                    .subscribe(loadCallback,errorCallback);
        }
        if (typeMore != -1){
            // Example: newInstanceByGender(g, 6) takes this branch, requesting page 1 first and
            // page 2 only after a full page arrives.
            DataRepository.getInstance().getBookList(gender,typeMore,page)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLifecycle())
                    .subscribe(loadCallback,errorCallback);
        }
    }

}
