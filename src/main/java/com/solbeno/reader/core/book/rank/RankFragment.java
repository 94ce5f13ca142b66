/*
 * Shows ranked book lists under two tabs, paging results from DataRepository into a
 * RankListAdapter. Checking a tab resets the page counter and the list, then loads page one;
 * scrolling to the end reloads with the same tab and the advanced page. A response is applied only
 * if its tab is still checked. A full page allows further loading, and an error offers a retry for
 * the same tab. Tapping a row opens that book's detail on the back stack.
 */
package com.solbeno.reader.core.book.rank;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.solbeno.reader.AppInfo;
import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.book.bookdetail.BookDetailFragment;
import com.solbeno.reader.core.book.rank.adapter.RankListAdapter;
import com.solbeno.reader.data.api.BookApi;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.AnalyticsUtils;
import com.solbeno.reader.utils.FragmentUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;
import com.solbeno.reader.widget.recycleview.decoration.DividerItemDecoration;

import java.util.List;

public class RankFragment extends BaseFragment {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.rg) RadioGroup rg;
  @BindView(R.id.list) LoadRecyclerView list;

  private RankListAdapter adapter;
  /**
   * Next page to request; both tabs share it, so each tab switch puts it back to 1 and only a full
   * page moves it forward.
   */
  private int page = 1;

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        goBack();
      }
    });
    list.setLayoutManager(new LinearLayoutManager(getContext()));
    list.addItemDecoration(
        new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getColorValue(R.color.bg_grey)));
    adapter = new RankListAdapter();
    adapter.setItemClickListener(new ItemClickListener() {
      @Override public void onItemClick(int position) {
        // The detail fragment covers the whole activity content and goes on the back stack, so
        // back returns to this list.
        FragmentUtils.addFragmentToBackStack(getFragmentManager(),
            BookDetailFragment.newInstance(adapter.getItems().get(position).getBookFrom(),
                adapter.getItems().get(position).getStringId()), android.R.id.content);
      }
    });

    list.setAdapter(adapter);
    // Load-more only reloads; the page was already advanced when the last full page arrived.
    list.setOnLoadMoreListener(() -> refresh());
    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        page = 1;
        // Items are cleared at once so the old tab's rows don't show while the new tab loads.
        adapter.getItems().clear();
        adapter.notifyDataSetChanged();
        loadData(checkedId);
      }
    });
    // The change listener is registered before this, so checking the button fires onCheckedChanged
    // and loads the first page of the sell ranking.
    RadioButton rb = view.findViewById(R.id.rb_sell);
    rb.toggle();
  }

  private void refresh() {
    loadData(rg.getCheckedRadioButtonId());
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AnalyticsUtils.trackEvent(getContext(), "shucheng-ph");
  }

  private void loadData(final int checkedId) {
    String method = null;
    // Any id other than the two tabs leaves method null, and it is passed on as is.
    switch (checkedId) {
      case R.id.rb_collect:
        method = BookApi.BOOK_COLLECT;
        break;
      case R.id.rb_sell:
        method = BookApi.BOOK_RANK;
        break;
    }
    adapter.showLoading("正在加载...");
    DataRepository.getInstance()
        .getRankBooks(method, page)
        .compose(RxSchedulers.applySchedulers())
        .as(bindToLifecycle())
        .subscribe(new Consumer<List<BaseBook>>() {
          @Override public void accept(List<BaseBook> books) throws Exception {
            handleList(books);
          }

          public void handleList(List<BaseBook> list) throws Exception {
            // A response for a tab that is no longer checked is dropped.
            if (checkedId != rg.getCheckedRadioButtonId()) return;
            // Example: page 1 replaces the list; if it held MAX_ITEMS books, page becomes 2 and
            // the next load appends page 2.
            if (page == 1) {
              adapter.replaceItems(list);
            } else {
              adapter.addItems(list);
            }
            // a full page means more may follow
            if (list.size() == AppInfo.MAX_ITEMS) {
              adapter.showMessage("加载成功");
              page++;
              RankFragment.this.list.setLoadMoreAble(true);
            } else {
              adapter.showMessage("已加载全部数据");
              RankFragment.this.list.setLoadMoreAble(false);
            }
          }
        }, new ErrorConsumer() {
          @Override public void onError(KnownException e) {
            super.onError(e);
            e.setActionListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                // The retry reuses the tab captured here and whatever page is current.
                loadData(checkedId);
              }
            });
            adapter.showError(e);
          }
        });
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_rank;
  }
}
