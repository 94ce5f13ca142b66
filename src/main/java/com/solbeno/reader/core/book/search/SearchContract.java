package com.solbeno.reader.core.book.search;

import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.data.bean.SearchRecord;
import com.solbeno.reader.data.bean.remote.HotWord;

import java.util.List;

/**
 * Pairs the search view with its presenter. The fragment calls the presenter, and results come
 * back through View.
 */
public interface SearchContract {
  interface View extends BaseView {
    void showHotWords(List<HotWord> data);

    void showRecords(List<SearchRecord> data);

    void reloadRecords();

    void hideRecords();
  }

  interface Presenter extends com.solbeno.reader.base.Presenter<View> {

    void search(String query);

    void loadHotWords();

    void loadRecords();

    void clearHistory();
  }
}
