package com.solbeno.reader.core.read;

import android.content.DialogInterface;
import android.net.Uri;

import com.solbeno.reader.base.BaseView;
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
     * The reader screen. It is a BaseView, so it can be passed to StatusLayout.attach as its view.
     */
    interface View extends BaseView {

        void loadBook(BaseBook book);


        void showBookmarks(List<Bookmark> bookmarks);

        /*分享接口*/
        void shareBook(ShareBook remoteBook);


        void onChaptersSynced(boolean changed);

        void reloadPage();

        void onChapterDownloaded();

        void showSyncError(KnownException e);

        /**
         * Receives chapter download failures.
         */
        void onDownloadError(KnownException error);
    }


    /**
     * StatusLayout calls syncBook on this side when a purchase fails with error code "_0001".
     */
    interface Presenter extends com.solbeno.reader.base.Presenter<View> {


        void loadShareBook(BaseBook book);

        /**
         * 按书籍id打开书籍
         */
        void openBook(String bookId);

        /**
         * 同步书籍的章节列表.
         */
        void syncBook(BaseBook ebook);

        /**
         * 保存书籍当前位置.
         */
        void saveReadPosition(BaseBook ebook, int chapterPos, int pagePos);

        void openUri(Uri parse);

        /*下载章节内容*/
        void downloadChapters(int bookFrom, List<Chapter> chapters, List<Chapter> loaded);

        /**
         * Takes the book and its read position, and the listener receives the dialog's button
         * choice.
         */
        boolean confirmExit(BaseBook book, int chapterPos, int pagePos, DialogInterface.OnClickListener listener);

        /**
         * showProgress shows the loader while this chapter of the given book is bought.
         */
        void buyChapter(boolean showProgress, Chapter chapter, BaseBook book);

        void markChapterBought(Chapter chapter);
    }
}
