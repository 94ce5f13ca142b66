/*
 * A small menu popup built from title and icon pairs, one text row per item in the given order. A
 * click on a row reports its position to the listener given through setListener, if any, and then
 * closes the popup; the listener is read at click time, so it can be set after construction.
 */
package com.solbeno.reader.widget.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.utils.DisplayUtils;

public class MenuPopup extends PopupWindow {

    public static class MenuItem {
        public CharSequence title;//标题
        public int iconRes;//图标

        public MenuItem(CharSequence title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private LinearLayout itemContainer;
    private OnItemSelectedListener listener;

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public MenuPopup(@NonNull Context context, MenuItem... items) {
        super(context);
        buildMenu(context, items);
    }

    private void buildMenu(Context context, MenuItem... items) {
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_popup_menu));

        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        itemContainer = (LinearLayout) view.findViewById(R.id.line);

        for (int i = 0; i < items.length; i++) {
            // Inflating with the root as parent but without attaching gives the row layout params
            // from that parent; the row is then added to the item container.
            TextView itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.popup_item, (ViewGroup) view, false);
            itemView.setText(items[i].title);
            int finalIndex = i;
            itemView.setOnClickListener(v -> {
                onItemClick(finalIndex, v);
            });
            itemContainer.addView(itemView);
            // The icon goes on the left; an iconRes of 0 shows none.
            itemView.setCompoundDrawablesWithIntrinsicBounds(items[i].iconRes, 0, 0, 0);
        }
        setWidth(DisplayUtils.dpToPx(104));
        // Height grows 36 dp per item plus 10 dp, so three items give 118 dp at a fixed 104 dp
        // width.
        setHeight(DisplayUtils.dpToPx(items.length * 36 + 10));
        setContentView(view);
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemSelected(position);
        }
        dismiss();
    }
}
