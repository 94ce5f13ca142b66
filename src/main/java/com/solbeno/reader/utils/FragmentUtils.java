/*
 * Wraps fragment transactions that place a fragment in a container view and tag it with its
 * class's simple name. replaceFragment swaps out what the container holds, and addFragment adds on
 * top. addFragmentToBackStack also flags the arguments, sets animations and records a back stack
 * entry, so Back removes it. Each commit() runs asynchronously and throws if the host has already
 * saved its state.
 */
package com.solbeno.reader.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solbeno.reader.R;

/** Utils of Fragment */
public class FragmentUtils {

  /**
   * replace fragment
   *
   * @param fragmentManager manager
   * @param fragment fragment
   * @param id containerViewId
   */
  public static void replaceFragment(
      @NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int id) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(id, fragment, fragment.getClass().getSimpleName());
    transaction.commit();
  }

  /**
   * add fragment
   *
   * @param fragmentManager manager
   * @param fragment fragment
   * @param id containerViewId
   */
  public static void addFragment(
      @NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int id) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(id, fragment, fragment.getClass().getSimpleName());
    transaction.commit();
  }

  public static void addFragmentToBackStack(
      @NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int id) {
    // Existing arguments are kept and only the flag is added; setArguments is reached only when
    // there were none.
    Bundle bundle = fragment.getArguments();
    if (bundle == null) {
      bundle = new Bundle();
      fragment.setArguments(bundle);
    }
    bundle.putBoolean("BG_COLOR", true);

    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.setCustomAnimations(R.anim.default_enter, 0, 0, R.anim.default_exit);
    transaction.add(id, fragment, fragment.getClass().getSimpleName());
    transaction.addToBackStack(fragment.getClass().getSimpleName());
    transaction.commit();
  }

}
