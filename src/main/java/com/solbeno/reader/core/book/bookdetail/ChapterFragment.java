/*
 * Shows a book's chapter list: arguments from newInstance pick the book, the view is set up in
 * onViewCreated, and loading starts in onActivityCreated. The fetched BookChapter fills a
 * ChapterAdapter, and tapping a row opens ReadActivity at that position. A checkbox flips the list
 * order by reversing the layout manager and then scrolls so the first chapter in the new order is
 * visible. Load failures go to ErrorConsumer with retryLoad, which repeats the same request.
 */
package com.solbeno.reader.core.book.bookdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.book.bookdetail.adapter.ChapterAdapter;
import com.solbeno.reader.core.read.ReadActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BookChapter;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;
import com.solbeno.reader.widget.recycleview.decoration.DividerItemDecoration;

public class ChapterFragment extends BaseFragment {

    /**
     * Stores the values in the arguments Bundle rather than in fields, so onCreate can read them
     * back when the system re-creates the fragment.
     */
    public static ChapterFragment newInstance(int type, String bookId, String title) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("bookId", bookId);
        args.putString("title", title);
        ChapterFragment fragment = new ChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int type;
    private String bookId;
    private String title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.cb_sort)
    CheckBox cb_sort;
    @BindView(R.id.list)
    LoadRecyclerView list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0 and bookId and title stay null, and those values are
        // passed on to the request and the toolbar.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            bookId = getArguments().getString("bookId");
            title = getArguments().getString("title");
        }
    }

    private LinearLayoutManager layoutManager;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar_title.setText(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Created here and reused by showChapters and the sort listener; onActivityCreated runs
        // after this, so the manager exists before any load finishes.
        layoutManager = new LinearLayoutManager(getContext());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadView.showMessage("正在加载...");
        loadAfterDelay(this::loadChapters);
    }

    private void loadChapters() {
        // Repeated here, not only in onActivityCreated, so a retry after a failure shows the
        // loading message again.
        loadView.showMessage("正在加载...");
        DataRepository.getInstance().getBookChapter(type, bookId)
                .compose(RxSchedulers.<BookChapter>applySchedulers())
                .as(this.<BookChapter>bindToLifecycle())
                .subscribe(this::showChapters, new ErrorConsumer(loadView, this::retryLoad));
    }

    private void showChapters(BookChapter chapter) throws Exception {
        // The chapter count fills the total label, so a count of 120 becomes 共120章.
        tv_sort.setText(String.format("共%s章", chapter.getChapterCount()));
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, DisplayUtils.dpToPx(1.0F), getColorValue(R.color.bg_grey)));
        ChapterAdapter adapter = new ChapterAdapter();
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position is used as the chapter index; ChapterAdapter has no header
                // rows, so position 0 is the first chapter.
                ReadActivity.startAtChapter(ChapterFragment.this,bookId,position);
            }
        });
        adapter.getItems().addAll(chapter.getChapters());
        list.setAdapter(adapter);
        cb_sort.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reversing the layout shows the last item at the top, so with 120 chapters a
                // check scrolls to position 119 to bring it into view, and unchecking returns to
                // position 0.
                layoutManager.setReverseLayout(isChecked);
                if (isChecked) {
                    layoutManager.scrollToPosition(adapter.getItems().size() - 1);
                } else {
                    layoutManager.scrollToPosition(0);
                }
            }
        });
        loadView.dismiss();
    }

    /**
     * The View argument is ignored; every retry re-runs the full request.
     */
    private void retryLoad(View view) {
        loadChapters();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chapter;
    }
}
