/*
 * Shows the news list for one NewsKind and opens the tapped item in NewsDetailActivity.
 * afterCreate installs an empty adapter and disables pull-to-refresh. It then restarts a Daily
 * loader filtered on the current user's uid and the kind's code, and posts GetNewsListAction for
 * that kind. Loader updates swap their cursors into the adapter. A tap reads the title, intro and
 * dailyId of the matching row and sends them, together with the kind code, as extras.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.action.news.GetNewsListAction;
import com.oblelix.android.app.affairs.model.Daily;
import com.oblelix.android.app.affairs.model.NewsKind;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.activity.NewsDetailActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.view.adapter.BaseCursorAdapter;
import com.oblelix.android.hermes.frame.action.None;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.loader.BasicCursorLoader;
import com.oblelix.android.hermes.frame.loader.IUpdateListener;
import com.oblelix.android.hermes.frame.loader.util.SelectionUtil;

public class NewsTabFragment extends BaseFragment implements IUpdateListener<Cursor>, AdapterView.OnItemClickListener {

    private static final String ARG_KIND = "kind";


    private static final int KIND_DAY = 0;
    private static final int KIND_MONTH = 1;
    private static final int KIND_PRACTICE = 2;

    @InjectView(android.R.id.list)
    PullToRefreshListView mList;


    /**
     * One loader id per kind code: getLoaderId indexes this array with the code, so code 1 uses
     * the second id and the code must lie between 0 and 2.
     */
    private static final int[] LOADER_IDS = {genLoaderId(), genLoaderId(), genLoaderId()};

    private static int getLoaderId(int kind) {
        return LOADER_IDS[kind];
    }

    /**
     * Written by newInstance under ARG_KIND; loadData, requestData and openNewsDetail all
     * dereference it, so it must be set before afterCreate runs.
     */
    @Restore(ARG_KIND)
    private NewsKind kind;

    private RequestCallback<None> requestCallback;
    private NewsListAdapter mListAdapter;

    public static NewsTabFragment newInstance(NewsKind kind) {
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_KIND, kind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        mListAdapter = new NewsListAdapter(getActivity(), null);
        getListView().setAdapter(mListAdapter);
        getListView().setOnItemClickListener(this);
        mList.setMode(PullToRefreshBase.Mode.DISABLED);
        loadData();
        requestData();
    }

    private ListView getListView() {
        return mList.getRefreshableView();

    }

    private void loadData() {
        BasicCursorLoader<Daily> loader = new BasicCursorLoader<>(Daily.class, NewsTabFragment.this);
        // The selection arguments follow the column order: the uid first, then the kind code as
        // text, e.g. code 1 becomes "1".
        loader.setSelection(SelectionUtil.getSelectionByColumns("uid", "kind"), new String[]{UserAgent.INSTANCE.getUidStr(), String.valueOf(kind.getCode())});
        // restartLoader replaces any loader under this kind's id, so the query always uses the
        // current uid and kind.
        getLoaderManager().restartLoader(getLoaderId(kind.getCode()), null, loader);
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
        postAction(new GetNewsListAction(kind), requestCallback);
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
        // The header count is subtracted to get the cursor row, e.g. position 3 with one header is
        // row 2; a negative row makes moveToPosition return false, so a header tap opens nothing.
        int transedPosition = position - getListView().getHeaderViewsCount();
        Cursor cursor = mListAdapter.getCursor();

        if (cursor != null && cursor.moveToPosition(transedPosition)) {
            // Columns are looked up by name on each tap: title and introdu become the detail's
            // title and subtitle, and dailyId becomes its id.
            int columnIndex = cursor.getColumnIndex("title");
            String title = cursor.getString(columnIndex);
            columnIndex = cursor.getColumnIndex("introdu");
            String subTitle = cursor.getString(columnIndex);
            columnIndex = cursor.getColumnIndex("dailyId");
            int resId = cursor.getInt(columnIndex);
            openNewsDetail(title, subTitle, resId);
        }
    }

    /**
     * The extra keys match those NewsDetailFragment.newInstance writes (title, subTitle, id,
     * type), and type carries the kind code.
     */
    private void openNewsDetail(String title, String subTitle, int resId) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("subTitle", subTitle);
        data.putInt("id", resId);
        data.putInt("type", kind.getCode());
        intent.putExtras(data);
        startActivity(intent);
    }


    /**
     * Plain column-to-view binding with no custom binder: title goes into the item title and
     * introdu into the content view.
     */
    static private class NewsListAdapter extends BaseCursorAdapter {

        static final String[] FROM = {"title", "introdu"};
        static final int[] TO = {R.id.tv_news_item_title, R.id.tv_news_item_content};

        public NewsListAdapter(Context context, Cursor c) {
            super(context, R.layout.list_item_news, c, FROM, TO);
        }
    }
}
