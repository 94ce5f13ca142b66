/*
 * Shows the screen reached when a book is finished: a toolbar with a back action, a button to the
 * main screen and, for non-local books, a row of liked books fetched from the repository.
 * Arguments written by newInstance are read in onCreate, and onViewCreated wires the toolbar.
 * onActivityCreated then shows a loading message and defers loadLikes, which fills the flow layout
 * with one tappable entry per liked book and dismisses the loader.
 */
package com.solbeno.reader.core.read;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.MainActivity;
import com.solbeno.reader.core.book.bookdetail.BookDetailFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.bean.remote.BookLeisure;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.imageloader.ImageLoader2;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.warm.flowlayout.FlowLayout;

public class ReadFinishFragment extends BaseFragment {


  /**
   * Left at 0, with bookId left null, when the book is local, which makes loadLikes skip the
   * request.
   */
  private int type;
  private String bookId;

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.bt_my_bookcase)
  Button bt_my_bookcase;
  @BindView(R.id.line_likes)
  LinearLayout line_likes;
  @BindView(R.id.flow)
  FlowLayout flow;


  /**
   * All three values are stored even for a local book; onCreate ignores type and bookId in that
   * case.
   */
  public static ReadFinishFragment newInstance(boolean isLocal, int type, String bookId) {
    Bundle arguments = new Bundle();
    arguments.putBoolean("isLocal", isLocal);
    arguments.putInt("type", type);
    arguments.putString("bookId", bookId);
    ReadFinishFragment fragment = new ReadFinishFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_read_finish;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Example: newInstance(true, 2, "abc") leaves type at 0 and bookId null, so no liked books
      // are requested.
      if (!bundle.getBoolean("isLocal")) {
        type = bundle.getInt("type");
        bookId = bundle.getString("bookId");
      }
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolbar.setNavigationOnClickListener(this::onNavigationClick);
  }

  private void onNavigationClick(View view) {
    goBack();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadView.showMessage("正在加载...");
    // Loading goes through loadAfterDelay, and loadView is already showing, so progress stays
    // visible until loadLikes dismisses it or reports an error.
    loadAfterDelay(this::loadLikes);
  }

  private void loadLikes() {
    // Hidden up front so that a retry or an empty result never shows the section before data
    // arrives.
    line_likes.setVisibility(View.GONE);
    // Without an id there is nothing to fetch, so only the loading message is cleared.
    if (TextUtils.isEmpty(bookId)) {
      loadView.dismiss();
      return;
    }

    DataRepository.getInstance()
        .getBookLeisure(type, bookId)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLifecycle())
        .subscribe(new Consumer<BookLeisure>() {
          @Override
          public void accept(BookLeisure bookLeisure) throws Exception {
            if (!Preconditions.isNullOrEmpty(bookLeisure.getBookLikes())) {
              line_likes.setVisibility(View.VISIBLE);
              for (BaseBook book : bookLeisure.getBookLikes()) {
                // Inflated with flow as the parent but not attached, so the entry gets the flow's
                // layout params and is added explicitly below.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.viewholder_detail_likes,
                    flow, false);
                ImageView iv_cover = (ImageView) v.findViewById(R.id.iv_cover);
                ImageLoader2.loadCover(ReadFinishFragment.this, iv_cover, book.getCover());
                ((TextView) v.findViewById(R.id.tv_name)).setText(book.getName());
                v.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Opens the book's detail over the whole content area and pushes it on the
                    // back stack, so pressing back returns here.
                    FragmentUtils.addFragmentToBackStack(getFragmentManager(),
                        BookDetailFragment.newInstance(book.getBookFrom(), book.getStringId()),
                        android.R.id.content);
                  }
                });
                flow.addView(v);
              }
            } else {
              line_likes.setVisibility(View.GONE);
            }

            loadView.dismiss();
          }
        }, new ErrorConsumer(loadView, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            loadLikes();
          }
        }));
  }


  @OnClick({R.id.bt_my_bookcase})
  void onClick(View v) {
    // Only the bookcase button is routed here; it opens the main activity's intent through
    // startIntent.
    switch (v.getId()) {
      case R.id.bt_my_bookcase:
        startIntent(MainActivity.createIntent(getActivity()));
        break;
    }
  }
}
