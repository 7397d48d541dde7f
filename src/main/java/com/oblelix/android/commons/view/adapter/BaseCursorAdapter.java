package com.oblelix.android.commons.view.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

/**
 * SimpleCursorAdapter for loader cursors: no auto-requery and no content observer of its own.
 */
public class BaseCursorAdapter extends SimpleCursorAdapter {

    public BaseCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        // Flags are 0, so neither auto-requery nor the adapter's own content observer is used; new
        // cursors arrive through swapCursor.
        super(context, layout, c, from, to, 0);
    }
}
