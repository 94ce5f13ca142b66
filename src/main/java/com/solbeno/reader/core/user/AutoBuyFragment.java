/*
 * Lists the books the user has set to buy the next chapter automatically, and lets the user pick
 * some and cancel that setting. loadBooks fetches the list and builds one TextView row per book
 * inside the `line` container, with the book's string id as the row's tag and the row's selected
 * state acting as its checkbox. The select-all button flips every row and its own label. The
 * cancel button sends the tagged ids of selected rows to the server, and on success deletes the
 * matching local records and removes those rows. The children of `line` are the only record of
 * which books are shown and selected.
 */
package com.solbeno.reader.core.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class AutoBuyFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    public TextView toolbar_title;

    @BindView(R.id.bt_all_selected)
    Button bt_all_selected;

    @BindView(R.id.line)
    public LinearLayout line;

    @BindView(R.id.bt_cancel)
    public Button bt_cancel;

    @BindString(R.string.select_all_no)
    String select_all_no;

    @BindString(R.string.select_all)
    String select_all;

    /**
     * Reused buffer for the ids passed to cancelAutoBuy; deleteSelected clears it first so ids
     * from an earlier attempt are not sent again.
     */
    private List<String> selectedIds = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        goBack();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadView.showMessage("正在加载...");
        // The loading message appears at once, while the fetch itself is deferred through the base
        // class's loadAfterDelay.
        loadAfterDelay(() -> loadBooks());
    }

    private void loadBooks() {
        loadView.showMessage("正在加载...");
        DataRepository.getInstance().getAutoBuyBooks()
            .compose(RxSchedulers.applySchedulers())
            .as(bindToLifecycle())
            .subscribe(books -> {
                // Old rows are removed first so that a retry from the error view rebuilds the list
                // instead of appending duplicate books.
                if (line.getChildCount() != 0) line.removeAllViews();
                for (BaseBook book : books) {
                    TextView textView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.viewholder_auto_buy, line, false);
                    textView.setText(book.getName());
                    textView.setSelected(false);
                    textView.setOnClickListener(v -> toggleSelected(v));
                    // The id is stored as a String; onDeleteSuccess parses it with Long.parseLong,
                    // so the tag must hold a numeric id or that parse throws.
                    textView.setTag(book.getStringId());
                    line.addView(textView);
                }
                // Cancel is enabled only when at least one row exists; with zero rows the
                // empty-state message replaces the loading view instead of dismissing it.
                bt_cancel.setEnabled(line.getChildCount() != 0);

                if (line.getChildCount() == 0) {
                    loadView.showActionWithIcon("您还没有勾选“自动购买下一章”的书", R.drawable.ic_load_auto_no_data, null, null);
                } else loadView.dismiss();
            }, new ErrorConsumer(loadView, v -> onReloadClick(v)));
    }

    private void onReloadClick(View view) {
        loadBooks();
    }


    @OnClick({R.id.bt_cancel, R.id.bt_all_selected})
    void onClick(View v) {
        // Both buttons share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.bt_cancel:
                deleteSelected();
                break;
            case R.id.bt_all_selected:
                Button button = (Button) v;
                // The button's current label decides the direction. While it reads select_all,
                // every row is selected and the label becomes select_all_no; any other label
                // clears every row and restores select_all.
                if (button.getText().toString().equals(select_all)) {
                    for (int i = 0; i < line.getChildCount(); i++) {
                        line.getChildAt(i).setSelected(true);
                    }
                    button.setText(select_all_no);
                } else {
                    for (int i = 0; i < line.getChildCount(); i++) {
                        line.getChildAt(i).setSelected(false);
                    }
                    button.setText(select_all);
                }
                break;
        }
    }

    private void deleteSelected() {
        // Ids are taken from the rows' tags at click time; if no row is selected, the request is
        // still sent with an empty list.
        selectedIds.clear();
        for (int i = 0; i < line.getChildCount(); i++) {
            if (line.getChildAt(i).isSelected())
                selectedIds.add((String) line.getChildAt(i).getTag());
        }
        DataRepository.getInstance().cancelAutoBuy(selectedIds)
            .compose(RxSchedulers.applySchedulers())
            .as(bindToLifecycle())
            .subscribe(bean -> onDeleteSuccess(bean), new ErrorConsumer() {
                @Override
                public void onError(KnownException e) {
                    showError(e);
                }
            });
    }

    /**
     * Re-reads the selection from the rows instead of using selectedIds. Views are gathered first
     * and removed in a second loop, because removing while indexing up to getChildCount would skip
     * the child that shifts into the freed slot.
     */
    private void onDeleteSuccess(BaseBean bean) throws Exception {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < line.getChildCount(); i++) {
            View view = line.getChildAt(i);
            if (view.isSelected()) {
                views.add(view);
            }
        }
        for (View view : views) {
            // Example: a row tagged "1024" deletes the AutoBuy record with key 1024L from the
            // local database, then leaves the container.
            LocalDataManager.getInstance().daoSession.getAutoBuyDao().deleteByKey(Long.parseLong((String) view.getTag()));
            line.removeView(view);
        }
        // Once the last row is gone, cancel is disabled and the same empty message that loadBooks
        // shows for an empty list appears.
        if (line.getChildCount() == 0) {
            bt_cancel.setEnabled(false);
            loadView.showActionWithIcon("您还没有勾选“自动购买下一章”的书", R.drawable.ic_load_auto_no_data, null, null);
        }
    }

    /**
     * Flips only the clicked row's selected flag, which is the state that deleteSelected,
     * onDeleteSuccess and select-all read.
     */
    private static void toggleSelected(View v) {
        v.setSelected(!v.isSelected());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auto_buy;
    }
}
