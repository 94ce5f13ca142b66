/*
 * Base for list screens that put a date menu in the toolbar. Choosing that menu item opens a
 * DatePopup at the bottom of the screen, and the chosen date comes back through the
 * OnDateSelectedListener callback that each subclass implements.
 */
package com.solbeno.reader.core.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.solbeno.reader.R;
import com.solbeno.reader.base.fragment.BaseListFragment;
import com.solbeno.reader.widget.popup.DatePopup;

public abstract class DateMenuFragment extends BaseListFragment implements DatePopup.OnDateSelectedListener {
    private DatePopup datePopup;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built once per view creation with this fragment as its listener, then reused for every
        // menu click.
        datePopup = new DatePopup(getContext(), this);

        toolbar.inflateMenu(R.menu.menu_date);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_date) {
                    datePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                // Returning true marks every menu item as handled, including items other than
                // menu_date.
                return true;
            }
        });
    }
}
