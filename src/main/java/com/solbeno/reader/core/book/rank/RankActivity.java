/*
 * Hosts the ranking screen: on first creation it places a RankFragment in the shared
 * single-fragment layout, and start() opens the screen from any BaseView by class.
 */
package com.solbeno.reader.core.book.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.utils.FragmentUtils;

public class RankActivity extends BaseActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A recreated activity keeps the fragment restored with it.
    if (savedInstanceState == null)
      FragmentUtils.addFragment(getSupportFragmentManager(), new RankFragment(), R.id.fragment);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_fragment;
  }

  /**
   * Uses the view's context and its startIntent, so callers need no Activity reference.
   */
  public static void start(BaseView view) {
    view.startIntent(new Intent(view.getContext(), RankActivity.class));
  }
}
