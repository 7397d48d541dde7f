/*
 * Searches users by keyword, shows the results page by page and lets the user add one as a friend
 * or open a chat with them. Every edit of the search box resets paging to page 1 and sends a
 * search. Pulling up from the list's end raises the page number and asks for the next page with
 * the box's current text. Results are applied on the main thread, where the adapter appends later
 * pages to the rows it holds. pageIndex is shared state: the activity changes it and the adapter
 * reads it to decide between replacing and ignoring a list.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.AddFriendAction;
import com.oblelix.android.app.affairs.action.SearchUserListAction;
import com.oblelix.android.app.affairs.easemob.chat.activity.ChatActivity;
import com.oblelix.android.app.affairs.model.SearchUserInfo;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.widget.CommonSearchEditText;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.adapter.SimpleListAdapter;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.util.List;

public class ContactSearchActivity extends BaseActivity {
    @InjectView(R.id.et_search)
    CommonSearchEditText mEtText;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @InjectView(android.R.id.list)
    PullToRefreshListView mListView;
    @InjectView(R.id.csh_header)
    CustomSimpleHeader mCshHeader;
    private SearchListAdapter adapter;
    /**
     * The page number sent with each search request starts at 1. A successful pull-up leaves it
     * raised, and a failed one lowers it again.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_search_nick;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshHeader.setCenterText("搜索好友");
        mCshHeader.bindBackAction(this);
        // Each text change starts a fresh search. setList(null) runs while pageIndex is 1, so it
        // takes the replace branch and drops the old rows before the new request goes out.
        mEtText.addTextChangedListener(new CommonSearchEditText.OnTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                mListView.setEnabled(true);
                pageIndex = 1;
                adapter.setList(null);
                adapter.notifyDataSetChanged();
                requestData(s.toString());
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtText.setText("");
                finish();
            }
        });
        // Only pulling from the bottom is enabled, so pull-down never fires and its callback is
        // left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The list stays hidden until a search produces at least one row.
        mListView.setVisibility(View.GONE);
        mListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The keyword is read from the box again, so the next page always follows
                        // the text currently shown.
                        pageIndex++;
                        requestData(mEtText.getText().toString());
                    }
                }
        );
        adapter = new SearchListAdapter(this, null);
        mListView.setAdapter(adapter);
    }

    private ListView getListView() {
        return mListView.getRefreshableView();
    }

    /**
     * An empty keyword puts the screen back to its idle state with no request: page 1, no rows,
     * and both the list and the empty view hidden. Any other keyword is sent together with the
     * current pageIndex.
     */
    private void requestData(final String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            pageIndex = 1;
            mLlEmpty.setVisibility(View.GONE);
            adapter.setList(null);
            adapter.notifyDataSetChanged();
            // This ends any pull-up spinner that may still be showing when the box is cleared
            // mid-load.
            mListView.onRefreshComplete();
            mListView.setVisibility(View.GONE);
        } else {
            postAction(new SearchUserListAction(keyWord, pageIndex), new RequestCallback<SearchUserInfo>() {
                @Override
                public void onSuccess(final SearchUserInfo searchUserInfo) {
                    System.out.println("搜索成功！！");
                    // Posting to the main looper makes the adapter and view changes run on the UI
                    // thread, whichever thread delivers the callback.
                    Handler handler = new Handler(getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The box may have been cleared while the request was in flight; the
                            // stale result is then dropped by rerunning the empty-keyword reset. A
                            // result for a keyword that has since changed is dropped too.
                            if (TextUtils.isEmpty(mEtText.getText().toString())) {
                                requestData("");
                            } else if (keyWord.equals(mEtText.getText().toString())) {
                                // Once rows are loaded, a later page is appended. For example, 10
                                // rows plus a page-2 result of 10 gives 20. After a reset the list
                                // is null, so page 1 replaces it.
                                adapter.setList(searchUserInfo.list);
                                adapter.notifyDataSetChanged();
                                mListView.onRefreshComplete();
                                // Exactly one of the list and the empty-state view is shown,
                                // chosen by whether any rows are held.
                                if (adapter.getCount() == 0) {
                                    mListView.setVisibility(View.GONE);
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    mListView.setVisibility(View.VISIBLE);
                                    mLlEmpty.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFail(RequestCallback.ErrorType error) {
                    System.out.println("搜索失败！！" + error.getMessage());
                    // Only a failed first page clears the rows; a failed later page keeps the rows
                    // already loaded and is asked for again on the next pull-up.
                    if (pageIndex == 1) {
                        adapter.setList(null);
                        adapter.notifyDataSetChanged();
                    } else {
                        // For example, a failed request for page 3 moves pageIndex back to 2, so
                        // the next pull-up asks for page 3 again.
                        pageIndex--;
                    }
                    Handler handler = new Handler(getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                            if (adapter.getCount() == 0) {
                                mListView.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                            } else {
                                mListView.setVisibility(View.VISIBLE);
                                mLlEmpty.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * This is called from a row's add button with that user's friend uid. The outcome is reported
     * only by a toast, and neither outcome changes the list.
     */
    public void requestAdd(int friendId) {
        postAction(new AddFriendAction(friendId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                System.out.println("添加好友成功！");
                Toast.makeText(ContactSearchActivity.this, "添加好友成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(RequestCallback.ErrorType error) {
                System.out.println("添加好友失败！" + error.getMessage());
                Toast.makeText(ContactSearchActivity.this, "添加好友失败！你们已是好友，不需要再添加", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The adapter keeps its own list and builds count and rows from it, not from the data passed
     * to its superclass. It also keeps the activity, both to read pageIndex and to give rows their
     * button actions. For this reason the context must be a ContactSearchActivity, or the
     * constructor's cast throws.
     */
    private static class SearchListAdapter extends SimpleListAdapter<UserFriendInfo> {
        private LayoutInflater mInflater;
        private List<UserFriendInfo> list;
        ContactSearchActivity activity;

        public SearchListAdapter(Context context, List<UserFriendInfo> data) {
            super(context, data);
            mInflater = LayoutInflater.from(context);
            activity = (ContactSearchActivity) context;
        }

        // Appends further pages; replaces the list only on the first page
        public void setList(List<UserFriendInfo> data) {
            // Examples: with 5 rows held and 5 new, it appends to make 10. With null data at page
            // 1, it clears the list. With no rows held and a list arriving while pageIndex is 2,
            // nothing changes.
            if (this.list != null && data != null) {
                this.list.addAll(data);
            } else if (activity.pageIndex <= 1) {
                this.list = data;
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows before the first search and
            // after each reset.
            return (list == null) ? 0 : this.list.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply positions, which is enough because rows are only ever appended
            // or cleared as a whole.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag. Only a new row is inflated
            // and injected.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_search, null);
                holder = new ViewHolder(activity, convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The row is rebound on every call, so a recycled view always shows the user at this
            // position.
            holder.populateView(list.get(position));
            return convertView;
        }
    }

    /**
     * This holds one result row's views, which are injected in the constructor. It also keeps the
     * activity so the row's buttons can start requests and open a chat.
     */
    static class ViewHolder {
        ContactSearchActivity activity;
        @InjectView(R.id.ic_photo)
        RoundedImageView mRivUserFace;
        @InjectView(R.id.tv_nick)
        TextView mTvNick;
        @InjectView(R.id.tv_ymdx)
        TextView mTvYMDX;
        @InjectView(R.id.tv_yzdd)
        TextView mTvYZDD;
        @InjectView(R.id.btn_chat)
        Button mBtnChat;
        @InjectView(R.id.btn_add)
        Button mBtnAdd;

        ViewHolder(ContactSearchActivity activity, View view) {
            this.activity = activity;
            ButterKnife.inject(this, view);
        }

        void populateView(final UserFriendInfo info) {
            mTvNick.setText(info.getNickName());
            // Both rank numbers are shown followed by the same suffix character.
            mTvYMDX.setText(info.getYmCurRang() + "名");
            mTvYZDD.setText(info.getYzCurRang() + "名");
            ImageLoader.getInstance().displayImage(info.getUserFace(), mRivUserFace, ImageLoaderOptions.USER_FACE.getOptions());
            // The click listeners are replaced on each bind, so a recycled row always acts on the
            // user it currently shows.
            mBtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.requestAdd(info.getFriendUid());
                }
            });
            mBtnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat screen receives the user's client id and nickname as extras. The
                    // search screen then closes, so going back from the chat skips it.
                    activity.startActivity(new Intent(activity, ChatActivity.class)
                            .putExtra("userId", info.getClientId())
                            .putExtra("nickName", info.getNickName()));
                    activity.finish();
                }
            });
        }
    }
}
