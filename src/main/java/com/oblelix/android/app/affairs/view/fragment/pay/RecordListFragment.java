/*
 * Base class for the account-record tabs: a subclass names a model table, an action that fetches
 * one page, and how one row is filled. On every resume it requests page 0 from the server and
 * restarts a cursor loader over that table, filtered by the current user's uid. onUpdate turns
 * each cursor into model objects for the adapter, so rows reach the list only through the table
 * and the loader. The request callback just advances the page counter and ends the pull-up
 * spinner. pageIndex and isLoadMore are shared between the pull-up listener and that callback.
 */
package com.oblelix.android.app.affairs.view.fragment.pay;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.activeandroid.Model;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.commons.view.adapter.SimpleListAdapter;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.loader.BasicCursorLoader;
import com.oblelix.android.hermes.frame.loader.IUpdateListener;
import com.oblelix.android.hermes.frame.loader.util.SelectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户记录列表：服务器的记录按页存入本地表，列表从本地表读出；上拉加载下一页。
 */
abstract class RecordListFragment<T extends Model> extends BaseFragment implements IUpdateListener<Cursor> {

    /**
     * The field is static, so every subclass and instance uses this same loader id.
     */
    private static final int LOAD_ID = genLoaderId();
    @InjectView(android.R.id.list) PullToRefreshListView mList;

    /**
     * The last page loaded; it grows by one on each successful pull-up.
     */
    private int pageIndex = 0;
    /**
     * Only a pull-up sets this, so the page-0 reload on resume never advances pageIndex.
     */
    private boolean isLoadMore = false;
    /**
     * Built on the first load and reused for every later page, so it reads isLoadMore when the
     * response arrives, not when the request was sent.
     */
    private RequestCallback<None> requestCallback;
    private RecordAdapter mListAdapter;

    /** The table the rows are read from. */
    protected abstract Class<T> getModelClass();

    /** The action that fetches one page into that table. */
    protected abstract Action<None> newPageAction(int page);

    /** Fills one row: what it was, the gold it moved, and when. */
    protected abstract void populateRow(T item, TextView title, TextView value, TextView time);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With PULL_FROM_END only the pull-up handler is reached; the pull-down handler is left
        // empty.
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListAdapter = new RecordAdapter(getActivity());
        mList.getRefreshableView().setAdapter(mListAdapter);
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag is set first so the shared callback knows this result belongs to a
                // load-more. Example: with pages 0 and 1 loaded, pageIndex is 1, this asks for
                // page 2, and pageIndex becomes 2 only when that request succeeds.
                isLoadMore = true;
                loadListFromIndex(pageIndex + 1);
            }
        });
    }

    private void loadData() {
        // A new loader is built on each call, so the uid in its selection is read at that moment.
        BasicCursorLoader<T> loader = new BasicCursorLoader<>(getModelClass(), this);
        // Rows of other accounts stay in the table, so only the current user's are shown.
        loader.setSelection(SelectionUtil.getSelectionByColumns("uid"), new String[]{UserAgent.INSTANCE.getUidStr()});
        // restartLoader, not initLoader, so a later resume drops the old query instead of reusing
        // it.
        getLoaderManager().restartLoader(LOAD_ID, null, loader);
    }

    private void loadListFromIndex(int page) {
        if (requestCallback == null) {
            requestCallback = new RequestCallback<None>() {
                @Override
                public void onSuccess(None data) {
                    // Only a successful load-more advances the page, so a failed pull-up retries it.
                    if (isLoadMore) {
                        pageIndex++;
                        isLoadMore = false;
                    }
                    // Both outcomes have to end the refresh, otherwise the pull-up footer would
                    // stay in its loading state.
                    close();
                }

                @Override
                public void onFail(ErrorType errorType) {
                    // The flag is cleared but pageIndex is left alone, so the next pull-up asks
                    // for the same page again.
                    isLoadMore = false;
                    showMessage(errorType.getMessage());
                    close();
                }

                private void close() {
                    // mList can already be null if the response arrives after the views were
                    // reset. A resume load, which is not started by a gesture, finds no refresh in
                    // progress and skips onRefreshComplete.
                    if (mList != null && mList.isRefreshing()) {
                        mList.onRefreshComplete();
                    }
                }
            };
        }
        // postAction comes from BaseFragment; results reach the list through the table and loader,
        // not through this callback.
        postAction(newPageAction(page), requestCallback);
    }

    @Override
    public void onUpdate(Cursor cursor) {
        // A null or empty cursor leaves this list empty, and passing it on clears the rows on
        // screen.
        List<T> items = new ArrayList<T>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    // Each row needs a fresh instance from the model's no-argument constructor. If
                    // the constructor fails or loadFromCursor throws, the error is rethrown as
                    // IllegalStateException and the update stops.
                    T item = getModelClass().newInstance();
                    item.loadFromCursor(cursor);
                    items.add(item);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            } while (cursor.moveToNext());
        }
        // setList only swaps the reference, so notifyDataSetChanged must follow or the ListView
        // keeps the old count.
        mListAdapter.setList(items);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, which replaces the stored rows.
        pageIndex = 0;
        loadListFromIndex(pageIndex);
        loadData();
    }

    /**
     * Keeps its own row list, replaced on every table change.
     */
    private class RecordAdapter extends SimpleListAdapter<T> {
        /**
         * The list starts empty, so getCount is 0 before the first onUpdate; the overrides below
         * read only this list, never the null passed to the base adapter.
         */
        private List<T> list = new ArrayList<T>();

        RecordAdapter(Context context) {
            super(context, (List<T>) null);
        }

        void setList(List<T> data) {
            list = data;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public T getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows arrive here with old text, so populateRow has to set all three fields
            // every time.
            if (convertView == null) {
                // It is inflated with no parent, so layout_ attributes on the item layout's root
                // are not applied.
                convertView = mInflater.inflate(R.layout.list_item_record, null);
            }
            populateRow(getItem(position),
                    (TextView) convertView.findViewById(R.id.tv_record_title),
                    (TextView) convertView.findViewById(R.id.tv_record_value),
                    (TextView) convertView.findViewById(R.id.tv_record_time));
            return convertView;
        }
    }
}
