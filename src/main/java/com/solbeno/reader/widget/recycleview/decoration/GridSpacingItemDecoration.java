/*
 * Spaces the items of a grid, staggered grid or single-column list: every item gets columnSpacing
 * on top, the outer columns get it at the side edges, and the gap between neighbours also sums to
 * it. For a grid it counts the items in the last row, caches that per item total and gives those
 * items bottom space. When the total changes it posts a re-run of all offsets so earlier items see
 * the new last row.
 */
package com.solbeno.reader.widget.recycleview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    // 未初始化最后一行ItemCount时，设置无效值-1
    private int lastItemCount = -1;
    // 最后一行的ItemCount
    private int lastRowCount;
    private int columnSpacing;
    /**
     * Must be at least 1, since the constructor divides by it; a full-span staggered item also
     * takes it as its span size.
     */
    private int spanCount;
    private int spanSpacing;

    /**
     * @param columnSpacing item间距
     */
    public GridSpacingItemDecoration(int columnSpacing) {
        this(columnSpacing, 1);
    }

    public GridSpacingItemDecoration(int columnSpacing, int spanCount) {
        this.columnSpacing = columnSpacing;
        this.spanCount = spanCount;
        // Integer share of the spacing per span: 30 over 3 spans gives 10.
        this.spanSpacing = columnSpacing / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int itemCount = state.getItemCount();
        int itemIndex = layoutParams.getViewLayoutPosition();
        int spanSize = 1;
        int spanIndex = 0;

        //不同的layouts类型，parms不同
        boolean isGrid = layoutParams instanceof GridLayoutManager.LayoutParams;
        if (isGrid) {
            spanSize = ((GridLayoutManager.LayoutParams) layoutParams).getSpanSize();//默认值是1，你需要覆盖SpanSizeLookup类的getSpanSize(int position)方法
            spanIndex = ((GridLayoutManager.LayoutParams) layoutParams).getSpanIndex();//一般和spanSize连用，判断是第几个span
            //底部的space条
            if (itemIndex == 0 || lastItemCount != itemCount) {
                // Reached only for the first item or a changed total, so the walk below doesn't
                // run for every item.
                if (spanCount > 1) {
                    //每当Row或item总数改变后，算出最后一行的Item个数
                    int rowCount = 0;
                    // Walks the last spanCount positions, or all of them when there are fewer. Every
                    // span index of 0 starts a new row, so the final count is the number of items in
                    // the last row. Example: 7 items, 3 spans gives indexes 1, 2, 0, so lastRowCount
                    // is 1.
                    for (int i = Math.max(0, itemCount - spanCount); i < itemCount; i++) {
                        if (((GridLayoutManager) parent.getLayoutManager()).getSpanSizeLookup()
                                .getSpanIndex(i, spanCount) == 0) {//处理最后一行的Items
                            rowCount = 1;
                        } else {
                            rowCount++;
                        }
                    }
                    lastRowCount = rowCount;

                    if (lastItemCount != itemCount) {
                        lastItemCount = itemCount;
                        if (itemIndex != 0) {
                            // invalidateItemDecorations may not be called during a layout pass, so
                            // it is posted; items laid out before the total changed then get their
                            // offsets again.
                            parent.post(new Runnable() {
                                @Override
                                public void run() {
                                    parent.invalidateItemDecorations();//因为底部的space条是通过itemIndex判断的，所以需要强制在LayoutChanged时重置ItemDecorations
                                }
                            });
                        }
                    }
                }
            }

        } else if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams = (StaggeredGridLayoutManager.LayoutParams)
                    layoutParams;
            spanSize = staggeredGridLayoutParams.isFullSpan() ? spanCount : 1;
            spanIndex = staggeredGridLayoutParams.getSpanIndex();
        }

        // 1. SAFETY
        if (spanSize < 1 || spanIndex < 0 || spanSize > spanCount) {// 2.边界情况处理;
            // Invalid spans leave the rect untouched, so the item gets no spacing at all, not even
            // on top.
            return;
        }

        // Spacing 30 with 3 spans gives left/right of 30/10, 20/20 and 10/30 for span indexes 0, 1
        // and 2, so each inner gap sums to 30.
        outRect.left = columnSpacing - spanSpacing * (spanIndex);
        outRect.right = spanSpacing + spanSpacing * (spanIndex + spanSize - 1);
        //1. 一列的情况处理
        if (spanCount == 1 && itemIndex == itemCount - 1) {
            outRect.bottom = columnSpacing;
            //2. 多列情况处理
        } else if (itemIndex >= itemCount - lastRowCount && itemIndex < itemCount
                /*够成最后一行*/) {
            // With 7 items and lastRowCount 1 only position 6 gets this; a staggered layout never
            // updates lastRowCount, so there it keeps its earlier value.
            outRect.bottom = columnSpacing;
        }
        outRect.top = columnSpacing;// 所有布局统一设置顶部
    }
}
