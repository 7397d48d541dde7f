/*
 * Shows one ranking list for a given kind. The rows come from a local cursor loader, while network
 * requests page through the ranking. Each GetLeadRankAction result is posted as eLeadRang for
 * LeadFragment and ends any pull refresh in progress. The adapter's rows change only in onUpdate,
 * where the loader delivers rows filtered by the kind column. Pulling down requests page 0,
 * pulling up requests the page after the rows already shown, and tapping a row opens that user's
 * profile. model and kind arrive through the argument bundle built in newInstance.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.GetLeadRankAction;
import com.oblelix.android.app.affairs.model.AwardRang;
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

public class LeadTabFragment extends BaseFragment implements IUpdateListener<Cursor>, AdapterView.OnItemClickListener {
    /**
     * A kind of 0 loads under LOAD_ID_1 and any other kind under LOAD_ID_2 (see getLoadId).
     */
    private static final int LOAD_ID_1 = genLoaderId();

    private static final int LOAD_ID_2 = genLoaderId();
    /**
     * LeadFragment subscribes to this event name.
     */
    public static final String EVENT_LEAD_RANG = "eLeadRang";

    private static final String KEY_KIND = "kind";
    private static final String KEY_MODEL = "model";

    @Restore(KEY_MODEL)
    private int model;

    @Restore(KEY_KIND)
    private int kind;
    private RankListAdapter mRankListAdapter;

    public static LeadTabFragment newInstance(int model, int kind) {
        LeadTabFragment fragment = new LeadTabFragment();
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

    @InjectView(android.R.id.list)
    PullToRefreshListView mList;


    @Override
    protected void afterCreate(Bundle savedState) {
        // The adapter starts with null data, and onUpdate supplies the rows.
        mRankListAdapter = new RankListAdapter(getActivity(), null);
        getListView().setAdapter(mRankListAdapter);
        getListView().setOnItemClickListener(this);

        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                loadListFromPage(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // The next page index comes from the row count, with pages of 10 rows. For
                // example, 20 rows and 25 rows both request page 2 because of integer division.
                loadListFromPage(mRankListAdapter.getCount() / 10);
            }
        });
        // Local rows are queried first, and then page 0 is requested from the server.
        loadData();
        requestData();
    }

    private ListView getListView() {
        return mList.getRefreshableView();
    }

    private void loadData() {
        BasicCursorLoader<AwardRang.AwardRangItem> loader = new BasicCursorLoader<>(AwardRang.AwardRangItem.class, this);
        // Selects only the rows whose kind column equals this fragment's kind, passed as a string
        // argument.
        loader.setSelection(SelectionUtil.getSelectionByColumns("kind"), new String[]{String.valueOf(kind)});
        // restartLoader replaces any earlier loader under the same id, so calling loadData again
        // starts a fresh query.
        getLoaderManager().restartLoader(getLoadId(), null, loader);
    }

    private int getLoadId() {
        return kind == 0 ? LOAD_ID_1 : LOAD_ID_2;
    }

    /**
     * This also runs on eExamRefreshTab, which LeadFragment posts after eExamRefreshRank.
     */
    @ReceiveEvents(name = "eExamRefreshTab")
    private void requestData() {
        loadListFromPage(0);
    }

    private RequestCallback<AwardRang> requestCallback;

    private void loadListFromPage(int page) {
        // One callback is created on first use and reused for every page request.
        if (requestCallback == null) {
            requestCallback = new RequestCallback<AwardRang>() {
                @Override
                public void onSuccess(AwardRang data) {
                    // Each success, for any page, posts the whole AwardRang to LeadFragment.
                    EventBus.postEvent(EVENT_LEAD_RANG, data);
                    close();
                }

                @Override
                public void onFail(ErrorType errorType) {
                    showMessage(errorType.getMessage());
                    close();
                }

                private void close() {
                    // The pull animation is ended only if one is running. The first request from
                    // afterCreate starts without a pull.
                    if (mList.isRefreshing()) {
                        mList.onRefreshComplete();
                    }
                }
            };
        }
        postAction(new GetLeadRankAction(kind, page), requestCallback);
    }

    @Override
    public void onUpdate(Cursor cursor) {
        List<AwardRang.AwardRangItem> result = new ArrayList<>();
        // A null or empty cursor clears the list instead of keeping the old rows.
        if ((cursor != null) && cursor.moveToFirst()) {
            do {
                AwardRang.AwardRangItem item = new AwardRang.AwardRangItem();
                item.loadFromCursor(cursor);
                result.add(item);
            } while (cursor.moveToNext());
            mRankListAdapter.setData(result);
        } else {
            mRankListAdapter.setData(Collections.<AwardRang.AwardRangItem>emptyList());
        }
        mRankListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // List positions count header views first. Subtracting them gives the adapter index, and
        // taps that land on a header come out negative and are ignored.
        position -= getListView().getHeaderViewsCount();
        if (position >= 0) {
            AwardRang.AwardRangItem item = mRankListAdapter.getItem(position);
            Intent intent = new Intent(getActivity(), PersonalActivity.class);
            Bundle extras = new Bundle();
            // The profile screen receives the tapped row's user id under the key "uid".
            extras.putInt("uid", item.getUid());
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    static class RankViewHolder implements ViewHolder<AwardRang.AwardRangItem> {
        @InjectView(R.id.tv_rank_item_num)
        TextView mTvRankItemNum;
        @InjectView(R.id.riv_rank_face)
        RoundedImageView mRivRankFace;
        @InjectView(R.id.tv_rank_item_title)
        TextView mTvRankItemTitle;
        @InjectView(R.id.tv_rank_item_content)
        TextView mTvRankItemContent;
        @InjectView(R.id.tv_rank_item_champion)
        TextView mTvRankItemChampion;
        @InjectView(R.id.tv_rank_item_second)
        TextView mTvRankItemSecond;
        @InjectView(R.id.tv_rank_item_third)
        TextView mTvRankItemThird;
        @InjectView(R.id.vg_rank_item_medal)
        LinearLayout mVgRankItemMedal;

        @Override
        public void onBindView(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public void populateView(int position, AwardRang.AwardRangItem item) {
            // The rank shown is the list position plus one, so the first row reads 1.
            mTvRankItemNum.setText(String.valueOf(position + 1));
            mTvRankItemContent.setText(item.getExamCate());
            mTvRankItemTitle.setText(item.getAccount());
            ImageLoader.getInstance().displayImage(item.getUserPicUrl(),mRivRankFace,
                ImageLoaderOptions.USER_FACE.getOptions());
            // The three medal counts show how many times the user placed first, second and third.
            mTvRankItemChampion.setText(String.valueOf(item.getFirstRangCount()));
            mTvRankItemSecond.setText(String.valueOf(item.getSecondRangCount()));
            mTvRankItemThird.setText(String.valueOf(item.getThirdRangCount()));

        }
    }

    private static class RankListAdapter extends BaseVHListAdapter<AwardRang.AwardRangItem> {

        public RankListAdapter(Context ctx, List<AwardRang.AwardRangItem> data) {
            super(ctx, data);
        }

        @Override
        protected View newView(int position) {
            // The row is inflated without a parent, so the layout's root layout parameters are not
            // applied against the list.
            return mInflater.inflate(R.layout.list_item_rank_lead, null);
        }

        @Override
        protected RankViewHolder newViewHolder(int position) {
            return new RankViewHolder();
        }

        @Override
        protected int getHolderTag() {
            return R.id.vh_tag;
        }
    }

}
