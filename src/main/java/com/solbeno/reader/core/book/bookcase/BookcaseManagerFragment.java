/*
 * Batch manager for collected books: onActivityCreated loads them from the local store into a
 * selectable three-column grid, select-all and cancel toggle every item, and delete removes the
 * selection. For a logged-in user, books not marked local are first removed from the server shelf,
 * then the selection is deleted locally; a logged-out user deletes locally only. Each completed
 * deletion posts a Status event, on which BookcaseFragment reloads its list. The cancel button and
 * the toolbar back icon are swapped together in every handler.
 */
package com.solbeno.reader.core.book.bookcase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.book.bookcase.adapter.BookcaseManagerListAdapter;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.LocalUserInfo;
import com.solbeno.reader.data.bean.remote.BaseBean;
import com.solbeno.reader.data.bean.remote.BaseBook;
import com.solbeno.reader.data.dao.LocalDataManager;
import com.solbeno.reader.event.Status;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.Preconditions;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;
import com.solbeno.reader.widget.recycleview.decoration.GridSpacingItemDecoration;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookcaseManagerFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bt_cancel)
    Button bt_cancel;
    @BindView(R.id.list)
    LoadRecyclerView list;
    @BindView(R.id.bt_delete)
    Button bt_delete;
    @BindView(R.id.bt_all_selected)
    Button bt_all_selected;
    /**
     * Used as a format string filled with the number of selected books.
     */
    @BindString(R.string.delete_selected)
    String delete_selected;
    @BindString(R.string.please_selected)
    String please_selected;
    /**
     * Holds the collected books and the current selection; every delete path reads
     * getSelectedItems from it.
     */
    private BookcaseManagerListAdapter manageAdapter;
    /**
     * Set in onActivityCreated, after the views are prepared in onViewCreated.
     */
    private DataRepository bookService;
    private LocalDataManager bookDao;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        manageAdapter = new BookcaseManagerListAdapter();
        manageAdapter.setOnChangeListener(new BookcaseManagerListAdapter.OnChangeListener() {
            @Override
            public void onChange(boolean isPleaseSelected) {
                // The adapter reports whether nothing is selected; the flag picks the delete
                // button label.
                updateDeleteText(isPleaseSelected);
            }
        });
        list.setAdapter(manageAdapter);
        list.setHasFixedSize(true);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // 18dp gaps for the 3-column grid, matching the layout manager's span.
        list.addItemDecoration(new GridSpacingItemDecoration(DisplayUtils.dpToPx(18.0F), 3));
        // Cancel starts hidden and appears only after select all; the back icon shows meanwhile.
        bt_cancel.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_vec_back_d);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * 更新删除文字提示
     */
    private void updateDeleteText(boolean isPleaseSelected) {
        if (isPleaseSelected) {
            bt_delete.setText(please_selected);
        } else {
            // With 2 books selected, the label is delete_selected formatted with 2.
            bt_delete.setText(String.format(delete_selected, manageAdapter.getSelectedItems().size()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookcase_manager;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bookService = DataRepository.getInstance();
        bookDao = LocalDataManager.getInstance();

        // The local query runs on subscription, on the scheduler applied below. bindToLifecycle
        // drops the result if the fragment goes away.
        Observable.fromCallable(() -> bookDao.loadBooksByCollected(true))
                .compose(RxSchedulers.applySchedulers())
                .as(this.<List<BaseBook>>bindToLifecycle())
                .subscribe(new Consumer<List<BaseBook>>() {
                    @Override
                    public void accept(List<BaseBook> oBooks) throws Exception {
                        // The loaded books replace any earlier content, and a leftover select-all
                        // state gets the back icon back.
                        manageAdapter.replaceItems(oBooks);
                        if (bt_cancel.isShown()) {
                            bt_cancel.setVisibility(View.GONE);
                            toolbar.setNavigationIcon(R.drawable.ic_vec_back_d);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(KnownException error) {
                        // On failure only a message is shown; the grid keeps what it had.
                        showMessage("加载失败");

                    }
                });
    }

    @OnClick({R.id.bt_all_selected, R.id.bt_cancel, R.id.bt_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_all_selected:
                // Select all hides the back icon and shows cancel so the selection can be undone.
                bt_cancel.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(null);
                manageAdapter.setAllSelected(true);
                break;
            case R.id.bt_cancel:
                bt_cancel.setVisibility(View.GONE);
                toolbar.setNavigationIcon(R.drawable.ic_vec_back_d);
                manageAdapter.setAllSelected(false);
                break;
            case R.id.bt_delete:
                // Nothing selected: show a short prompt and delete nothing.
                if (Preconditions.isNullOrEmpty(manageAdapter.getSelectedItems())) {
                    Toast.makeText(getContext(), "请选择", Toast.LENGTH_SHORT).show();
                } else {
                    // Only logged-in users involve the server; otherwise the else branch deletes
                    // every selected book locally.
                    if (LocalUserInfo.userInfo().isLogin()) {

                        //从服务器删除
                        List<String> ids = new ArrayList<>();
                        // Books marked local never go to the server; 3 selected with 1 local yield
                        // 2 ids.
                        for (int i = 0; i < manageAdapter.getSelectedItems().size(); i++) {
                            //本地添加的只从本地删除，不从服务器删除
                            if (!manageAdapter.getSelectedItems().get(i).isLocal())
                                ids.add(manageAdapter.getSelectedItems().get(i).getStringId());
                        }
                        String[] bookids = new String[ids.size()];
                        ids.toArray(bookids);
                        // No server ids: delete locally right away, with no network call and no
                        // loader.
                        if (bookids.length == 0) {
                            //全部为本地添加的，只从本地删除
                            bookDao.deleteBaseBooks(manageAdapter.getSelectedItems());
                            manageAdapter.removeSelected();
                            EventBus.getDefault().post(new Status());
                        } else {
                            loadHelper.showMessage("正在删除...");
                            // Local deletion waits for the server to succeed, so a failed request
                            // leaves the local shelf and the selection untouched.
                            bookService.removeBooksFromShelf(bookids)
                                    .compose(RxSchedulers.applySchedulers())
                                    .as(this.<BaseBean>bindToLifecycle())
                                    .subscribe(new Consumer<BaseBean>() {
                                        @Override
                                        public void accept(BaseBean baseBean) throws Exception {
                                            // The loader closes on both success and error.
                                            loadHelper.dismiss();
                                            //从本地删除
                                            bookDao.deleteBaseBooks(manageAdapter.getSelectedItems());

                                            manageAdapter.removeSelected();
                                            // When the last book is gone, cancel and the back icon
                                            // are reset as if cancel were pressed.
                                            if (manageAdapter.getItems().isEmpty()) {
                                                bt_cancel.setVisibility(View.GONE);
                                                toolbar.setNavigationIcon(R.drawable.ic_vec_back_d);
                                            }
                                            // BookcaseFragment subscribes to Status and reloads
                                            // its book list.
                                            EventBus.getDefault().post(new Status());

                                        }
                                    }, new ErrorConsumer() {
                                        @Override
                                        public void onError(KnownException error) {
                                            // Runs the base error handling before closing the
                                            // loader and showing the error.
                                            super.onError(error);
                                            loadHelper.dismiss();
                                            showError(error);
                                        }
                                    });
                        }
                    } else {
                        //直接删除
                        bookDao.deleteBaseBooks(manageAdapter.getSelectedItems());
                        // Removes the same selection from the grid after the local delete, then
                        // notifies the bookcase.
                        manageAdapter.removeSelected();
                        EventBus.getDefault().post(new Status());
                    }
                }
                break;
        }
    }
}
