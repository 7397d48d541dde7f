package com.oblelix.android.commons.view.adapter;

import android.view.View;

/**
 * Row holder of a BaseVHListAdapter: binds its views once, then shows one item at a time.
 */
public interface ViewHolder<T> {

    /**
     * Called once per row view, to find and keep its child views.
     */
    void onBindView(View view);

    /**
     * Called on every getView, recycled rows included, so it must reset every view it sets.
     */
    void populateView(int position, T item);
}
