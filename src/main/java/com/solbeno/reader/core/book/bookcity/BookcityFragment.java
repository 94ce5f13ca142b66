/*
 * Shows the book-city screen: a toolbar with search and store buttons above a tab strip and a
 * pager. Once the host activity exists it asks DataRepository for the list of section titles while
 * loadView shows a loading message. On success each title becomes one pager page whose content is
 * a BookcityItemFragment built from that title's type, and the tab strip follows the pager. On
 * failure loadView shows the error with a retry action that runs the whole load again.
 */
package com.solbeno.reader.core.book.bookcity;

import io.reactivex.functions.Consumer;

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
import com.solbeno.reader.core.book.type.BookStoreActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BookcityItemTitle;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.warm.tablayout.ExTabLayout;

import java.util.List;

public class BookcityFragment extends BaseFragment {


    /**
     * These three fields are filled by BookcityFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab)
    ExTabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcity;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes any navigation icon, so the toolbar shows none on this screen.
        toolbar.setNavigationIcon(null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the pager and tab fields that setupTitles touches are
        // already bound.
        loadData();
    }

    private void loadData() {
        loadView.showMessage("正在加载...");
        DataRepository.getInstance().getBookcityTitles().compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<List<BookcityItemTitle>>() {
                    @Override
                    public void accept(List<BookcityItemTitle> titles) throws Exception {
                        setupTitles(titles);
                    }

                    public void setupTitles(List<BookcityItemTitle> titles)
                            throws Exception {

                        // Keeps three pages on each side of the current one alive, so switching
                        // between nearby tabs does not rebuild their fragments.
                        pager.setOffscreenPageLimit(3);
                        pager.setAdapter(new BookcityPagerAdapter(titles));
                        // ViewPager does not call onPageSelected for the page it shows first, so
                        // the event for position 0 is sent here. It is the same name the listener
                        // below would build, "JX-0" + (0 + 1).
                        AnalyticsUtils.trackEvent(getContext(), "JX-01");
                        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // Event names follow the position, so position 2 sends "JX-03".
                                AnalyticsUtils.trackEvent(getContext(), "JX-0"+(position+1));

                            }
                        });
                        // Called after the adapter is set, so the tabs take their labels from
                        // getPageTitle.
                        tab.setupWithViewPager(pager);
                        // The loading view is dismissed only once the pager and tabs are ready.
                        loadView.dismiss();
                    }

                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        super.onError(e);
                        // Retry calls loadData again, which shows the loading message and repeats
                        // the request.
                        e.setActionListener(view -> retry(view));
                        loadView.showError(e);
                    }

                    private void retry(View view) {
                        loadData();
                    }

                });
    }

    /**
     * One handler serves both views and picks the action by view id. Any other id does nothing.
     */
    @OnClick({R.id.tv_search, R.id.bt_store})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                SearchActivity.start(this);
                break;
            case R.id.bt_store:
                BookStoreActivity.start(this);
                break;
        }
    }

    /**
     * An inner class, so it can pass this fragment's child fragment manager and make each page a
     * child of this fragment. Because it is a FragmentStatePagerAdapter, pages that go off screen
     * are destroyed with their state saved, and getItem is called again to rebuild them.
     */
    class BookcityPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the list as passed. It is read for both the page count and the titles, so every
         * index refers to the same entry.
         */
        private List<BookcityItemTitle> items;

        BookcityPagerAdapter(List<BookcityItemTitle> items) {
            super(getChildFragmentManager());
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            // A page's content depends only on its type. Its tab label comes from the same index
            // in getPageTitle.
            int type = items.get(position).getType();
            return BookcityItemFragment.newInstance(type);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getTitle();
        }
    }
}
