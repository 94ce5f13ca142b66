/*
 * Tests ReaderExpandAdapter through a minimal subclass whose item rows are bare TextViews bound
 * from its items list. The bind helper does what a RecyclerView would: it takes the view type the
 * adapter reports for a position, creates a holder for it and binds it. The test first shows an
 * error with no items, then two items followed by the loading footer.
 */
package com.solbeno.reader.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.error.KnownException;
import com.solbeno.reader.widget.recycleview.adpter.HeaderFooterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReaderExpandAdapterTest {
    /**
     * The FrameLayout only serves as the parent given to onCreateViewHolder.
     */
    private final ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
    private final ReaderExpandAdapter<String> adapter = new ReaderExpandAdapter<String>() {
        @Override
        protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        protected void bindData(BaseViewHolder holder, int position, List<Object> payloads) {
            ((TextView) holder.itemView).setText(items.get(position));
        }
    };

    /** An empty list is one row with the error and its retry; items get the paging footer after them. */
    @Test
    public void emptyRowThenItemsWithPagingFooter() {
        int[] retries = {0};
        // With no items, the error is the only row. The test expects the second argument on
        // R.id.tv and the listener to run when the row itself is tapped.
        adapter.showError(new KnownException("", "加载失败", "重新加载", v -> retries[0]++));
        assertEquals(1, adapter.getItemCount());
        BaseViewHolder empty = bind(0);
        assertEquals("加载失败", ((TextView) empty.itemView.findViewById(R.id.tv)).getText().toString());
        empty.itemView.performClick();
        assertEquals(1, retries[0]);

        // Two item rows plus one loading footer give a count of 3, so position 2 must report
        // VIEW_TYPE_FOOTER.
        adapter.addItems(Arrays.asList("a", "b"));
        adapter.showLoading("正在加载");
        assertEquals(3, adapter.getItemCount());
        assertEquals("b", ((TextView) bind(1).itemView).getText().toString());
        assertEquals(HeaderFooterAdapter.VIEW_TYPE_FOOTER, adapter.getItemViewType(2));
        BaseViewHolder tail = bind(2);
        // In the loading state the footer shows its progress bar and the message passed to
        // showLoading.
        assertEquals(View.VISIBLE, tail.itemView.findViewById(R.id.pb).getVisibility());
        assertEquals("正在加载", ((TextView) tail.itemView.findViewById(R.id.tv)).getText().toString());
    }

    private BaseViewHolder bind(int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        // An empty payload list asks for a full bind rather than a partial update.
        adapter.onBindViewHolder(holder, position, new ArrayList<>());
        return holder;
    }
}
