/*
 * Shows the card-package category list. Each resume requests page 0 and restarts a cursor loader
 * over stored CardPackageDir rows, and onUpdate rebuilds the adapter from the rows the loader
 * reads. The request callbacks receive no data (None): they only advance pageIndex after a
 * successful pull-up and stop the refresh spinner, so the rows on screen come from the loader. A
 * separate request fetches a CountCardInfo for the adapter header. A pull-up at the end of the
 * list requests the next page.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.action.GetCardPackageDirAction;
import com.oblelix.android.app.affairs.action.GetUserCanGetGold;
import com.oblelix.android.app.affairs.model.CardPackageDir;
import com.oblelix.android.app.affairs.model.CountCardInfo;
import com.oblelix.android.app.affairs.view.adapter.CardPackageDirAdapter;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.hermes.frame.action.None;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.loader.BasicCursorLoader;
import com.oblelix.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 卡包列表界面：分类目录
 */
public class CardPackageDirFragment extends BaseFragment implements IUpdateListener<Cursor>{
    private static final String TAG = CardPackageDirFragment.class.getName();

    /**
     * A single loader id for this fragment class, so restartLoader replaces the previous load
     * instead of adding another.
     */
    private static final int LOAD_ID = genLoaderId();
    @InjectView(android.R.id.list) PullToRefreshListView mList;

    /**
     * The last page loaded; it starts at 0 and grows by one on each successful pull-up.
     */
    private int pageIndex = 0;
    /**
     * Set on pull-up and read by the shared callback to tell a next-page load apart from the
     * page-0 reload.
     */
    private boolean isLoadMore = false;
    /**
     * Created on first use and reused for every later request.
     */
    private RequestCallback<None> requestCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_package;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Only the pull-up gesture is enabled; the pull-down handler below is empty.
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListAdapter = new CardPackageDirAdapter(getListView(),getActivity());
        getListView().setAdapter(mListAdapter);
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // Asks for the next page; pageIndex is advanced only after that request succeeds.
                loadListFromIndex(pageIndex +1);
            }
        });
    }

    private void loadData() {
        // Passing this fragment as the listener makes the loader deliver its results to onUpdate.
        BasicCursorLoader<CardPackageDir> loader = new BasicCursorLoader(CardPackageDir.class,this);
        // restartLoader discards any earlier load under LOAD_ID, so the rows are queried again on
        // every call.
        getLoaderManager().restartLoader(LOAD_ID, null, loader);
    }

    private ListView getListView() {
        return mList.getRefreshableView();
    }

    private void requestData() {
        // Resetting to 0 restarts paging: after two pull-ups pageIndex goes from 2 back to 0.
        pageIndex = 0;
        loadListFromIndex(pageIndex);
    }

    private void loadListFromIndex(final int page){

        if(requestCallback == null){
            requestCallback = new RequestCallback<None>() {
                @Override
                public void onSuccess(None data) {
                    Log.i(TAG, "my load onSuccess!!! page:" + page);
                    if (isLoadMore) {
                        // Only next-page loads move the index; a page-0 reload leaves it alone,
                        // and a successful pull-up moves it from 0 to 1.
                        pageIndex++;
                        isLoadMore = false;
                    }
                    close();
                }

                @Override
                public void onFail(ErrorType errorType) {
                    showMessage(errorType.getMessage());
                    // Clearing the flag without incrementing keeps the index, so the next pull-up
                    // asks for the same page again.
                    isLoadMore = false;
                    close();
                }
                private void close() {
                    // onRefreshComplete is called only while a refresh is running.
                    if (mList.isRefreshing()) {
                        mList.onRefreshComplete();
                    }
                }
            };
        }
        postAction(new GetCardPackageDirAction(page),requestCallback);
    }

    private CardPackageDirAdapter mListAdapter;
    @Override
    public void onUpdate(Cursor cursor) {
        List<CardPackageDir> items = new ArrayList<CardPackageDir>();
        // A null or empty cursor clears the list; otherwise each row becomes one item in cursor
        // order, and each update replaces the whole list.
        if (cursor!=null && cursor.moveToFirst()) {
            do {
                CardPackageDir item = new CardPackageDir();
                item.loadFromCursor(cursor);
                items.add(item);
                Log.i(TAG, "CateTitle:" + item.getCateTitle() + "CardName:" + item.getCardName() + "MyCount:" + item.getMyCount());
            } while (cursor.moveToNext());
            mListAdapter.setListData(items);
        }else{
            mListAdapter.setListData(Collections.<CardPackageDir>emptyList());
        }
        Log.i(TAG, "pageSize now is:" + pageIndex);
        mListAdapter.notifyDataSetChanged();
    }

    private void takeReward() {
        postAction(new GetUserCanGetGold(), new RequestCallback<CountCardInfo>() {
            @Override
            public void onSuccess(CountCardInfo data) {
                // The count result goes to the adapter header and does not touch the list rows.
                mListAdapter.setHeardData(data);
            }
            @Override
            public void onFail(ErrorType errorType) {
                showMessage(errorType.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen resets paging and reloads both the
        // list and the header.
        requestData();
        loadData();
        takeReward();
    }
}
