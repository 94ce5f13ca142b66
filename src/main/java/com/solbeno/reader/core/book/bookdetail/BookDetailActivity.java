/*
 * Reads a book id, a numeric type and two optional itype values from the launch URI's query and,
 * on first creation only, hosts a BookDetailFragment built from them in the content view. The
 * static buildUri and start overloads produce that same URI, so callers and onCreate share one set
 * of parameter names. A missing or empty book id shows an error message and backs out instead of
 * adding the fragment.
 */
package com.solbeno.reader.core.book.bookdetail;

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

public class BookDetailActivity extends BaseActivity {

    public static final String PATH = "bookdetail";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_BOOK_ID = "book_id";
    public static final String PARAM_ITYPE = "itype";
    public static final String PARAM_ITYPE_NEW = "itypenew";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type stays 0 when the query parameter is absent or not a number; parseInt of a missing
        // value also throws NumberFormatException, which is swallowed.
        int type = 0;
        String bookId = null;
        String itype = null;
        String itypeNew = null;
        if (getIntent().getData() != null) {
            try {
                type = Integer.parseInt(getIntent().getData().getQueryParameter(PARAM_TYPE));
            } catch (NumberFormatException ignore) {
            }
            bookId = getIntent().getData().getQueryParameter(PARAM_BOOK_ID);
            itype = getIntent().getData().getQueryParameter(PARAM_ITYPE);
            itypeNew = getIntent().getData().getQueryParameter(PARAM_ITYPE_NEW);
        }
        // A recreated activity keeps the fragment restored with it.
        if (savedInstanceState != null) return;
        // Both null and empty book ids take the error branch, because TextUtils.isEmpty treats
        // them alike.
        if (!TextUtils.isEmpty(bookId))
            FragmentUtils.addFragment(getSupportFragmentManager(), BookDetailFragment.newInstance(type, bookId, itype, itypeNew), android.R.id.content);
        else {
            showMessage("发生错误,缺少参数");
            onBackPressed();
        }
    }


    @NonNull
    public static Uri buildUri(String bookId) {
        return buildUri(0, bookId);
    }

    @NonNull
    public static Uri buildUri(int type, String bookId) {
        return buildUri(type, bookId, null, null);
    }

    @NonNull
    public static Uri buildUri(int type, String bookId, String itype, String itypeNew) {
        // The literal "type" and "book_id" keys equal PARAM_TYPE and PARAM_BOOK_ID, which onCreate
        // reads back; type is always written, so buildUri("42") carries type=0&book_id=42.
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppInfo.APP_SCHEME)
                .authority(AppInfo.APP_HOST)
                .path(PATH)
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("book_id", bookId);
        // Empty itype values are left out of the query, so onCreate reads them back as null.
        if (!TextUtils.isEmpty(itype))
            builder.appendQueryParameter(PARAM_ITYPE, itype);
        if (!TextUtils.isEmpty(itypeNew))
            builder.appendQueryParameter(PARAM_ITYPE_NEW, itypeNew);
        return builder.build();
    }

    /**
     * Each start overload wraps the built URI in an Intent with AppInfo.ACTION_VIEW and hands it
     * to the caller's startIntent.
     */
    public static void start(BaseView baseActivity, String bookId) {
        baseActivity.startIntent(new Intent(AppInfo.ACTION_VIEW, buildUri(bookId)));
    }

    public static void start(BaseView baseActivity, int type, String bookId) {
        baseActivity.startIntent(new Intent(AppInfo.ACTION_VIEW, buildUri(type, bookId)));
    }

    public static void start(BaseView baseActivity, int type, String bookId, String itype, String itypeNew) {
        baseActivity.startIntent(new Intent(AppInfo.ACTION_VIEW, buildUri(type, bookId, itype, itypeNew)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }


}
