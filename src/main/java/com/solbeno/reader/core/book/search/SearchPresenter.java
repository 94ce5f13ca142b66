/*
 * Drives the search screen: it loads hot words from the remote repository, saves each submitted
 * query as a timestamped record in local storage, and loads, shows or clears the saved history
 * through the view. Each stream is tied to the view's lifecycle with bindToLifecycle, so callbacks
 * stop once the view is gone. The view field from BasePresenter must already be set before any
 * method here runs. Hot-word loading first shows a message on the load layout. On failure it gives
 * ErrorConsumer a retry callback that calls loadHotWords again.
 */
package com.solbeno.reader.core.book.search;

import android.view.View;

import com.solbeno.reader.base.BasePresenter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.SearchRecord;
import com.solbeno.reader.data.bean.remote.HotWord;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.utils.LogUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {
    private DataRepository bookRepository;
    private LocalDataManager recordDao;

    public SearchPresenter() {
        bookRepository = DataRepository.getInstance();
        recordDao = LocalDataManager.getInstance();
    }

    @Override
    public void loadHotWords() {
        view.getLoadLayout().showMessage("正在加载");
        bookRepository.getHotWords()
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(this::showHotWords,
                        new ErrorConsumer(view.getLoadLayout(), this::onRetryClicked));
    }

    /**
     * The load layout is dismissed before the empty check. A null or empty list still clears the
     * loading message but leaves the hot-word area as it was.
     */
    private void showHotWords(List<HotWord> hotWord) throws Exception {
        LogUtils.logDebug("hotWord: ");
        view.getLoadLayout().dismiss();
        if (Preconditions.isNullOrEmpty(hotWord)) {
            return;
        }
        view.showHotWords(hotWord);
    }

    private void onRetryClicked(View v) {
        loadHotWords();
    }

    @Override
    public void search(String words) {
        // Each query is stored with the current time in milliseconds. When the save emits,
        // onRecordSaved asks the view to reload its records so the new entry shows up.
        recordDao.saveSearchRecord(new SearchRecord(words, System.currentTimeMillis()))
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(this::onRecordSaved);
    }

    private void onRecordSaved(Long aLong) throws Exception {
        view.reloadRecords();
    }

    @Override
    public void clearHistory() {
        recordDao.clearSearchRecords();
        view.hideRecords();
    }

    @Override
    public void loadRecords() {
        // The filter drops empty lists. With no saved records, showHistory is never called and the
        // view keeps whatever it showed before.
        recordDao.loadSearchRecords()
                .filter(SearchPresenter::hasResults)
                .as(view.<List<SearchRecord>>bindToLifecycle())
                .subscribe(this::showHistory, new ErrorConsumer(view.getLoadLayout()));
    }

    private static boolean hasResults(List<SearchRecord> strings) throws Exception {
        return !strings.isEmpty();
    }

    private void showHistory(List<SearchRecord> history) throws Exception {
        view.showRecords(history);
    }
}
