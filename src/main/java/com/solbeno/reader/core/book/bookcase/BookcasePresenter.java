/*
 * Fetches the remote bookshelf, merges its books into the local book table, and shows the result
 * on the view. If the fetch fails, the view gets the locally collected books instead. reloadBooks
 * shows the local collection again without any remote call. updateBooks asks the repository for
 * each book's chapter list, one book at a time. It stores the chapters when their count differs
 * from the local one and flags the book. Every result goes through the view's lifecycle binding
 * and RxSchedulers.applySchedulers before the view is touched.
 */
package com.solbeno.reader.core.book.bookcase;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.solbeno.reader.base.BasePresenter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookChapter;
import com.solbeno.reader.data.bean.remote.BookShelf;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.data.dao.gen.BaseBookDao;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class BookcasePresenter extends BasePresenter<BookcaseContract.View> implements BookcaseContract.Presenter {

    /**
     * Both fields hold process-wide singletons, so every presenter instance reads and writes the
     * same local database and remote repository.
     */
    private LocalDataManager bookDao = LocalDataManager.getInstance();
    private DataRepository bookRepository = DataRepository.getInstance();

    @Override
    public void loadBookShelf() {
        // mergeShelf runs in doOnNext, so the local table is updated and the shelf's users are
        // replaced before showShelf receives it; the view therefore always sees the local
        // ordering, not the raw remote list.
        bookRepository.getBookShelf()
                .doOnNext(this::mergeShelf)
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(this::showShelf,new ErrorConsumer(){
                    @Override
                    public void onError(KnownException error) {
                        // Any error, including an exception thrown inside mergeShelf, lands here,
                        // and the view still gets a shelf built only from local data.
                        view.showBookShelf(buildShelf());
                    }
                });
    }

    /**
     * Fallback shelf holding just the books from loadCollectedBooks; its systems list is left
     * unset.
     */
    private BookShelf buildShelf(){
        BookShelf shelf = new BookShelf();
        shelf.setUsers(bookDao.loadCollectedBooks());
        return shelf;
    }

    // Stores new remote books and chapter count updates locally, then replaces the shelf's books with the local collection.
    private void mergeShelf(BookShelf shelf) throws Exception{
        // Saves are collected in books and written in one saveBaseBooks call after the loop, not
        // one write per book.
        BaseBookDao baseBookDao = bookDao.daoSession.getBaseBookDao();
        List<BaseBook> books = new ArrayList<>();
        for (BaseBook book : shelf.getUsers()) {
            // Returns null when no local row has this id, which selects the first branch below.
            BaseBook kb = baseBookDao.queryBuilder()
                    .where(BaseBookDao.Properties.Id.eq(book.getStringId()))
                    .unique();
            // A remote book not yet stored is marked collected and saved. A stored book is saved
            // when the remote chapter count is higher, and collected when it is not yet.
            if (kb ==null){
                book.setCollected(true);
                books.add(book);
            } else if (book.getChapterCount() >kb.getChapterCount()){
                kb.setChapterCount(book.getChapterCount());
                // Sets the recommendation status to 2; BookcaseListAdapter paints every status
                // other than 1 with the blue label.
                kb.setRecomStatus(2);
                books.add(kb);
            }
            if (kb != null && !kb.isCollected()) {
                kb.setCollected(true);
                books.add(kb);
            }
        }
        LocalDataManager.getInstance().saveBaseBooks(books);
        // The guard skips both a null and an empty systems list; a non-empty list is emptied in
        // place, so the view gets no system entries from a successful load.
        if(!Preconditions.isNullOrEmpty(shelf.getSystems())){
            shelf.getSystems().clear();
        }

        // The users list is rebuilt from every local row whose CollectedTime is not 0, with the
        // most recent LastOperateTime first, so books collected earlier stay on the shelf even if
        // the remote list no longer has them.
        shelf.setUsers(baseBookDao.queryBuilder()
                .where(BaseBookDao.Properties.CollectedTime.notEq(0))
                .orderDesc(BaseBookDao.Properties.LastOperateTime)
                .list());
    }

    private void showShelf(BookShelf books) throws Exception{
        view.showBookShelf(books);
    }

    @Override
    public void reloadBooks(){
        // Observable.just takes an already computed value, so this query runs on the calling
        // thread when reloadBooks is called; only delivery to the view goes through the
        // schedulers.
        Observable.just(
                bookDao.daoSession.getBaseBookDao().queryBuilder()
                        .where(BaseBookDao.Properties.CollectedTime.notEq(0))
                        .orderDesc(BaseBookDao.Properties.LastOperateTime)
                        .list()
        )
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(new Consumer<List<BaseBook>>() {
                    @Override
                    public void accept(List<BaseBook> books) throws Exception {
                        deliverBooks(books);
                    }
                    private void deliverBooks(List<BaseBook> books) throws Exception{
                        view.showBooks(books);
                    }
                },new ErrorConsumer(){
                    @Override
                    public void onError(KnownException error) {
                        // The user sees this fixed message on failure, and the current list on
                        // screen is left unchanged.
                        view.showMessage("刷新失败");
                    }
                });

    }

    @Override
    public void updateBooks(List<BaseBook> books){
        // Counts the books that have come back, so completion is detected by size; the list is
        // pre-sized to the input.
        final List<BaseBook> results = new ArrayList<>(books.size());
        // concatMap sends one chapter request at a time in list order. An empty input emits
        // nothing, so the view is never called.
        Observable.fromIterable(books)
                .concatMap(new Function<BaseBook, ObservableSource<BaseBook>>() {
                    @Override
                    public ObservableSource<BaseBook> apply(BaseBook book) throws Exception {
                        return fetchChapters(book);
                    }

                    private ObservableSource<BaseBook> fetchChapters(BaseBook book) throws Exception{
                        return bookRepository.getBookChapter(book.getBookFrom(),book.getStringId())
                                .map(new Function<BookChapter, BaseBook>() {
                                    @Override
                                    public BaseBook apply(BookChapter shelfChapter) throws Exception {
                                        return mergeChapters(shelfChapter);
                                    }
                                    // A differing chapter count means the stored chapters are replaced and the book is marked as updated.
                                    private BaseBook mergeChapters(BookChapter shelfChapter) throws Exception{
                                        // Compares the number of locally stored chapters for this
                                        // id with the remote count; e.g. 120 local and 121 remote
                                        // saves the new list and flags the book, while 120 and 120
                                        // clears the flag.
                                        if(bookDao.queryChapters(book.getStringId()).size() != shelfChapter.getChapters().size()){
                                            bookDao.saveChapters(shelfChapter.getChapters());
                                            book.setHasNewChapter(true);
                                        } else {
                                            book.setHasNewChapter(false);
                                        }
                                        return book;
                                    }
                                });
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .as(view.bindToLifecycle())
                .subscribe(new Consumer<BaseBook>() {
                    @Override
                    public void accept(BaseBook book) throws Exception {
                        addResult(book);
                    }
                    // The view is updated once every book has been checked.
                    private void addResult(BaseBook book) throws Exception{
                        results.add(book);
                        // Once the count reaches the input size the view gets the input list,
                        // whose BaseBook objects were flagged in place. An error ends the stream
                        // before this, so a partial run never reaches addBooks.
                        if(results.size() == books.size()){
                            view.addBooks(books);
                        }
                    }
                },new ErrorConsumer(view.getLoadLayout()){
                    @Override
                    public void onError(KnownException error) {
                        view.showMessage("获取最新章节失败");
                    }
                });
    }
}
