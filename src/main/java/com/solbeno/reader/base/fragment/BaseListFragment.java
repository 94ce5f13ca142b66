/*
 * Shared list screen: it supplies fragment_base_list as the layout, then, after the base binding,
 * finds the toolbar, title and list and wires the navigation button to goBack. Subclasses that
 * override onViewCreated must call super first, because these fields are null until it runs.
 */
package com.solbeno.reader.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.solbeno.reader.R;
import com.solbeno.reader.widget.recycleview.LoadRecyclerView;

/**
 * The shared list screen: toolbar with back and title, a vertical list and the load panel.
 */
public abstract class BaseListFragment extends BaseFragment {
    protected Toolbar toolbar;
    protected TextView toolbar_title;
    protected LoadRecyclerView list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        list = view.findViewById(R.id.list);
        // A vertical LinearLayoutManager is set here, so subclasses only need to supply an
        // adapter.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        toolbar.setNavigationOnClickListener(v -> goBack());
    }
}
