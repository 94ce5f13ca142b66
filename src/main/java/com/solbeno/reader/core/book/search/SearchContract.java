package com.solbeno.reader.core.book.search;

import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.data.bean.SearchRecord;
import com.solbeno.reader.data.bean.remote.HotWord;

import java.util.List;

/**
 * Pairs the search view with its presenter. The fragment calls the presenter, and results come
 * back through View2.
 */
public interface SearchContract {
  interface View2 extends BaseView {
    void showHotWords(List<HotWord> data);

    void showRecords(List<SearchRecord> data);

    void clearRecords();

    void hideRecords();
  }

  interface Presenter extends com.solbeno.reader.base.Presenter<View2> {

    void search(String query);

    void loadHotWords();

    void loadRecords();

    void clearHistory();
  }
}
