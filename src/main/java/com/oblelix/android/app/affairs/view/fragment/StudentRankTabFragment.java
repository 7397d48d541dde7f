/*
 * One tab of student rankings, filtered by kind. Two paths feed it. A cursor loader on local
 * RangItem rows, selected by the kind column, refills the adapter through onUpdate. Separately,
 * GetStudentRankAction requests a page for the same kind; on success it posts the NormalRang on
 * EventBus under EVENT_NORMAL_RANG and ends any pull-refresh animation. Pulling down reloads from
 * page 0, pulling up asks for the next page of ten, and an eExamRefreshTab event also reloads from
 * page 0. Tapping a row opens that user's PersonalActivity.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.GetStudentRankAction;
import com.oblelix.android.app.affairs.model.NormalRang;
import com.oblelix.android.app.affairs.model.RangItem;
import com.oblelix.android.app.affairs.view.activity.PersonalActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.adapter.BaseVHListAdapter;
import com.oblelix.android.commons.view.adapter.ViewHolder;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.loader.BasicCursorLoader;
import com.oblelix.android.hermes.frame.loader.IUpdateListener;
import com.oblelix.android.hermes.frame.loader.util.SelectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudentRankTabFragment extends BaseFragment implements IUpdateListener<Cursor>,
        AdapterView.OnItemClickListener {

    private static final String KEY_MODEL = "model";
    private static final String KEY_KIND = "kind";
    public static final String EVENT_NORMAL_RANG = "eNormalRang";

    /**
     * Each kind has its own loader id field, so restartLoader for kind 1 in one tab doesn't
     * replace the loader of the kind-2 tab.
     */
    private static final int LOAD_ID_ALL = genLoaderId();
    private static final int LOAD_ID_SAME = genLoaderId();

    @Restore(KEY_MODEL)
    private int model;
    @Restore(KEY_KIND)
    private int kind;

    @InjectView(android.R.id.list)
    PullToRefreshListView mList;

    private RankListAdapter mRankListAdapter;
    /**
     * Created on the first request and then reused for every page, so every success and failure
     * goes through the same close step.
     */
    private RequestCallback<NormalRang> requestCallback;

    public static StudentRankTabFragment newInstance(int model, int kind) {
        StudentRankTabFragment fragment = new StudentRankTabFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MODEL, model);
        args.putInt(KEY_KIND, kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The adapter starts with null data; the first onUpdate call replaces it.
        mRankListAdapter = new RankListAdapter(getActivity(), null);
        getListView().setAdapter(mRankListAdapter);
        getListView().setOnItemClickListener(this);
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadListFromIndex(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page number = items shown / 10, using integer division. With 25 rows it requests
                // page 2; with 30 it requests page 3.
                loadListFromIndex(mRankListAdapter.getCount() / 10);
            }
        });
        // Starts the local loader before the network request, so stored rows can appear while the
        // request is running.
        loadData();
        requestData();
    }

    private ListView getListView() {
        return mList.getRefreshableView();
    }


    private void loadData() {
        BasicCursorLoader<RangItem> loader = new BasicCursorLoader<>(RangItem.class, this);
        // The selection is built on the kind column only, with kind as its single argument, so
        // each tab sees only its own rows.
        loader.setSelection(SelectionUtil.getSelectionByColumns("kind"), new String[]{String.valueOf(kind)});
        getLoaderManager().restartLoader(getLoadId(), null, loader);
    }

    /**
     * Kind 1 maps to LOAD_ID_ALL; every other kind, including 2 from StationEndFragment, maps to
     * LOAD_ID_SAME.
     */
    private int getLoadId() {
        return kind == 1 ? LOAD_ID_ALL : LOAD_ID_SAME;
    }

    /**
     * Also runs from afterCreate. Both paths reload page 0.
     */
    @ReceiveEvents(name = "eExamRefreshTab")
    private void requestData() {
        loadListFromIndex(0);
    }

    private void loadListFromIndex(final int page) {
        if (requestCallback == null) {
            requestCallback = new RequestCallback<NormalRang>() {
                @Override
                public void onSuccess(NormalRang data) {
                    EventBus.postEvent(EVENT_NORMAL_RANG, data);
                    close();
                }

                @Override
                public void onFail(ErrorType errorType) {
                    showMessage(errorType.getMessage());
                    close();
                }

                // Ends the refresh only when one is running, because a request started from
                // afterCreate or an event has no pull animation to stop.
                private void close() {
                    if (mList.isRefreshing())
                        mList.onRefreshComplete();
                }
            };
        }
        postAction(new GetStudentRankAction(kind, page), requestCallback);
    }


    @Override
    public void onUpdate(Cursor data) {
        List<RangItem> items = new ArrayList<>();
        // A null cursor or one with no rows gives an empty list, so old rows are cleared instead
        // of kept. Otherwise every row becomes a RangItem, in cursor order.
        if (null != data && data.moveToFirst()) {
            do {
                RangItem item = new RangItem();
                item.loadFromCursor(data);
                items.add(item);
            } while (data.moveToNext());
            mRankListAdapter.setData(items);
        } else {
            // Replaces the data on the empty path too, so the list goes blank when the query
            // returns no rows.
            mRankListAdapter.setData(Collections.EMPTY_LIST);
        }
        mRankListAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView inside the pull-to-refresh list may have header views, and their positions
        // come before the adapter rows. A tap on a header gives a negative value and is ignored.
        int realPosition = position - getListView().getHeaderViewsCount();
        if (realPosition >= 0) {
            RangItem item = mRankListAdapter.getItem(realPosition);
            Intent intent = new Intent(getActivity(), PersonalActivity.class);
            Bundle args = new Bundle();
            args.putInt("uid", item.getUid());
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    public static class RankViewHolder implements ViewHolder<RangItem> {

        @InjectView(R.id.tv_rank_item_num)
        TextView mTvRankItemNum;
        @InjectView(R.id.riv_rank_face)
        RoundedImageView mRivRankFace;
        @InjectView(R.id.tv_rank_item_title)
        TextView mTvRankItemTitle;
        @InjectView(R.id.tv_rank_item_content)
        TextView mTvRankItemContent;
        @InjectView(R.id.tv_rank_item_score)
        TextView mTvRankItemScore;

        @Override
        public void onBindView(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public void populateView(int position, RangItem rangItem) {
            mTvRankItemScore.setText(rangItem.getFinalScore());
            // Adds 1 to the zero-based position, so the first row shows rank 1.
            mTvRankItemNum.setText(String.valueOf(position + 1));
            mTvRankItemContent.setText(rangItem.getExamCate());
            mTvRankItemTitle.setText(rangItem.getAccount());

            ImageLoader.getInstance().displayImage(rangItem.getUserPicUrl(), mRivRankFace,
                    ImageLoaderOptions.USER_FACE.getOptions());
        }
    }

    private static class RankListAdapter extends BaseVHListAdapter<RangItem> {

        public RankListAdapter(Context context, List<RangItem> data) {
            super(context, data);
        }

        @Override
        protected View newView(int pos) {
            // Inflates without a parent; the base adapter places the row itself.
            return mInflater.inflate(R.layout.list_item_rank_student, null);
        }

        @Override
        protected RankViewHolder newViewHolder(int pos) {
            return new RankViewHolder();
        }

        /**
         * Passes R.id.vh_tag to the base adapter as the holder's tag id.
         */
        @Override
        protected int getHolderTag() {
            return R.id.vh_tag;
        }
    }
}
