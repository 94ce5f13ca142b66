/*
 * Hosts one book list chosen from its launch extras. A BookType opens a BookTypeFragment;
 * otherwise a title with a type and a recommendation id opens a RecommendBookListFragment. The two
 * static starters build the matching intents, and the extra keys they write must match the ones
 * onCreate reads. If neither set of extras is usable, the activity shows a message and goes back.
 */
package com.solbeno.reader.core.book.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.data.bean.remote.BookType;
import com.solbeno.reader.utils.FragmentUtils;

/**
 * Function: 书籍列表Activity
 */

public class BookListActivity extends BaseActivity{

    private BookType bookType;
    private String title;
    private int type,recId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookType = getIntent().getParcelableExtra("bookType");
        title = getIntent().getStringExtra("title");
        // -1 marks a missing int extra; both type and recId must differ from it for the
        // recommendation path.
        type = getIntent().getIntExtra("type",-1);
        recId = getIntent().getIntExtra("recid",-1);
        // A recreated activity keeps the fragment restored with it.
        if (savedInstanceState != null) return;
        // A BookType takes priority, so the title extras are ignored when both are present.
        if (bookType != null){
            FragmentUtils.addFragment(getSupportFragmentManager(),
                    BookTypeFragment.newInstanceByBookType(bookType), android.R.id.content);
        } else if (type != -1 && recId != -1){
            FragmentUtils.addFragment(getSupportFragmentManager(),
                    RecommendBookListFragment.newInstance(title,type,recId), android.R.id.content);
        } else {
            showMessage("发生错误,缺少参数");
            // With no fragment there is nothing to show, so the activity leaves right after the
            // message.
            onBackPressed();
        }
    }

    /**
     * Only the bookType extra is set, so onCreate takes the BookTypeFragment path.
     */
    public static void startByBookType(BaseView view, BookType bookType){
        Intent intent = new Intent(view.getActivity(), BookListActivity.class);
        intent.putExtra("bookType",bookType);
        view.startIntent(intent);
    }

    /**
     * The id is written under the lower-case key recid to match what onCreate reads.
     */
    public static void startByTitle(BaseView view, String title, int type, int recid){
        Intent intent = new Intent(view.getActivity(), BookListActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        intent.putExtra("recid",recid);
        view.startIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }
}
