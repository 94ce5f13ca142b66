/*
 * Reserves room between the rows of a vertical or horizontal list and paints separators into it.
 * getItemOffsets adds dividerSize after each item but the last, and onDraw paints into that gap
 * after each attached child but the last, using a drawable, a solid paint or both. The drawable
 * comes from the theme's list divider unless a drawable resource is given; the color constructor
 * adds a paint.
 */
package com.solbeno.reader.widget.recycleview.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The single theme attribute read in the constructor; index 0 of the result is the divider
     * drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private static final String TAG = "LineItemDecoration";

    private Paint dividerPaint;
    private Drawable divider;
    /**
     * Thickness in pixels of both the gap and the drawn line; 2 unless a later constructor changes
     * it.
     */
    private int dividerSize = 2;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Any other value throws, since offsets and drawing know only these two modes.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();

    }

    /**
     * 设置divider图片
     */
    public DividerItemDecoration(Context context, int orientation, int dividerDrawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, dividerDrawableId);
        // The drawable's intrinsic height sets the thickness in both orientations.
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * 设置颜色
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, @ColorInt int dividerColor) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        // The theme drawable loaded by the chained constructor stays set, so each divider is drawn
        // from it and then filled over with this paint in the same bounds.
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Compares adapter positions, so only the last item of the list gets no space.
            if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {// 最后一项不留出空间
                // The space goes below the item, where drawVertical paints.
                outRect.set(0, 0, 0, dividerSize);
            }

        } else {
            if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {//最后一项不添加Margin 即为最右边
                // In horizontal mode the space goes on the right edge instead.
                outRect.set(0, 0, dividerSize, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制横向 item 分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childSize = parent.getChildCount();
        // Stops at childSize - 1 so no divider is drawn after the last attached child, which is the
        // last item once the list's end is shown.
        for (int i = 0; i < childSize - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Begins past the right margin, where the offset begins: a child ending at 300 with
            // margin 8 and size 2 gets a divider from 308 to 310.
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 绘制纵向 item 分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Dividers span the parent's width inside its padding.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize - 1; i++) {//-1是不在最后一项画
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Begins past the bottom margin, which is where the offset from getItemOffsets starts.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (dividerPaint != null) {
                canvas.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }
}
