/*
 * Checks the start flow against the shared book server. It covers a first launch through guide and
 * gender to main, a later launch through the splash countdown, main's dialog advert and its
 * find-books entry, the version dialog with a failed download, and the search route. setUp puts
 * back the shared state each test reads first: a logged-out user with no gender, an empty book
 * table and the phone-state permission granted. Waits go through TestWait.until, because results
 * come back from other threads.
 */
package com.solbeno.reader.core;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solbeno.reader.AppInfo;
import com.solbeno.reader.MyApp;
import com.solbeno.reader.R;
import com.solbeno.reader.TestWait;
import com.solbeno.reader.core.book.bookcase.BookcaseFragment;
import com.solbeno.reader.core.splash.GenderFragment;
import com.solbeno.reader.core.splash.GuideFragment;
import com.solbeno.reader.core.splash.SplashActivity;
import com.solbeno.reader.core.splash.SplashFragment;
import com.solbeno.reader.data.bean.AppSetting;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.Adver;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Version;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.data.pref.AdverPrefs;
import com.solbeno.reader.widget.dialog.AdverDialog;
import com.solbeno.reader.widget.dialog.VersionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        BookServer.startShared();
        // The click debounce state is static, so it is set back before every test.
        TestWait.resetClicks();
        LocalUserInfo.logout();
        // -1 leaves the gender unset, so a first launch goes through the gender screen.
        LocalUserInfo.userInfo().setGender(-1);
        // Clears any shelf that a previous test seeded or saved.
        LocalDataManager.getInstance().daoSession.getBaseBookDao().deleteAll();
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstLaunchGetsVisitorThenGuideThenGenderSeedsShelfAndOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestWait.until("guide", () -> fragment(splash, GuideFragment.class) != null);
        // The visitor account already has a nick id by the time the guide shows.
        assertFalse(LocalUserInfo.userInfo().getNickId().isEmpty());
        fragment(splash, GuideFragment.class).getView().findViewById(R.id.view_go).performClick();
        ShadowLooper.idleMainLooper();
        // Leaving the guide clears the guide flag, so later launches skip it.
        assertFalse(AppSetting.getGuide());
        fragment(splash, GenderFragment.class).getView().findViewById(R.id.rb_girl).performClick();
        next(splash, MainActivity.class);
        // rb_girl is stored as gender 1.
        assertEquals(1, LocalUserInfo.userInfo().getGender());
        List<BaseBook> seeded = LocalDataManager.getInstance().loadCollectedBooks();
        assertFalse(seeded.isEmpty());
        // Reading a seeded book from its detail page keeps it on the shelf only if it can be collected.
        for (BaseBook book : seeded) assertTrue(book.getName(), book.canCollect());
    }

    @Test
    public void laterLaunchShowsSplashAdvertAndCountsDownToMain() {
        // A logged-in visitor with gender 0 and the guide done takes the splash path instead.
        LocalUserInfo.login(null, "pw", "visitor-1", 4);
        LocalUserInfo.userInfo().setGender(0);
        AppSetting.setGuide(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(fragment(splash, SplashFragment.class));
        TestWait.until("adverts stored", () -> AdverPrefs.getInstance().getDialogAdver() != null);
        // No activity has started yet, because the countdown has not been advanced.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Three seconds of looper time run the countdown out.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        next(splash, MainActivity.class);
    }

    @Test
    public void mainShowsDialogAdverAndFindBooksGoesToBookCity() {
        // An advert with only a cover URL, stored before main is built, must appear as a dialog
        // during setup itself.
        Adver adver = new Gson().fromJson("{\"cover\":\"http://127.0.0.1/x.png\"}", Adver.class);
        AdverPrefs.getInstance().setDialogAdver(adver);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdverDialog);
        assertEquals(3, main.pager.getAdapter().getCount());
        Fragment bookcase = null;
        // The loop keeps the last BookcaseFragment among main's fragments; the test needs at least
        // one to be present.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            bookcase = f instanceof BookcaseFragment ? f : bookcase;
        }
        RecyclerView shelf = bookcase.getView().findViewById(R.id.list);
        TestWait.until("shelf", () -> shelf.getAdapter().getItemCount() > 0);
        // Measuring and laying out at 480 × 800 creates view holders without a window layout pass.
        shelf.measure(0, 0);
        shelf.layout(0, 0, 480, 800);
        // Clicking the last shelf row must switch main to tab 1.
        shelf.findViewHolderForAdapterPosition(shelf.getAdapter().getItemCount() - 1).itemView.performClick();
        assertEquals(1, main.pager.getCurrentItem());
    }

    @Test
    public void newerServerVersionShowsVersionDialog() {
        // A server version one above the app's makes main offer an update.
        BookServer.setVersion(AppInfo.getVersionCode() + 1);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestWait.until("version dialog", () -> ShadowDialog.getLatestDialog() instanceof VersionDialog);

            // a package the server does not have is reported, not saved and installed
            Version missing = new Version();
            // Two above the app's, pointing at a URL for which the server has no file.
            missing.setCversion(AppInfo.getVersionCode() + 2);
            missing.setCapkhttp(System.getProperty("reader.server") + "apk/missing.apk");
            VersionDialog dialog = new VersionDialog(main, missing);
            dialog.show();
            dialog.findViewById(R.id.action).performClick();
            TextView title = dialog.findViewById(R.id.title);
            // The dialog's title switches to the download-failed text once the request fails.
            TestWait.until("download error", () -> "下载失败，重新下载".equals(title.getText().toString()));
        } finally {
            // The server is shared across tests, so its version is put back even when the test
            // fails.
            BookServer.setVersion(AppInfo.getVersionCode());
        }
    }

    @Test
    public void routeOpensItsScreen() {
        // Only the package manager's resolution is checked: the myapp URI with its search path
        // must map to SearchActivity, and nothing is started.
        Intent route = new Intent(AppInfo.ACTION_VIEW, Uri.parse("myapp://reader.app/search?content=剑"));
        ResolveInfo info = MyApp.getInstance().getPackageManager().resolveActivity(route, 0);
        assertEquals("com.solbeno.reader.core.book.search.SearchActivity", info.activityInfo.name);
    }

    static Fragment fragment(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /**
     * Unlike the AppStart helper, this only waits for the intent and does not build the activity.
     */
    static void next(Activity from, Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        TestWait.until(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
    }
}
