/*
 * Walks a first launch through the guide, the gender choice and the three main tabs, then a second
 * launch through the splash to main, saving a screenshot at each stop. Each step either waits with
 * TestWait.until for a fragment or a started activity, or advances the paused main looper by a
 * fixed span so timers and posted work run. Fragments are found by their simple class name used as
 * tag. Each MainActivity is built from the intent the activity before it fired.
 */
package com.solbeno.reader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.core.splash.GenderFragment;
import com.solbeno.reader.core.splash.GuideFragment;
import com.solbeno.reader.core.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import bookserver.BookServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots the app from its launcher activity under Robolectric, the app's
 * host here, against the book server replacement, and writes a screenshot of each screen it reaches
 * to target/screens/. Robolectric plays the host: it grants the permission the app asks for and
 * creates the activity each started intent names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Prints whatever startShared returns, so the run log shows the server in use.
        System.out.println("book server: " + BookServer.startShared());
        // The permission is granted before launch, so the app finds it already held.
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        SplashActivity splash = launch();
        TestWait.until("guide", () -> fragment(splash, GuideFragment.class) != null);
        shot(splash, "1-guide");
        GuideFragment guide = (GuideFragment) fragment(splash, GuideFragment.class);
        android.support.v4.view.ViewPager pager = guide.getView().findViewById(R.id.pager);
        // Jumps to the third guide page without a smooth scroll, then idles so that page is laid
        // out before its go button is clicked.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        guide.getView().findViewById(R.id.view_go).performClick();
        TestWait.until("gender", () -> fragment(splash, GenderFragment.class) != null);
        shot(splash, "2-gender");
        fragment(splash, GenderFragment.class).getView().findViewById(R.id.rb_boy).performClick();
        MainActivity main = next(splash, MainActivity.class);
        // Each tab gets 3 s of looper time for its requests and timers before its shot.
        for (int tab = 0; tab < 3; tab++) {
            main.pager.setCurrentItem(tab, false);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            shot(main, "3-main-tab" + tab);
        }

        // The second launch has guide and gender already done, so it waits for no guide. After 1 s
        // the splash is shot, and 3 s more let it move on to main.
        SplashActivity again = launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shot(again, "4-splash");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainActivity main2 = next(again, MainActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shot(main2, "5-main-again");
    }

    private static SplashActivity launch() {
        Intent intent = MyApp.getInstance().getPackageManager().getLaunchIntentForPackage(MyApp.getInstance().getPackageName());
        // setup() runs create, start and resume, so the activity is visible for shots.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static Fragment fragment(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        // Returns null until a fragment of that class has been added under its simple name as tag.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // Each poll takes the next started intent off the queue, so intents for other activities
        // are passed over. The array carries the match out of the lambda.
        TestWait.until(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static void shot(Activity activity, String name) throws Exception {
        // Idling first lets pending layout run, so the decor view has a size; createBitmap rejects
        // a zero width or height.
        ShadowLooper.idleMainLooper();
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        // A folder left from an earlier run is fine here.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screens/" + name + ".png");
    }
}
