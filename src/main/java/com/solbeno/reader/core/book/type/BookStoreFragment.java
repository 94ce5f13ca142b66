/*
 * Book store screen with a search entry and two tabs, one per gender, in the fixed order men then
 * women. Its argument gives the tab to open first. onActivityCreated logs an analytics event,
 * attaches a pager adapter built on the child fragment manager, selects that tab and links the tab
 * strip to the pager. Each page is a BookStoreItemFragment created for that gender's code, and the
 * toolbar's navigation button goes back.
 */
package com.solbeno.reader.core.book.type;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.book.search.SearchActivity;
import com.solbeno.reader.data.bean.Gender;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.warm.tablayout.ExTabLayout;

/**
 * Function: 书城
 */

public class BookStoreFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab)
    ExTabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Initial tab index, 0 unless the arguments say otherwise.
     */
    private int position;

    public static BookStoreFragment newInstance(){
        return newInstance(0);
    }

    public static BookStoreFragment newInstance(int position){
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        BookStoreFragment fragment = new BookStoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            // getInt returns 0 when the key is absent.
            position = bundle.getInt("position");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    private void onNavigationClick(View view){
        goBack();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsUtils.trackEvent(getContext(),"shucheng-fl");
        BookStorePagerAdapter adapter = new BookStorePagerAdapter();
        pager.setAdapter(adapter);
        // Index 0 is the men tab and 1 the women tab, following the genders array in the adapter.
        pager.setCurrentItem(position);
        tab.setupWithViewPager(pager);
    }

    @OnClick(R.id.tv_search)
    void onClick(){
        SearchActivity.start(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_store;
    }


    /**
     * Uses the child fragment manager because the pages live inside this fragment; as a state
     * pager adapter it may destroy pages that leave view and rebuild them through getItem.
     */
    class BookStorePagerAdapter extends FragmentStatePagerAdapter{

        /**
         * This order defines the tab indices and titles: position 0 is men, 1 is women.
         */
        private Gender[] genders = new Gender[]{Gender.men,Gender.women};

        BookStorePagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // A new item fragment is built on each call; the adapter asks for one only when a page
            // must be created.
            return BookStoreItemFragment.newInstance(genders[position].getCode());
        }

        @Override
        public int getCount() {
            return genders.length;
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return genders[position].getName();
        }

    }

}
