package com.solbeno.reader.core.read;

import android.content.DialogInterface;
import android.net.Uri;

import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.base.Presenter;
import com.solbeno.reader.data.bean.Bookmark;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.Chapter;
import com.solbeno.reader.data.bean.remote.ShareBook;
import com.solbeno.reader.error.KnownException;

import java.util.List;

/**
 * 这个是阅读界面的 View Presenter纽带，所有的需要和界面交互的
 */

public interface ReadContract {

    /**
     * A ReadPresenter is a BaseView, so it can be passed to StatusLayout.attach as its presenter.
     */
    interface ReadPresenter extends BaseView {

        void loadBook(BaseBook book);


        void saveBookmarks(List<Bookmark> bookmarks);

        /*分享接口*/
        void shareBook(ShareBook remoteBook);


        void setNightMode(boolean isNight);

        void resetFontScale();

        void syncProgress();

        void showSnackbar(KnownException e);

        /**
         * Receives purchase failures.
         */
        void onBuyError(KnownException error);
    }


    /**
     * StatusLayout calls showBook on this side when a purchase fails with error code "_0001".
     */
    interface ReadView extends Presenter<ReadPresenter> {


        void showBookDetail(BaseBook book);

        /**
         * 显示消息
         */
        void showMessage(String msg);

        /**
         * 显示书籍信息.
         */
        void showBook(BaseBook ebook);

        /**
         * 显示书籍当前位置.
         */
        void showBookProgress(BaseBook ebook, int chapterNumber, int progress);

        void openUri(Uri parse);

        /*显示章节列表*/
        void showChapterList(int requestCode, List<Chapter> newChapters, List<Chapter> localBook);

        /**
         * Takes the book and two chapter numbers, and the listener receives the dialog's button
         * choice.
         */
        boolean showConfirmDialog(BaseBook book, int chapterNumber, int finalChapter, DialogInterface.OnClickListener listener);

        /**
         * result gives the outcome for this chapter of the given book.
         */
        void updateChapterState(boolean result, Chapter chapter, BaseBook book);

        void showChapter(Chapter chapterList);
    }
}
