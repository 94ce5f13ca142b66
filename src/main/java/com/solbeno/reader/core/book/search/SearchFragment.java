/*
 * Drives the search page: a text box, hot-word chips and past-search chips, with results shown in
 * a child ResultFragment. The presenter fills the chip rows through showHotWords and showRecords.
 * Every search path ends in search(): the enter key, a chip tap, or a query handed in through
 * arguments. search() tells the presenter, hides the keyboard and sends the query to the result
 * fragment. Clearing history is requested from the presenter.
 */
package com.solbeno.reader.core.book.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.PresenterFragment;
import com.solbeno.reader.core.book.search.result.ResultFragment;
import com.solbeno.reader.data.bean.SearchRecord;
import com.solbeno.reader.data.bean.remote.HotWord;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.warm.flowlayout.FlowLayout;

import java.util.List;

public class SearchFragment extends PresenterFragment implements SearchContract.View {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.et_search) EditText et_search;
  @BindView(R.id.ib_delete) ImageView ib_delete;
  @BindView(R.id.tv_hot) TextView tv_hot;
  @BindView(R.id.flow_hot) FlowLayout flow_hot;
  @BindView(R.id.frame_record) FrameLayout frame_record;
  @BindView(R.id.flow_record) FlowLayout flow_record;
  @BindView(R.id.ib_clean) ImageButton ib_clean;

  /**
   * Null until the first search; after that every search reuses the same result fragment.
   */
  private ResultFragment resultFragment;
  /**
   * Query from the arguments, searched once the activity is created; search() uses its own local
   * query.
   */
  private String query;

  /**
   * Delegates to newPresenter, which is protected, so a subclass can supply another
   * SearchContract.Presenter.
   */
  @Override protected com.solbeno.reader.base.Presenter createPresenter() {
    return newPresenter();
  }

  public static SearchFragment newInstance(String query) {
    Bundle bundle = new Bundle();
    // Only a non-empty query is stored, so onCreate reads null for empty input.
    if (!TextUtils.isEmpty(query)) {
      bundle.putString("content", query);
    }
    SearchFragment searchFragment = new SearchFragment();
    searchFragment.setArguments(bundle);
    return searchFragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      query = bundle.getString("content");
    }
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        goBack();
      }
    });
    et_search.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter searches, so one press doesn't search twice; returning true
        // consumes it.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
          search();
          return true;
        }
        return false;
      }
    });
    et_search.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The delete button shows only while the box holds text.
        if (s.length() == 0) {
          ib_delete.setVisibility(View.GONE);
        } else {
          ib_delete.setVisibility(View.VISIBLE);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  private void search() {
    String query;
    // fall back to the hint when nothing was typed
    if (!TextUtils.isEmpty(et_search.getText())) {
      query = et_search.getText().toString().trim();
    } else {
      query = et_search.getHint().toString().trim();
    }
    ((SearchContract.Presenter) presenter).search(query);
    InputMethodManager systemService =
        (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    systemService.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    // The first search adds the result fragment with the query as its argument; later ones call
    // searchBooks on it instead of adding another.
    if (resultFragment == null) {
      resultFragment = ResultFragment.newInstance(query);
      FragmentUtils.addFragment(getFragmentManager(), resultFragment, R.id.fragment_result);
    } else {
      resultFragment.searchBooks(query);
    }
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((SearchContract.Presenter) presenter).loadHotWords();
    ((SearchContract.Presenter) presenter).loadRecords();
    // An incoming query is placed in the box with the cursor at its end, then searched as if
    // typed.
    if (!TextUtils.isEmpty(query)) {
      et_search.setText(query);
      et_search.setSelection(query.length());
      search();
    }
  }

  protected SearchContract.Presenter newPresenter() {
    return new SearchPresenter();
  }

  @Override public void showHotWords(List<HotWord> data) {
    tv_hot.setVisibility(View.VISIBLE);
    flow_hot.setVisibility(View.VISIBLE);
    // Old chips are removed first, so repeated calls replace the row instead of appending to it.
    if (flow_hot.getChildCount() != 0) {
      flow_hot.removeAllViews();
    }
    for (final HotWord word : data) {
      TextView tv = new TextView(getContext());
      tv.setText(word.getWord());
      // Horizontal padding is 8dp converted to pixels, while the vertical 4 is raw pixels.
      tv.setPadding(DisplayUtils.dpToPx(8f), 4, DisplayUtils.dpToPx(8f), 4);
      tv.setBackgroundResource(R.drawable.bg_search_text_item);
      tv.setTextSize(14f);
      tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_dark_light));
      // Each chip captures its own word, so a tap searches exactly that word.
      tv.setOnClickListener(v -> onHotWordClick(word, v));
      flow_hot.addView(tv);
    }
  }

  private void onHotWordClick(HotWord hotWord, View v) {
    et_search.setText(hotWord.getWord());
    et_search.setSelection(et_search.getText().length());
    search();
  }

  @Override public void showRecords(List<SearchRecord> data) {
    frame_record.setVisibility(View.VISIBLE);
    flow_record.setVisibility(View.VISIBLE);
    if (flow_record.getChildCount() != 0) {
      flow_record.removeAllViews();
    }
    for (final SearchRecord record : data) {
      TextView tv = new TextView(getContext());
      tv.setText(record.getContent());
      tv.setPadding(DisplayUtils.dpToPx(8f), 4, DisplayUtils.dpToPx(8f), 4);
      tv.setBackgroundResource(R.drawable.bg_search_text_item);
      tv.setTextSize(14f);
      tv.setTextColor(getColorValue(R.color.text_dark_light));
      tv.setCompoundDrawablePadding(DisplayUtils.dpToPx(4f));
      // Unlike hot words, record chips carry a leading search-record icon spaced 4dp from the
      // text.
      tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vec_search_record_item_d, 0, 0, 0);
      tv.setOnClickListener(v -> onRecordClick(record, v));
      flow_record.addView(tv);
    }
  }

  private void onRecordClick(SearchRecord record, View v) {
    et_search.setText(record.getContent());
    et_search.setSelection(et_search.getText().length());
    search();
  }

  /**
   * Lets the presenter ask, through the view, for a fresh load of the records.
   */
  @Override public void reloadRecords() {
    ((SearchContract.Presenter) presenter).loadRecords();
  }

  @OnClick({ R.id.ib_delete, R.id.ib_clean }) void onClick(View v) {
    switch (v.getId()) {
      case R.id.ib_delete:
        // Clearing the text also fires the text watcher, which hides this button.
        et_search.setText("");
        break;
      // Clearing history is left to the presenter; the chip row changes only when it calls back.
      case R.id.ib_clean:
        ((SearchContract.Presenter) presenter).clearHistory();
        break;
    }
  }

  @Override public void hideRecords() {
    // Hides both the frame and the row and drops the chips, so a later showRecords starts from
    // empty.
    frame_record.setVisibility(View.GONE);
    flow_record.setVisibility(View.GONE);
    flow_record.removeAllViews();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_search;
  }
}
