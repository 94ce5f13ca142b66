/*
 * Shows hot book titles grouped into categories. After the activity is created it fetches the
 * category list from DataRepository, adds one radio button per category to the radio group, and
 * refills the list whenever the checked button changes. onViewCreated must run first, because the
 * adapter it creates is used by both the item click handler and the checked-change listener.
 * Tapping a title opens search with that title, the search text view opens search on its own, and
 * fetch errors are shown through the load helper.
 */
package com.solbeno.reader.core.book.hot;

import io.reactivex.functions.Consumer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseFragment;
import com.solbeno.reader.core.book.hot.adapter.HotBookNameAdapter;
import com.solbeno.reader.core.book.search.SearchActivity;
import com.solbeno.reader.data.api.DataRepository;
import com.solbeno.reader.data.bean.remote.HotBookName;
import com.solbeno.reader.data.bean.remote.HotBookNameItem;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.utils.DisplayUtils;
import com.solbeno.reader.utils.rx.ErrorConsumer;
import com.solbeno.reader.utils.rx.RxSchedulers;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;
import com.solbeno.reader.widget.recycleview.decoration.DividerItemDecoration;

import java.util.List;

public class HotBookNameFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.list)
    LoadRecyclerView list;
    /**
     * Created in onViewCreated and filled from whichever category is checked; it is null before
     * that.
     */
    private HotBookNameAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_book_name;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        adapter = new HotBookNameAdapter();
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current items, so the title sent to search
                // belongs to the category that is checked at the moment of the tap.
                SearchActivity.start(HotBookNameFragment.this, adapter.getItems().get(position).getTitle());
            }
        });
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds dividers between the vertical rows, drawn in R.color.line.
        list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL,1,getColorValue(R.color.line)));
    }

    private void onNavigationClick(View view) {
        goBack();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here rather than in onViewCreated; onViewCreated has already run by this
        // point, so the radio group and adapter exist when the response arrives.
        loadHotBookNames();
    }

    private void loadHotBookNames() {
        // The loading message stays up until the buttons are built, or until an error replaces it.
        loadHelper.showMessage("正在加载...");
        // The result is delivered on the schedulers chosen by RxSchedulers, and bindToLifecycle
        // ties the subscription to this fragment's lifecycle.
        DataRepository.getInstance().getHotBookNames()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new Consumer<List<HotBookNameItem>>() {
            @Override
            public void accept(List<HotBookNameItem> nameItems) throws Exception {
                bindRadioButtons(nameItems);
            }

            // Buttons are appended in list order, and the listener maps a checked button back to
            // its category by child index, so the two line up only while rg holds exactly these
            // buttons in this order.
            public void bindRadioButtons(List<HotBookNameItem> nameItems) throws Exception {
                    for (int i = 0; i < nameItems.size(); i++) {
                        RadioButton rb = new RadioButton(getContext());
                        // The button id is the category's type value; the listener finds the
                        // button again through this id, so two categories with the same type
                        // resolve to the first matching button.
                        rb.setId(nameItems.get(i).getType());
                        rb.setText(nameItems.get(i).getTitle());
                        // setTextSize(float) is in sp, while the paddings below are converted from
                        // dp to pixels.
                        rb.setTextSize(18);
                        rb.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.text_store_rb));
                        rb.setButtonDrawable(R.drawable.ic_start_line);
                        //设置左上右下的图片
                        rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vec_end_tri_d, 0);
                        rb.setCompoundDrawablePadding(DisplayUtils.dpToPx(16));
                        rb.setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(16), 0, DisplayUtils.dpToPx(16));
                        rb.setTypeface(Typeface.DEFAULT_BOLD);
                        rg.addView(rb);
                    }
                    //切换选中项时刷新列表数据
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Turns the checked id back into a child index; for example, checking
                            // the third button added gives idx 2 and shows the titles from
                            // nameItems.get(2).
                            int idx = rg.indexOfChild(rg.findViewById(checkedId));
                            List<HotBookName> items = nameItems.get(idx).getItems();
                            // The listener keeps a reference to nameItems, so every later switch
                            // reads from this same response.
                            adapter.replaceItems(items);
                        }
                    });

                //默认选中第一个
                if ( rg.getChildCount()!= 0){
                    ((RadioButton)rg.getChildAt(0)).toggle();
                }
                // The first button was toggled above, which fires the listener and fills the list
                // before the message is dismissed; an empty response checks nothing and leaves the
                // list empty.
                loadHelper.dismiss();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(KnownException e) {
                // Runs the base ErrorConsumer handling first, then shows the error in place of the
                // loading message.
                super.onError(e);
                loadHelper.showError(e);
            }
        });
    }
    @OnClick(R.id.tv_search)
    void onClick(View view){
        // The binding class attaches this method only to tv_search; unlike the item click, this
        // call passes no title to search.
        if (view.getId() == R.id.tv_search){
            SearchActivity.start(this);
        }
    }

}
