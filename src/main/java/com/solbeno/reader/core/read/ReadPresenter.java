/*
 * Runs the reading screen's work for the view. It opens a book either from the local store (by id)
 * or from a text file picked by Uri, and keeps its chapter VIP, purchase and price data in step
 * with the server. It also buys chapters, downloads free chapter text to local files, stores the
 * reading position, asks about adding the book to the shelf on exit, and fetches share data. Most
 * chains are bound to the view lifecycle and hand results back to view methods. The download chain
 * is instead held in loadSubscription and disposed by hand. Shelf and balance changes are
 * broadcast on EventBus as Status, Result and Flag events.
 */
package com.solbeno.reader.core.read;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.solbeno.reader.MyApp;
import com.solbeno.reader.base.BasePresenter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.BookRecord;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookChapter;
import com.solbeno.reader.data.bean.remote.BookTxt;
import com.solbeno.reader.data.bean.remote.BuyBalance;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.bean.remote.ShareBook;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.data.dao.gen.BaseBookDao;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.event.Flag;
import com.solbeno.reader.event.Result;
import com.solbeno.reader.event.Status;
import com.solbeno.reader.utils.LogUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.StorageUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.read.TxtBookParser;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadPresenter extends BasePresenter<ReadContract.View> implements ReadContract.Presenter {
    /**
     * Holds the one running download chain. downloadChapters disposes the old one before starting
     * a new one, and detachView disposes it when the view goes away.
     */
    Disposable loadSubscription;

    /**
     * Shared handler for openBook and openUri: the error replaces the loader and offers an
     * action that backs out of the activity.
     */
    private ErrorConsumer errorHandler = new ErrorConsumer() {
        @Override
        public void onError(KnownException ex) {
            super.onError(ex);
            // The action is attached to the exception before showError receives it, so the error
            // shown by the load layout carries the exit button.
            ex.setAction("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.getActivity().onBackPressed();
                }
            });

            view.getLoadLayout().showError(ex);
        }
    };
    /**
     * Singletons shared by every method. txtParser is one instance that openUri reuses each time a
     * file is opened.
     */
    private LocalDataManager dataManager = LocalDataManager.getInstance();
    private DataRepository bookApi = DataRepository.getInstance();
    private TxtBookParser txtParser = new TxtBookParser();

    @Override
    public void openBook(final String bookId) {
        // This message stays up until onBookLoaded dismisses it or errorHandler replaces it with
        // the error.
        view.getLoadLayout().showMessage("正在加载...");
        LocalDataManager.getInstance()
                .loadBaseBook(bookId)
                .doOnNext(new Consumer<BaseBook>() {
                    @Override
                    public void accept(BaseBook book) throws Exception {
                        // Resets, then checks whether chapters exist. Only when the list is empty
                        // does it fetch the chapter list from the server and save it.
                        book.resetChapters();
                        if (Preconditions.isNullOrEmpty(book.getChapters())) {
                            BookChapter bookChapter = bookApi.fetchBookChapter(
                                    book.getBookFrom(), bookId);
                            // If the fetch reports failure, nothing is saved and the book still
                            // goes on to the view with no chapters.
                            if (bookChapter.isSuccess()) {
                                LocalDataManager.getInstance().saveChapters(bookChapter.getChapters());
                            }
                        }
                        // The second reset and the getters after it run inside doOnNext before the
                        // book is emitted. Their return values are discarded, so the calls are
                        // made only so that chapters, bookmarks and the record are loaded before
                        // onBookLoaded uses the book.
                        book.resetChapters();
                        book.getChapters();
                        book.resetBookmarks();
                        book.getBookRecord();
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(this::onBookLoaded, errorHandler);
    }

    /**
     * The book is handed to the view before the loader is dismissed.
     */
    private void onBookLoaded(BaseBook book) throws Exception {
        view.loadBook(book);
        view.getLoadLayout().dismiss();
    }

    @Override
    public void openUri(final Uri uri) {
        view.getLoadLayout().showMessage("为小说智能分章中...");
        Observable.create(new ObservableOnSubscribe<BaseBook>() {
            @Override
            public void subscribe(ObservableEmitter<BaseBook> e) throws Exception {
                // An empty path becomes a KnownException, which errorHandler shows with the exit
                // action.
                String path = StorageUtils.getPath(MyApp.getInstance(), uri);
                if (!TextUtils.isEmpty(path)) {
                    BaseBook book = LocalDataManager.getInstance()
                            .daoSession.getBaseBookDao().queryBuilder()
                            .where(BaseBookDao.Properties.LocalPath.eq(path)).unique();
                    // A stored book for this path is reused only if it already has chapters.
                    // Otherwise the file is parsed again, and the fresh book replaces any stored
                    // one.
                    if (book == null || Preconditions.isNullOrEmpty(book.getChapters())) {
                        File file = new File(path);
                        book = txtParser.createBook(file);
                        txtParser.parseChapters(file, book);
                    }
                    // Only a book not yet collected is marked, saved and announced with Status.
                    // Reopening a collected file posts nothing.
                    if (!book.isCollected()) {
                        book.setCollected(true);
                        LocalDataManager.getInstance()
                                .daoSession.getBaseBookDao().update(book);

                        EventBus.getDefault().post(new Status());
                    }
                    // Emits exactly one book, then completes.
                    e.onNext(book);
                    e.onComplete();
                } else {
                    e.onError(new KnownException("文件查询失败"));
                }
            }
        }).compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(new Consumer<BaseBook>() {
                    @Override
                    public void accept(BaseBook book) throws Exception {
                        view.loadBook(book);
                        view.getLoadLayout().dismiss();
                    }
                }, errorHandler);

    }

    @Override
    public void syncBook(BaseBook book) {
        // Local books have no server chapter list, so the method returns without calling back to
        // the view.
        if (book.isLocal()) {
            return;
        }
        // The Boolean passed to onChaptersSynced is the merge result: true only when at least one
        // chapter was saved.
        bookApi.getBookChapter(book.getBookFrom(), book.getStringId())
                .map(chapter -> syncChapters(book, chapter))
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean changed) throws Exception {
                        view.onChaptersSynced(changed);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        view.showSyncError(e);
                    }
                });
    }

    /**
     * Merges first, then resets and reloads the book's chapters so the in-memory list reflects
     * what was just saved. It returns the merge flag unchanged.
     */
    private Boolean syncChapters(BaseBook book, BookChapter bookChapter) throws Exception {
        //同步章节是否购买
        boolean changed = mergeChapters(book, bookChapter);
        book.resetChapters();
        book.getChapters();
        return changed;
    }

    /**
     * Matches saved and server chapters by list position, not by id. For example, with 10 saved
     * and 12 from the server, indexes 0 to 9 are compared field by field and 10 and 11 are
     * appended. With 12 saved and 10 from the server, the last two saved chapters are left
     * untouched.
     */
    private boolean mergeChapters(BaseBook baseBook, BookChapter bookChapter) {
        boolean isMerge = false;
        List<Chapter> updatingChapters = new ArrayList<>();
        List<Chapter> chapters = bookChapter.getChapters();
        baseBook.resetChapters();
        List<Chapter> savedChapters = baseBook.getChapters();
        // The bound is the smaller size, so neither list is indexed past its end.
        for (int m = 0; m < Math.min(savedChapters.size(), chapters.size()); m++) {
            Chapter currentChapter = bookChapter.getChapters().get(m);
            boolean updating = false;
            // The saved chapter is changed in place. It is added to the save batch only if at
            // least one of the three fields differed.
            Chapter ch = savedChapters.get(m);
            //如果vip状态不一致
            if (ch.getIsVip() != currentChapter.getIsVip()) {
                ch.setIsVip(currentChapter.getIsVip());
                updating = true;
            }
            if (ch.getIsBuy() != currentChapter.getIsBuy()) {
                ch.setIsBuy(currentChapter.getIsBuy());
                updating = true;
            }
            if (ch.getMoney() != currentChapter.getMoney()) {
                ch.setMoney(currentChapter.getMoney());
                updating = true;
            }
            if (updating) {
                updatingChapters.add(ch);
            }
        }

        //章节内容被添加
        if (chapters.size() > savedChapters.size()) {
            for (int i = savedChapters.size(); i < chapters.size(); i++) {
                updatingChapters.add(chapters.get(i));
            }
        }
        //把章节更新到数据库
        if (!updatingChapters.isEmpty()) {
            isMerge = true;
            dataManager.saveChapters(updatingChapters);
        }
        return isMerge;
    }

    @Override
    public void markChapterBought(Chapter chapter) {
        // The purchase is recorded locally by setting isBuy to 1 and writing the chapter with
        // insertOrReplace. The page is then reloaded so it renders with the new state.
        chapter.setIsBuy(1);
        dataManager.daoSession.getChapterDao().insertOrReplace(chapter);
        view.reloadPage();
    }

    /**
     * 购买章节
     */
    @Override
    public void buyChapter(boolean showProgress, Chapter chapter, BaseBook book) {
        // When the user is not logged in, the method returns before any message or request, and
        // the view gets no callback.
        if (!LocalUserInfo.userInfo().isLogin()) return;
        if (showProgress) {
            view.getLoadLayout().showMessage("正在购买...");
        }
        // Sends the book id, chapter id, the constant 1, the chapter's price, and 1 or 0 for the
        // book's auto-buy setting.
        DataRepository.getInstance()
                .payBook(
                        chapter.getBookIdString(),
                        chapter.getIdString(),
                        1, chapter.getMoney(),
                        book.isAutoBuy() ? 1 : 0)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(new Consumer<BuyBalance>() {
                    @Override
                    public void accept(BuyBalance balance) throws Exception {
                        // Marks the chapter bought and stores the new coin balances from the
                        // response. It then posts Flag so other listeners refresh, and only after
                        // that dismisses the loader it showed.
                        markChapterBought(chapter);
                        LocalUserInfo.userInfo().setBuyCoin(balance.getBuyCoin());
                        LocalUserInfo.userInfo().setReadCoin(balance.getReadCoin());
                        EventBus.getDefault().post(new Flag());

                        if (showProgress) {
                            view.getLoadLayout().dismiss();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        super.onError(e);
                        //还原章节
                        if (e.getErrorCode().equals(KnownException.CODE_SERVER_0001)) {
                            syncBook(book);
                            view.getLoadLayout().dismiss();
                        } else if (showProgress) {
                            view.getLoadLayout().showError(e);
                        }
                    }
                });
    }

    @Override
    public void downloadChapters(int bookFrom, List<Chapter> chapters, List<Chapter> loaded) {
        // Starting a new batch cancels the previous one, so at most one download chain runs.
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        // download and cache the free chapters that are not stored yet
        List<Observable<BookTxt>> bookTxtList = new ArrayList<>(loaded.size());
        for (final Chapter chapter : loaded) {
            // Only free chapters that are not yet downloaded get a request. With none, the list is
            // empty and concat completes at once.
            if (!chapter.isDownLoaded() && !chapter.isVip()) {
                Observable<BookTxt> observable = DataRepository.getInstance()
                        .getBookDetails(bookFrom, chapter.getBookIdString(), chapter.getIdString())
                        .filter(new Predicate<List<BookTxt>>() {
                            @Override
                            public boolean test(List<BookTxt> bookTxts) throws Exception {
                                // An empty response emits nothing, so onChapterDownloaded is not
                                // called for that chapter.
                                return !Preconditions.isNullOrEmpty(bookTxts);
                            }
                        })
                        .map(new Function<List<BookTxt>, BookTxt>() {
                            @Override
                            public BookTxt apply(List<BookTxt> bookTxts) throws Exception {
                                // Only the first element of the response is used. The id and local
                                // path are copied from the requested chapter.
                                BookTxt bookTxt = bookTxts.get(0);
                                bookTxt.setId(chapter.getIdString());
                                bookTxt.setLocalPath(chapter.getLocalPath());

                                // With no local path, nothing is written, but the BookTxt is still
                                // emitted and counted as downloaded.
                                if (!TextUtils.isEmpty(bookTxt.getLocalPath())) {
                                    File file = new File(bookTxt.getLocalPath());
                                    File parent = file.getParentFile();
                                    // The file is written only if its parent directory exists or
                                    // can be created. If mkdirs fails, the chapter is emitted
                                    // without a file.
                                    if (parent.exists() || parent.mkdirs()) {
                                        LogUtils.logDebug("downloadChapter: " + file);
                                        // Empty text writes no file. Otherwise the whole text is
                                        // written, flushed and closed in one go.
                                        if (!TextUtils.isEmpty(bookTxt.getTxt())) {
                                            PrintWriter writer = new PrintWriter(file);
                                            writer.write(bookTxt.getTxt());
                                            writer.flush();
                                            writer.close();
                                        }
                                    }
                                }
                                return bookTxt;
                            }
                        });
                bookTxtList.add(observable);
            }
        }
        // concat runs the downloads one at a time in list order, and the first error stops the rest
        // and goes to onDownloadError. An empty list completes at once. This chain is not bound to
        // the view lifecycle, so it is kept in loadSubscription and disposed by hand.
        loadSubscription = Observable.concat(bookTxtList)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BookTxt>() {
                    @Override
                    public void accept(BookTxt bookTxt) throws Exception {
                        // Called once per emitted chapter, in the same order as the chapters
                        // appear in loaded.
                        view.onChapterDownloaded();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        view.onDownloadError(e);
                    }
                });

    }

    @Override
    public void saveReadPosition(BaseBook book, int chapterPos, int pagePos) {
        // Reuses the book's record or creates one for the book's id. Setting it back on the book
        // makes later getBookRecord calls return the updated positions.
        BookRecord record = book.getBookRecord();
        if (record == null) {
            record = new BookRecord(book.getId());
        }
        record.setChapter(chapterPos);
        record.setPage(pagePos);
        LocalDataManager.getInstance().saveBookRecord(record);
        book.setBookRecord(record);
    }

    @Override
    public boolean confirmExit(final BaseBook book, final int chapterPos, final int pagePos, final DialogInterface.OnClickListener listener) {
        // The read time is set on every path. Each branch below then saves the book, so the new
        // time is stored whether or not the book is collected.
        book.setLastReadTime(System.currentTimeMillis());
        // The dialog appears only for a book that is not collected and can be collected. The
        // method then returns false, and the listener runs only after a button is pressed. On the
        // other path the method returns true and never calls the listener.
        if (!book.isCollected() && book.canCollect()) {
            new AlertDialog.Builder(view.getContext())
                    .setTitle("提示")
                    .setMessage("是否把本书加入书架?")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel saves the new read time but leaves the book uncollected.
                            LocalDataManager.getInstance().daoSession.getBaseBookDao().update(book);
                            listener.onClick(dialog, which);
                        }
                    })
                    .setPositiveButton("加入书架", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The collected flag is set in memory first. For a logged-in user with
                            // a remote book, the database update and events wait for server
                            // success. On failure only "添加失败" is shown, and the book object stays
                            // marked collected.
                            book.setCollected(true);
                            if (LocalUserInfo.userInfo().isLogin() && !book.isLocal()) {
                                bookApi.addBooksToShelf(book.getStringId())
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(new Consumer<BaseBean>() {
                                            @Override
                                            public void accept(BaseBean baseBean) throws Exception {
                                                LocalDataManager.getInstance().daoSession.getBaseBookDao().update(book);

                                                EventBus.getDefault().post(new Status());
                                                EventBus.getDefault().post(Result.create(book.getStringId(), true));
                                            }
                                        }, new ErrorConsumer() {
                                            @Override
                                            public void onError(KnownException e) {
                                                view.showMessage("添加失败");
                                            }
                                        });
                            } else {
                                LocalDataManager.getInstance().daoSession.getBaseBookDao().update(book);

                                EventBus.getDefault().post(new Status());
                                EventBus.getDefault().post(Result.create(book.getStringId(), true));
                            }
                            // The listener runs right after the shelf request starts, without
                            // waiting for its result.
                            listener.onClick(dialog, which);
                        }
                    }).create().show();
            return false;
        } else {
            LocalDataManager.getInstance().daoSession.getBaseBookDao().update(book);
            EventBus.getDefault().post(new Status());
            return true;
        }
    }

    @Override
    public void loadShareBook(BaseBook book) {
        // The share data goes straight to the view. Inside the consumer, the parameter named book
        // is the ShareBook, not the method's BaseBook.
        bookApi.getShareBook(book.getBookFrom(), book.getId())
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(new Consumer<ShareBook>() {
                    @Override
                    public void accept(ShareBook book) throws Exception {
                        view.shareBook(book);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException e) {
                        super.onError(e);
                        view.showError(e);
                    }
                });
    }

    @Override
    public void detachView() {
        // The parent's cleanup runs first. The download chain is then disposed here because it is
        // not bound to the view lifecycle.
        super.detachView();
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
    }

}
