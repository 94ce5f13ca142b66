/*
 * Pairs the bookcase presenter and view: the presenter loads the whole shelf or only the book
 * list, and hands results back through the view's showBookShelf, showBooks and addBooks methods.
 */
package com.solbeno.reader.core.book.bookcase;

import com.solbeno.reader.base.BaseView;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookShelf;

import java.util.List;

public interface BookcaseContract {

    interface Presenter extends com.solbeno.reader.base.Presenter<View> {

        //加载书架
        void loadBookShelf();

        //重新加载书籍
        void reloadBooks();

        void updateBooks(List<BaseBook> books);
    }

    interface View extends BaseView {
        void showBookShelf(BookShelf bookShelf);

        //重新加载显示书籍
        void showBooks(List<BaseBook> books);

        void addBooks(List<BaseBook> books);
    }

}
