/*
 * Shows the cards of one category, whose title comes from the host CardPackageActivity. Each
 * resume restarts a cursor loader filtered on that category and requests page 0 for it, and
 * onUpdate refills the adapter from the loader's rows. A scroll listener snaps the list when
 * scrolling stops so that a whole row sits at the top, choosing the current or the next row by how
 * much of the first visible row is hidden. pageIndex and isLoadMore are shared with one request
 * callback that is reused for every request.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.action.GetCardPackageAction;
import com.oblelix.android.app.affairs.model.CardPackageResult;
import com.oblelix.android.app.affairs.view.activity.CardPackageActivity;
import com.oblelix.android.app.affairs.view.adapter.CardPackageAdapter;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.hermes.frame.action.None;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.loader.BasicCursorLoader;
import com.oblelix.android.hermes.frame.loader.IUpdateListener;
import com.oblelix.android.hermes.frame.loader.util.SelectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardPackageFragment extends BaseFragment implements IUpdateListener<Cursor>{
    private static final String TAG = CardPackageFragment.class.getName();

    private static final int LOAD_ID = genLoaderId();
    @InjectView(android.R.id.list) PullToRefreshListView mList;

    /**
     * Compared in onScrollStateChanged: startY >= endY takes the upward branch, anything else the
     * downward one.
     */
    private float startY = 0;
    private float endY = 0;
    /**
     * Top offset of the first visible row, updated on each onScroll call; it is negative while
     * that row is partly scrolled off.
     */
    private int scrollY = 0;
    private int pageIndex = 0;
    private boolean isLoadMore = false;
    private RequestCallback<None> requestCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_package;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // In DISABLED mode the list offers no pull gestures.
        mList.setMode(PullToRefreshBase.Mode.DISABLED);
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE: // 滚动停止
                        // Skips snapping when the first visible row is the last row, because there
                        // is no next row to move to.
                        if (view.getFirstVisiblePosition() < getListView().getCount() - 1) {
                            int itemHeight = getItemHeight();
                            // A height of 0 means no row is laid out; leaving here avoids dividing
                            // by it.
                            if(itemHeight == 0){
                                break;
                            }
                            // change is the signed share of the row hidden above the top, e.g. a
                            // top of -80 on a 200-pixel row gives -0.4.
                            float change = (float) scrollY / itemHeight;
                            if (startY >= endY) { // 上拉
                                // Moving up, having 30 percent hidden is enough to advance: -0.4
                                // selects the next row, while -0.2 keeps the current one.
                                if (Math.abs(change) >= 0.3f) {
                                    getListView().setSelection(view.getFirstVisiblePosition() + 1);
                                }else{
                                    getListView().setSelection(view.getFirstVisiblePosition());
                                }
                            } else {   // 下拉
                                // Moving down, the current row is kept unless more than 70 percent
                                // of it is hidden: -0.5 keeps it and -0.8 moves to the next row.
                                if (Math.abs(change) <= 0.7f) {
                                    getListView().setSelection(view.getFirstVisiblePosition());
                                }else{
                                    getListView().setSelection(view.getFirstVisiblePosition() + 1);
                                }
                            }
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:       //滚动一下子
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: //滚动
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires repeatedly while scrolling, so when the idle state arrives
                // scrollY holds the last offset seen.
                currentIndex = firstVisibleItem;
                scrollY = getScrollY();
            }
        });
        mCardPackageAdapter = new CardPackageAdapter(getListView(),getActivity());
        getListView().setAdapter(mCardPackageAdapter);
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                loadListFromIndex(pageIndex + 1);
            }
        });
    }

    /**
     * Top of child 0, which is the first visible row and not adapter position 0; returns 0 when
     * the list has no children.
     */
    public int getScrollY() {
        int scrollY = 0;
        View mView = getListView().getChildAt(0);
        if (mView != null) {
            scrollY = mView.getTop();
        }
        return scrollY;
    }
    /**
     * Height of the first visible row, or 0 when nothing is laid out; it is the unit for the snap
     * ratio.
     */
    public int getItemHeight() {
        int height = 0;
        View mView = getListView().getChildAt(0);
        if (mView != null) {
            height = mView.getHeight();
        }
        return height;
    }
    private ListView getListView() {
        return mList.getRefreshableView();
    }

    private int currentIndex;

    private void loadData() {
        BasicCursorLoader<CardPackageResult> loader = new BasicCursorLoader(CardPackageResult.class,this);

        // Limits the loader query to rows whose cardCate column equals the category title given
        // below.
        String selection = SelectionUtil.getSelectionByColumns("cardCate");

        // The cast requires the host to be a CardPackageActivity; any other host throws
        // ClassCastException.
        String cateTitle = ((CardPackageActivity)getActivity()).getCateTitle();
        String[] selectionArgs = new String[]{cateTitle};

        loader.setSelection(selection, selectionArgs);

        getLoaderManager().restartLoader(LOAD_ID, null, loader);
    }

    private void requestData() {
        loadListFromIndex(0);
    }
    private void loadListFromIndex(final int page){

        if(requestCallback == null){
            requestCallback = new RequestCallback<None>() {
                @Override
                public void onSuccess(None data) {
                    Log.i(TAG, "my load onSuccess!!! page:" + page);
                    if (isLoadMore) {
                        // Only a pull-up load advances the page index; the page-0 reload leaves it
                        // unchanged.
                        pageIndex++;
                        isLoadMore = false;
                    }
                    close();
                }

                @Override
                public void onFail(ErrorType errorType) {
                    showMessage(errorType.getMessage());
                    close();
                }
                private void close() {
                    if (mList.isRefreshing()) {
                        mList.onRefreshComplete();
                    }
                }
            };
        }

        // The category title is read on each request, so the page requests and the loader filter
        // use the same title.
        String cateTitle = ((CardPackageActivity)getActivity()).getCateTitle();

        postAction(new GetCardPackageAction(page,cateTitle),requestCallback);
    }

    private CardPackageAdapter mCardPackageAdapter;
    @Override
    public void onUpdate(Cursor c) {
        List<CardPackageResult> items = new ArrayList<CardPackageResult>();
        // A null or empty cursor empties the list; otherwise each row becomes one
        // CardPackageResult, and the whole list is replaced.
        if (c!=null && c.moveToFirst()) {
            do {
                CardPackageResult item = new CardPackageResult();
                item.loadFromCursor(c);
                items.add(item);
                Log.i(TAG, "my card pic Url:" + item.getPicUrl());
            } while (c.moveToNext());
            mCardPackageAdapter.setListData(items);
        }else{
            mCardPackageAdapter.setListData(Collections.<CardPackageResult>emptyList());
        }
        Log.i(TAG, "pageSize now is:" + pageIndex);
        mCardPackageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loader before posting the request, and both happen on every resume.
        loadData();
        requestData();
    }

}
