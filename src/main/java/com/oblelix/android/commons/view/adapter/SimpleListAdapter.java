package com.oblelix.android.commons.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * List adapter over a list of items (null counts as empty); subclasses write getView.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<T> mData;

    public SimpleListAdapter(Context context, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public SimpleListAdapter(Context context, T[] data) {
        // A null array stays null, so getCount reports 0.
        this(context, data == null ? null : Arrays.asList(data));
    }

    /**
     * Replaces the items; the caller notifies the list.
     */
    public void setData(List<T> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Valid only for 0 <= position < getCount(). With a null list, getCount is 0.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }
}
