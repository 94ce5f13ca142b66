/*
 * Main screen host: onCreate builds a three-page pager whose pages, titles and tab icons are
 * matched by index, links the tabs to the pager, then shows the stored dialog advert and starts
 * the version check. A relaunch through createIntent arrives in onNewIntent, which switches back
 * to the first page. The version request is bound to the activity lifecycle, and its errors go to
 * ErrorConsumer.
 */
package com.solbeno.reader.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.core.book.bookcase.BookcaseFragment;
import com.solbeno.reader.core.book.bookcity.BookcityFragment;
import com.solbeno.reader.core.user.MineFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.Adver;
import com.solbeno.reader.data.pref.AdverPrefs;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.dialog.AdverDialog;
import com.solbeno.reader.widget.dialog.VersionDialog;

/**
 * The main screen: bookcase, book city and mine tabs. It shows the dialog advert the splash stored
 * and checks the server for a newer version.
 */
public class MainActivity extends BaseActivity {

    /**
     * TITLES, ICONS and the getItem branches must keep the same order and length, because getCount
     * uses TITLES.length.
     */
    private static final String[] TITLES = {"书架", "书城", "我的"};
    private static final int[] ICONS = {R.drawable.ic_tab_bookcase, R.drawable.ic_tab_bookcity, R.drawable.ic_tab_mine};

    /**
     * Set in onCreate; onNewIntent relies on it being non-null.
     */
    public ViewPager pager;

    /** Brings the running main screen back, on the bookcase tab. */
    public static Intent createIntent(Context context) {
        // CLEAR_TOP removes the activities above an existing MainActivity and SINGLE_TOP reuses
        // that instance, so the intent reaches onNewIntent instead of creating a new screen.
        return new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = findViewById(R.id.pager);
        // All three pages stay alive: the bookcase and mine pages register on EventBus once.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Indexes 0 and 1 pick bookcase and book city; every other index, which here is
                // only 2, gives mine.
                return position == 0 ? new BookcaseFragment() : position == 1 ? new BookcityFragment() : new MineFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < ICONS.length; i++) {
            // getTabAt returns a tab for 0..2 because setupWithViewPager created one tab per page
            // title.
            tabs.getTabAt(i).setIcon(ICONS[i]);
        }
        showDialogAdver();
        checkVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is reused, so without this the pager would stay on whichever tab was open.
        pager.setCurrentItem(0);
    }

    private void showDialogAdver() {
        // Null when no dialog advert was stored, and then no dialog is shown.
        Adver adver = AdverPrefs.getInstance().getDialogAdver();
        if (adver != null) {
            new AdverDialog(this, adver, v -> {
                // A click on an advert without a route does nothing.
                if (adver.getRoute() != null) {
                    startActivity(new Intent(AppInfo.ACTION_VIEW, adver.getRoute()));
                }
            }).show();
        }
    }

    private void checkVersion() {
        DataRepository.getInstance().getLatestVersion()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(version -> {
                    // Only a strictly higher server version code opens the dialog: 12 against an
                    // installed 11 shows it, and 11 against 11 does not.
                    if (version.getCversion() > AppInfo.getVersionCode()) {
                        new VersionDialog(this, version).show();
                    }
                }, new ErrorConsumer());
    }
}
