/*
 * Opens the search screen from a URI made of the app scheme, host and search path, with the query
 * carried in its content parameter. onCreate reads that parameter back and hands it to a new
 * SearchFragment on first creation.
 */
package com.solbeno.reader.core.book.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.base.activity.BaseActivity;
import com.solbeno.reader.utils.FragmentUtils;

public class SearchActivity extends BaseActivity {
  private String query;
  public static final String PATH = "search";

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent().getData() != null) {
      // No data, or data without content, leaves query null, and the fragment then starts with an
      // empty box and no search.
      query = getIntent().getData().getQueryParameter("content");
    }
    // A recreated activity keeps the fragment restored with it.
    if (savedInstanceState == null) {
      FragmentUtils.addFragment(getSupportFragmentManager(), SearchFragment.newInstance(query),
          R.id.fragment);
    }
  }

  @NonNull public static Uri buildUri(String query) {
    Uri.Builder builder =
        new Uri.Builder().scheme(AppInfo.APP_SCHEME).authority(AppInfo.APP_HOST).path(SearchActivity.PATH);
    // An empty or null query omits the parameter; for example, start(view) yields only the base
    // search URI.
    if (!TextUtils.isEmpty(query)) {
      builder.appendQueryParameter("content", query);
    }
    return builder.build();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_fragment;
  }

  public static void start(BaseView view) {
    start(view, null);
  }

  public static void start(BaseView view, String query) {
    Intent intent = new Intent(AppInfo.ACTION_VIEW, buildUri(query));
    view.startIntent(intent);
  }
}
