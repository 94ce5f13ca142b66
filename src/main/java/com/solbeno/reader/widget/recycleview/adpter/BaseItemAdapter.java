/*
 * Routes every RecyclerView bind through one place that attaches the item click and long-click
 * callbacks to the holder and then hands content binding to the subclass's bindItemContent. The
 * setters only store the listeners, which are read at bind time, so setting them after rows are
 * bound affects only rows bound later.
 */
package com.solbeno.reader.widget.recycleview.adpter;

import android.support.v7.widget.RecyclerView;

import com.solbeno.reader.widget.IndexCallback;
import com.solbeno.reader.widget.ItemClickListener;
import com.solbeno.reader.widget.recycleview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * bindview的统一处理，把holder的 setClickListener 抽成统一
 */

public abstract class BaseItemAdapter<T, VH extends BaseViewHolder> extends BaseListAdapter<T, VH> {

    //item 的点击事件
    protected ItemClickListener itemClickListener;
    protected IndexCallback itemLongClickListener;

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // RecyclerView calls this form for each bind, with an empty list when no payload was
        // given, so this path runs for normal binds as well as partial refreshes.
        bindWithPayloads(holder, position, payloads);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }
    public void setItemLongClickListener(IndexCallback longClickCallback) {
        this.itemLongClickListener = longClickCallback;
    }




    public void bindWithPayloads(VH holder, int position, List<Object> payloads) {
        holder.bindClickListeners(itemClickListener, itemLongClickListener, getHeaderCount());
        bindItemContent(holder, position, payloads);
    }

    /**
     * @param holder viewHolder
     * @param position 整个item的position
     */
    public final void bindItem(VH holder, int position) {
        // An empty payload list tells bindItemContent to rebind the whole row.
        bindItemContent(holder, position, new ArrayList<>());
        holder.bindClickListeners(itemClickListener, itemLongClickListener, getHeaderCount());
    }

    /**
     * 绑定 item数据
     *
     * @param holder   viewHolder
     * @param position 整个item的position，包含header
     * @param payloads 可选的具体刷新的 view
     */
    protected abstract void bindItemContent(VH holder, int position, List<Object> payloads);
}
