/*
 * Keeps the data list for a RecyclerView adapter whose rows are header rows, then one row per data
 * item, then footer rows, and turns list edits into row-level notifications. Each edit maps a data
 * index to a row by adding getHeaderCount(), which subclasses supply along with getFooterCount().
 * An empty list shows no rows at all, so edits that cross between empty and non-empty use
 * notifyDataSetChanged.
 */
package com.solbeno.reader.widget.recycleview.adpter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的头部、脚部的设计
 */

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items;

    public List<T> getItems() {
        return items;
    }

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    public BaseListAdapter() {
        this(new ArrayList());
    }

    /**
     * item个数，包含header和footer的个数，无数据时为0
     */
    @Override
    public int getItemCount() {
        // Example: 1 header, 4 items and 1 footer give 6 rows; with no items the count is 0,
        // headers included.
        return isEmpty() ? 0 : getHeaderCount() + items.size() + getFooterCount();
    }

    /**
     * header的个数
     */
    public abstract int getHeaderCount();

    /**
     * footer的个数
     */
    public abstract int getFooterCount();

    /**
     * 添加一个item
     */
    public void addItemAt(int position, T item) {
        boolean empty = isEmpty();
        items.add(position, item);
        // From an empty list the headers and footers appear too, as in addItems.
        if (empty) {
            notifyDataSetChanged();
            return;
        }
        // With 1 header, inserting at data index 2 reports row 3; the range change then refreshes
        // the rows whose positions shifted.
        notifyItemInserted(getHeaderCount() + position);
        notifyItemRangeChanged(getHeaderCount() + position, getItemCount() - position);//告知插入要及时刷新
    }

    /**
     * 刷新单个item,针对仅仅要刷新某个单项
     */
    public void refreshItem(int position) {
        notifyItemChanged(position + getHeaderCount());

    }

    /**
     * 刷新单个item,针对仅仅要刷新某个单项的其中之一
     */
    public void refreshItemWithPayload(int position, Object payload) {
        notifyItemChanged(position + getHeaderCount(), payload);
    }

    /**
     * 添加一个item
     */
    public void appendItem(T item) {
        // Inserts after the last data item; addItemAt adds the header offset to the row.
        addItemAt(items.size(), item);
    }

    /**
     * 添加一些数据给 item
     */
    public void addItems(List<T> itemList) {
        boolean empty = isEmpty();
        int preSize = items.size();
        items.addAll(itemList);
        if (empty) {
            notifyDataSetChanged();
        } else {
            // Example: with 1 header and 4 items, adding 3 reports rows 5 to 7 as inserted.
            notifyItemRangeInserted(preSize + getHeaderCount(), itemList.size());
        }
    }

    /**
     * 刷新全部item，不带动画的刷新
     */
    public void refreshAll() {
        notifyDataSetChanged();
    }

    /**
     * 替换全部item的数据
     */
    public void replaceItems(List<T> items) {
        // Copies into the existing list rather than keeping the given one, so later changes to the
        // argument do not reach the adapter.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 移除一个item
     */
    public void removeItem(int position) {
        if (isEmpty()) return;
        int size = items.size();
        items.remove(position);
        notifyItemRemoved(getHeaderCount() + position);
        // Refreshes the rows that followed: with 5 items and position 1, 3 rows starting at header
        // count plus 1.
        notifyItemRangeChanged(getHeaderCount() + position, size - 1 - position);

    }

    /**
     * 移除多个item
     */
    public void removeItems(List<Integer> positionList) {
        if (isEmpty()) return;
        List<T> removeList = new ArrayList<>();
        // Items are collected before any removal so each index still refers to the original list;
        // positions are expected in ascending order, as the offset i assumes earlier entries lie
        // before this one (positions 2 and 5 notify rows 2 and 4 with no header).
        for (int i = 0; i < positionList.size(); i++) {
            removeList.add(items.get(positionList.get(i)));
            // 前面已移除的个数会使后续位置前移
            notifyItemRemoved(positionList.get(i) - i + getHeaderCount());
        }
        items.removeAll(removeList);
        // positionList must hold at least one entry, since its first element is read here.
        notifyItemRangeChanged(getHeaderCount() + positionList.get(0), items.size());
    }

    /**
     * 移除多个item
     */
    public void removeItemsRange(List<Integer> positionList) {
        if (isEmpty()) return;
        List<T> removeList = new ArrayList<>();
        for (int i = 0; i < positionList.size(); i++) {
            removeList.add(items.get(positionList.get(i)));
        }
        items.removeAll(removeList);
        // One range is reported from the first position, so the positions are expected to be
        // consecutive.
        notifyItemRangeRemoved(getHeaderCount() + positionList.get(0), positionList.size());
        notifyItemRangeChanged(getHeaderCount() + positionList.get(0), items.size());
    }

    /**
     * 清理item的数据，不包含头部的清理
     */
    public void clearItems() {
        if (isEmpty()) return;
        items.clear();
        // An empty list changes the header and footer rows too, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

}
