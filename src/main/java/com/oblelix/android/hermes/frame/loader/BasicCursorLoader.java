/*
 * Builds a raw query over a model's table from an optional selection, runs it in a background
 * loader, and passes each finished cursor to the listener, or null on reset. While started, the
 * loader watches the model's URI, and a change forces a new load. It keeps the latest cursor to
 * redeliver on restart and closes any cursor it replaces, cancels or holds at reset.
 */
package com.oblelix.android.hermes.frame.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.activeandroid.Cache;
import com.activeandroid.ContentProvider;
import com.activeandroid.Model;
import com.oblelix.android.hermes.frame.base.AppContextUtil;

/**
 * Loader callbacks that query the table of a model class ("SELECT * FROM table WHERE selection",
 * the selection given as is, so it may end with an order by) and hand each cursor to an
 * IUpdateListener. The loader loads again whenever the model's URI is notified, as ActiveAndroid
 * does on save and delete.
 */
public class BasicCursorLoader<T extends Model> implements LoaderManager.LoaderCallbacks<Cursor> {

    private final Class<T> mModelClass;
    private final IUpdateListener<Cursor> mListener;
    private String mSelection;
    private String[] mSelectionArgs;

    public BasicCursorLoader(Class<T> modelClass, IUpdateListener<Cursor> listener) {
        mModelClass = modelClass;
        mListener = listener;
    }

    /**
     * Read only by the next onCreateLoader, so set it before initLoader or restartLoader; an empty
     * selection drops the WHERE clause.
     */
    public void setSelection(String selection, String[] selectionArgs) {
        mSelection = selection;
        mSelectionArgs = selectionArgs;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // For a table t and selection "a=? ORDER BY b" this gives "SELECT * FROM t WHERE a=? ORDER
        // BY b", the args filling the placeholders in order.
        String sql = "SELECT * FROM " + Cache.getTableName(mModelClass)
                + (TextUtils.isEmpty(mSelection) ? "" : " WHERE " + mSelection);
        // The loader gets the context stored by AppContextUtil, which stays null until
        // HermesApp.onCreate has run.
        return new TableCursorLoader(AppContextUtil.getContext(), sql, mSelectionArgs,
                ContentProvider.createUri(mModelClass, null));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loader still owns this cursor and closes it when it is replaced or reset.
        mListener.onUpdate(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Null tells the listener to drop its cursor, which the loader closes during reset.
        mListener.onUpdate(null);
    }

    /**
     * Runs the raw query in the background and observes the table's URI (with descendants) while
     * started.
     */
    private static class TableCursorLoader extends AsyncTaskLoader<Cursor> {

        /**
         * On a change it calls onContentChanged, which forces a load while started and otherwise
         * marks the change for takeContentChanged.
         */
        private final ForceLoadContentObserver mObserver = new ForceLoadContentObserver();
        private final String mSql;
        private final String[] mArgs;
        private final Uri mUri;
        private Cursor mCursor;
        private boolean mObserving;

        TableCursorLoader(Context context, String sql, String[] args, Uri uri) {
            super(context);
            mSql = sql;
            mArgs = args;
            mUri = uri;
        }

        @Override
        public Cursor loadInBackground() {
            Cursor cursor = Cache.openDatabase().rawQuery(mSql, mArgs);
            if (cursor != null) {
                // Fills the window here, off the UI thread.
                cursor.getCount();
            }
            return cursor;
        }

        @Override
        public void deliverResult(Cursor cursor) {
            // A result arriving after reset is closed at once, since nothing will take it.
            if (isReset()) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            Cursor old = mCursor;
            mCursor = cursor;
            if (isStarted()) {
                super.deliverResult(cursor);
            }
            // The old cursor is closed only after the new one is delivered, so the listener never
            // holds a closed cursor; redelivering the same cursor leaves it open.
            if (old != null && old != cursor && !old.isClosed()) {
                old.close();
            }
        }

        @Override
        protected void onStartLoading() {
            if (!mObserving) {
                // Registered once, with descendants, and kept through stop and start until reset,
                // so changes made while stopped are still noted.
                getContext().getContentResolver().registerContentObserver(mUri, true, mObserver);
                mObserving = true;
            }
            if (mCursor != null) {
                deliverResult(mCursor);
            }
            // A change noted while stopped, or having no cursor yet, starts a fresh load after any
            // kept cursor is shown.
            if (takeContentChanged() || mCursor == null) {
                forceLoad();
            }
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }

        @Override
        public void onCanceled(Cursor cursor) {
            // A cancelled load's cursor is never delivered, so it is closed here.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        @Override
        protected void onReset() {
            super.onReset();
            onStopLoading();
            if (mObserving) {
                getContext().getContentResolver().unregisterContentObserver(mObserver);
                mObserving = false;
            }
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
            mCursor = null;
        }
    }
}
