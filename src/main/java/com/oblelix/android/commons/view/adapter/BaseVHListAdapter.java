package com.oblelix.android.commons.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter whose rows keep a ViewHolder under the tag getHolderTag(): a new row is made by
 * newView and bound by its holder once, and every row is filled by populateView.
 */
public abstract class BaseVHListAdapter<T> extends SimpleListAdapter<T> {

    public BaseVHListAdapter(Context context, List<T> data) {
        super(context, data);
    }

    protected abstract View newView(int position);

    protected abstract ViewHolder<T> newViewHolder(int position);

    protected abstract int getHolderTag();

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder<T> holder;
        // Only a new row gets a holder, so newView and onBindView run once per row view, not once
        // per position.
        if (view == null) {
            view = newView(position);
            holder = newViewHolder(position);
            holder.onBindView(view);
            // getHolderTag must be an id resource, because setTag(int, Object) rejects other keys.
            view.setTag(getHolderTag(), holder);
        } else {
            // A recycled row carries the holder set on its first pass, so getHolderTag must return
            // the same id every time.
            holder = (ViewHolder<T>) view.getTag(getHolderTag());
        }
        holder.populateView(position, getItem(position));
        return view;
    }
}
