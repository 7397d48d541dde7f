/*
 * Lists practice exams from a ResExam cursor and opens the tapped one in ResPractiseActivity.
 * afterCreate installs an empty adapter, turns off pull-to-refresh, starts the loader and posts
 * GetResPractiseAction. Each loader update swaps its cursor into the adapter. A tap maps the list
 * position back to a cursor row, loads a ResExam from that row and passes it serialized under
 * "exam".
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.action.news.GetResPractiseAction;
import com.oblelix.android.app.affairs.model.ResExam;
import com.oblelix.android.app.affairs.view.activity.ResPractiseActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.commons.view.adapter.BaseCursorAdapter;
import com.oblelix.android.hermes.frame.action.None;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.loader.BasicCursorLoader;
import com.oblelix.android.hermes.frame.loader.IUpdateListener;

public class NewsPractiseFragment extends BaseFragment implements IUpdateListener<Cursor>, AdapterView.OnItemClickListener {

    /**
     * Static, so every instance uses the same id within its own LoaderManager.
     */
    private static final int PRACTISE_LOADER_ID = genLoaderId();

    @InjectView(android.R.id.list)
    PullToRefreshListView mList;


    private RequestCallback<None> requestCallback;
    private NewsListAdapter mListAdapter;

    public static NewsPractiseFragment newInstance() {
        NewsPractiseFragment fragment = new NewsPractiseFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Starts with a null cursor; rows appear only after onUpdate supplies one.
        mListAdapter = new NewsListAdapter(getActivity(), null);
        getListView().setAdapter(mListAdapter);
        getListView().setOnItemClickListener(this);
        // Pull gestures are off, so the list changes only through loader updates.
        mList.setMode(PullToRefreshBase.Mode.DISABLED);
        loadData();
        requestData();
    }

    private ListView getListView() {
        return mList.getRefreshableView();

    }

    private void loadData() {
        // initLoader reuses a loader already registered under this id instead of replacing it,
        // unlike the restartLoader calls in the other fragments; no selection is set on this
        // loader.
        getLoaderManager().initLoader(PRACTISE_LOADER_ID, null, new BasicCursorLoader<>(ResExam.class, NewsPractiseFragment.this));
    }

    private void requestData() {
        // The callback is built on the first call and reused on later calls.
        if (requestCallback == null) {
            requestCallback = new RequestCallback<None>() {
                @Override
                public void onSuccess(None data) {

                }

                @Override
                public void onFail(ErrorType errorType) {
                    showMessage(errorType.getMessage());
                }
            };
        }
        postAction(new GetResPractiseAction(0), requestCallback);
    }

    @Override
    public void onUpdate(Cursor cursor) {
        // Updates that arrive before afterCreate has built the adapter are dropped.
        if (mListAdapter != null) {
            mListAdapter.changeCursor(cursor);
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header rows, so the header count is subtracted to get the
        // cursor row: with one header, position 3 is row 2. A tap on a header gives a negative
        // row, which moveToPosition rejects, so nothing opens.
        int transedPosition = position - getListView().getHeaderViewsCount();
        Cursor cursor = mListAdapter.getCursor();

        if (cursor != null && cursor.moveToPosition(transedPosition)) {
            ResExam exam = new ResExam();
            exam.loadFromCursor(cursor);
            Bundle bundle = new Bundle();
            bundle.putSerializable("exam", exam);
            navi2Page(ResPractiseActivity.class, bundle, false);
        }
    }

    /**
     * Binds each column in FROM to the view at the same index in TO, and registers itself as the
     * binder so it can take over the cost column.
     */
    static private class NewsListAdapter extends BaseCursorAdapter implements SimpleCursorAdapter.ViewBinder {

        static final String[] FROM = {"testAnswerTitle", "testAnswerGold"};
        static final int[] TO = {R.id.tv_practise_item_title, R.id.tv_practise_item_cost};

        public NewsListAdapter(Context context, Cursor c) {
            super(context, R.layout.list_item_news_practise, c, FROM, TO);
            setViewBinder(this);
        }

        @Override
        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
            boolean result = false;
            int id = view.getId();
            // Returning false for every other view keeps the default binding, so the title is set
            // by the base adapter.
            if (R.id.tv_practise_item_cost == id) {
                String columnValue = cursor.getString(columnIndex);
                TextView tvCost = (TextView) view;
                // The column value is followed by a space and a fixed suffix, e.g. a value of 10
                // shows as "10" then the suffix.
                tvCost.setText(columnValue + " 金币");
                result = true;
            }
            return result;
        }
    }
}
