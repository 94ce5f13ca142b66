/*
 * Hosts the book store. It reads an optional tab position from its intent and, on first creation
 * only, adds a BookStoreFragment opened at that tab. start opens the default tab 0, and
 * startAtPosition passes the position extra.
 */
package com.solbeno.reader.core.book.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.utils.FragmentUtils;

/**
 * Function: 书城
 */

public class BookStoreActivity extends BaseActivity{

    private int position;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, the first tab.
        position = getIntent().getIntExtra("position",0);
        // Unlike BookListActivity, the fragment goes into R.id.fragment of the activity_fragment
        // layout rather than android.R.id.content.
        // A recreated activity keeps the fragment restored with it.
        if (savedInstanceState == null)
            FragmentUtils.addFragment(getSupportFragmentManager(),
                    BookStoreFragment.newInstance(position),R.id.fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }


    public static void start(BaseView view){
        Intent intent = new Intent(view.getContext(),BookStoreActivity.class);
        view.startIntent(intent);
    }

    /**
     * position is passed through unchecked as the tab index of BookStoreFragment.
     */
    public static void startAtPosition(BaseView view,int position){
        Intent intent = new Intent(view.getContext(),BookStoreActivity.class);
        intent.putExtra("position",position);
        view.startIntent(intent);
    }
}
