/*
 * Converts between dp, sp and pixels and reads screen, bar and view sizes from the resources and
 * display metrics of MyApp.getInstance(), so these calls need that instance to exist. Each
 * conversion truncates toward zero through an int cast. It also sizes grid cells to the screen
 * width and sets one window's brightness.
 */
package com.solbeno.reader.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.solbeno.reader.MyApp;
import com.solbeno.reader.R;

import java.lang.reflect.Method;

public class DisplayUtils {

  // dp px sp ...
  public static int dpToPx(float dp) {
    DisplayMetrics displayMetrics = getDisplayMetrics();

    // applyDimension multiplies dp by density and the cast truncates: 10 dp at density 2.75 gives
    // 27.5, returned as 27.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        displayMetrics);
  }


  public static int pxToDp(int px) {
    DisplayMetrics displayMetrics = getDisplayMetrics();
    final float density = displayMetrics.density;

    // Float division, then truncation: 100 px at density 2.75 gives 36.36, returned as 36.
    return (int) ((px / density));
  }


  public static int spToPx(int sp) {
    DisplayMetrics displayMetrics = getDisplayMetrics();

    // Uses scaledDensity, which includes the user's font scale, so results can differ from dpToPx
    // for the same number.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
        displayMetrics);
  }


  public static int pxToSp(int px) {
    DisplayMetrics displayMetrics = getDisplayMetrics();

    final float scaledDensity = displayMetrics.scaledDensity;

    return (int) ((px / scaledDensity));
  }

  // details screen and view size
  public static int[] getScreenSize() {
    int result[] = new int[2];
    DisplayMetrics displayMetrics = getDisplayMetrics();

    result[0] = displayMetrics.widthPixels;
    result[1] = displayMetrics.heightPixels;
    return result;
  }

  public static int[] getActivityViewSize(AppCompatActivity activity) {
    int[] result = new int[2];
    // The decor view reports 0 for both sizes until it has been laid out, so call this after the
    // first layout pass.
    View content = activity.getWindow().getDecorView();

    result[0] = content.getWidth();
    result[1] = content.getHeight();

    return result;
  }

  public static int getStatusBarHeight() {
    Resources resources = MyApp.getInstance().getResources();
    int resId = resources.getIdentifier("status_bar_height", "dimen", "android");

    return resources.getDimensionPixelSize(resId);
  }

  /** The usual status bar height (24 dp), without a resource lookup. */
  public static int getStatusBarHeightSimple() {
    return dpToPx(24);
  }

  public static int getScreenWidth() {
    return getDisplayMetrics().widthPixels;
  }

  public static int getDimenPixelOffset(int dimenId) {
    return MyApp.getInstance().getResources().getDimensionPixelOffset(dimenId);
  }

  /** Sizes a cover (3:4) so that columns of them fit across the screen with space_3 gaps around. */
  public static void setGridItemSize(View view, int columns) {
    int space = getDimenPixelOffset(R.dimen.space_3);
    // The view must already carry layout params, such as from inflation into a parent, because
    // they are changed in place.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // Columns plus one gaps share the width: a 1080 px screen, 24 px space and 3 columns give
    // (1080 - 96) / 3 = 328, and then a height of 328 * 4 / 3 = 437 in integer math.
    params.width = (getScreenWidth() - space * (columns + 1)) / columns;
    params.height = params.width * 4 / 3;
    view.setLayoutParams(params);
  }

  /** brightness 1..255 */
  public static void setScreenBrightness(Activity activity, int brightness) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    // Maps 1..255 onto the 0..1 range the window expects, so 128 gives about 0.502. Only this
    // activity's window changes.
    lp.screenBrightness = brightness / 255f;
    activity.getWindow().setAttributes(lp);
  }

  public static int getNavigationBarHeight() {
    Resources resources = MyApp.getInstance().getResources();
    int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

    // Returns 0 when the framework has no such dimension (resId 0) or the device reports no
    // on-screen bar.
    return (resId > 0 && hasNavigationBar()) ? resources.getDimensionPixelSize(resId) : 0;
  }

  private static boolean hasNavigationBar() {
    Resources resources = MyApp.getInstance().getResources();
    int resId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
    boolean hasNavigationBar = false;

    if (resId > 0)
      hasNavigationBar = resources.getBoolean(resId);

    // the system property overrides the resource config when set
    try {
      Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
      Method method = systemPropertiesClass.getMethod("get", String.class);
      // SystemProperties is not public API, so it is reached by reflection; get is static, so the
      // receiver passed to invoke is ignored.
      String navBarOverride = (String) method.invoke(systemPropertiesClass, "qemu.hw" +
          ".mainkeys");

      // "1" means hardware keys, so no on-screen bar, and "0" forces one; any other value keeps
      // the resource setting.
      if ("1".equals(navBarOverride)) {
        hasNavigationBar = false;
      } else if ("0".equals(navBarOverride)) {
        hasNavigationBar = true;
      }
    } catch(Exception e) {
    }

    // If the reflection fails, the exception is swallowed and the resource value stands.
    return hasNavigationBar;
  }

  public static DisplayMetrics getDisplayMetrics() {
    return MyApp.getInstance().getResources().getDisplayMetrics();
  }
}
