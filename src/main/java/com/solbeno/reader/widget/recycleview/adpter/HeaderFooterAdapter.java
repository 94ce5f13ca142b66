/*
 * Lays out rows as headers, data items and a single footer, or one empty-state row instead when
 * the data list is empty. getItemViewType gives each row a type, and both holder creation and
 * binding branch on that type to call the matching subclass hook, so the type ranges must not
 * overlap.
 */
package com.solbeno.reader.widget.recycleview.adpter;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solbeno.reader.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 带头部、脚部和空布局的 adapter
 */

public abstract class HeaderFooterAdapter<T> extends BaseItemAdapter<T, BaseViewHolder> {


    public static final int VIEW_TYPE_HEADER = -100;
    public static final int VIEW_TYPE_EMPTY = -99;
    public static final int VIEW_TYPE_FOOTER = -98;


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTypedViewHolder(parent, viewType);
    }

    /**
     * 绑定 item数据
     *
     * @param holder   viewHolder
     * @param position 整个item的position，包含header
     * @param payloads 可选的具体刷新的view
     */
    @Override
    protected final void bindItemContent(BaseViewHolder holder, int position, List payloads) {

        // Header types are at or below -100, so one test catches every header.
        if(getItemViewType(position)<=VIEW_TYPE_HEADER){
            bindHeader(holder,position);
        }else {
            switch (getItemViewType(position)){
                case VIEW_TYPE_EMPTY:
                    bindEmpty(holder);
                    break;
                case VIEW_TYPE_FOOTER:
                    bindFooter(holder);
                    break;
                default:
                    // Data rows get a header-free index: with 2 headers, row 2 is item 0.
                    bindData(holder, position - getHeaderCount(), payloads);
            }
        }
    }

    /**
     * 空item的绑定动作
     */
    protected abstract void bindEmpty(BaseViewHolder holder);

    /**
     * 脚部item的绑定动作
     */
    protected abstract void bindFooter(BaseViewHolder holder);

    /**
     * 绑定 item数据
     *
     * @param holder   viewHolder
     * @param position 数据的position，不包含header
     * @param payloads 可选的具体刷新的 view
     */
    protected abstract void bindData(BaseViewHolder holder, int position, List<Object> payloads);

    /**
     * 绑定 headView 数据
     *
     * @param holder   viewHolder
     * @param position 整个item的position，包含header
     */
    protected abstract void bindHeader(BaseViewHolder holder, int position);

    protected abstract BaseViewHolder createHeaderViewHolder(ViewGroup parent,@IntRange(to = VIEW_TYPE_HEADER) int viewType);

    /**
     * 创建一个空的 viewHolder
     */
    protected abstract BaseViewHolder createEmptyViewHolder(ViewGroup parent);

    /**
     * 创建一个普通的 item 的 viewHolder
     */
    protected abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 创建一个脚部的 item viewHolder
     */
    protected abstract BaseViewHolder createFooterViewHolder(ViewGroup parent);

    @Override
    public final int getFooterCount() {
        // Fixed at one, so the last row is the footer whenever there is data.
        return 1;
    }

    public final BaseViewHolder createTypedViewHolder(ViewGroup parent, int viewType) {
        if(viewType<=VIEW_TYPE_HEADER){
            return createHeaderViewHolder(parent,viewType);
        }
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                return createEmptyViewHolder(parent);
            case VIEW_TYPE_FOOTER:
                return createFooterViewHolder(parent);
        }
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 把空 item 和 正常的 item 区分开，因为即使 item集合为空，依然要显示一个空布局的 item
     */
    @Override
    public final int getItemViewType(int position) {
        if (isEmpty()) {
            return VIEW_TYPE_EMPTY;
        }
        // Each header gets its own type: header 0 is -100, header 1 is -101, which lets
        // createHeaderViewHolder tell them apart.
        if(!isEmpty() && getHeaderCount() != 0 && position < getHeaderCount()) {
            return VIEW_TYPE_HEADER-position;
        }
        // Example: 2 headers and 3 items give 6 rows; rows 0 and 1 are headers, 2 to 4 data, and 5
        // the footer.
        if(!isEmpty() && getFooterCount() != 0 && position == (getItemCount()-1))
        {
            return VIEW_TYPE_FOOTER;
        }
        return getExtraItemType(position);
    }

    @Override
    public int getItemCount() {
        // Overrides the base count of 0 so the empty-state row exists; headers and footer are not
        // shown then.
        if (isEmpty()) {
            return 1;
        } else {
            return super.getItemCount();
        }
    }

    /**
     * 用于复写 getItemViewType 方法获取更多 item 的类型
     */
    public int getExtraItemType(int position) {
        // Returned types should avoid -98, -99 and anything at or below -100, which go to footer,
        // empty and header handling.
        return 0;
    }


}
