/*
 * Shows the user's friends as a paged pull-up list, with a local text filter and a like action and
 * a chat shortcut on each row. afterCreate wires the search box, the pull-up listener and row
 * clicks, then requests page 1. requestData fetches a page, merges it into mList and hands it to
 * the adapter, whose setList replaces the rows on page 1 and appends them afterwards. filter
 * rebuilds the adapter's rows from mList whenever the search text changes. Each row's ViewHolder
 * calls back into the fragment for likes, and after every successful fetch the local friend cache
 * is refreshed on a background thread.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.oblelix.android.app.affairs.action.GetFriendListAction;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.action.PostLikeAction;
import com.oblelix.android.app.affairs.easemob.chat.activity.ChatActivity;
import com.oblelix.android.app.affairs.model.SearchUserInfo;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.app.affairs.service.biz.HuanXinUtil;
import com.oblelix.android.app.affairs.view.activity.PersonalActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.widget.CommonSearchEditText;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.adapter.SimpleListAdapter;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表
 *
 */
public class ContactListFragment extends BaseFragment {
    @InjectView(R.id.et_search)
    CommonSearchEditText mEtText;

    @InjectView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @InjectView(android.R.id.list)
    PullToRefreshListView mListView;

    /**
     * Created in afterCreate with no data; the rows shown come from the adapter's own list, not
     * from mList.
     */
    private ContactListAdapter adapter;
    /**
     * Every page loaded so far; also the source for text filtering.
     */
    List<UserFriendInfo> mList;
    /**
     * The 1-based page that requestData asks for; page 1 replaces the rows and higher pages
     * append. It goes up on pull-up and back down on failure, but never below 1.
     */
    private int pageIndex = 1;

    /**
     * Creates the fragment with an empty argument bundle; it takes no parameters.
     */
    public static ContactListFragment newInstance() {
        ContactListFragment fragment = new ContactListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Every text change reruns the filter over the pages loaded so far.
        mEtText.addTextChangedListener(new CommonSearchEditText.OnTextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });

        // Only pulling from the end is enabled, so onPullDownToRefresh stays empty and a pull
        // always loads the next page.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // A failed pull-up rolls the index back, so the next try asks for that page again.
                pageIndex++;
                requestData();
            }

        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                Bundle bundle = new Bundle();
                // One is subtracted from the clicked position before indexing the adapter's rows,
                // so a click at position 1 opens the profile of the first row.
                bundle.putInt("uid",adapter.getUserFriendUid(position - 1));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The adapter starts with no list, so getCount is 0 until the first response or filter
        // call.
        adapter = new ContactListAdapter(getActivity(), null,this);
        mListView.setAdapter(adapter);
        // Stays hidden until a response or the filter chooses between the list and the empty
        // layout.
        mListView.setVisibility(View.GONE);

        queryfromlocal();
        requestData();
    }

    private void queryfromlocal() {
    }

    /**
     * Rebuilds the visible rows from mList: empty text shows all of it, otherwise only rows whose
     * nickname contains the text, case-sensitively. For example, with nicknames "Ann" and "Bob",
     * the text "n" keeps only "Ann". In both branches the empty layout replaces the list when no
     * row remains.
     */
    private void filter(String str) {
        // Guards against text changes that arrive before the adapter exists, since the listener is
        // registered ahead of it in afterCreate.
        if (adapter == null) {
            return;
        }
        // An empty query restores every fetched page without the append rule.
        if (TextUtils.isEmpty(str)) {
            adapter.setList(mList, false);
            adapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
            if (adapter.getCount() == 0) {
                mListView.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
            }
        } else {
            List<UserFriendInfo> list = new ArrayList<>();
            // With nothing loaded yet, a non-empty query leaves the list and the empty layout as
            // they are.
            if(mList == null){
                return;
            }
            for (UserFriendInfo ui : mList) {
                if (ui.getNickName().contains(str)) {
                    list.add(ui);
                }
            }
            adapter.setList(list, false);
            adapter.notifyDataSetChanged();
            mListView.onRefreshComplete();
            if (adapter.getCount() == 0) {
                mListView.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the friend-list request for the current pageIndex. The callbacks read pageIndex again
     * when the reply arrives and treat it as the page that was requested.
     */
    private void requestData() {
        postAction(new GetFriendListAction(pageIndex),
                new RequestCallback<SearchUserInfo>() {
                    @Override
                    public void onSuccess(final SearchUserInfo searchUserInfo) {
                        // Later pages are added to a copy, since the adapter may hold mList itself
                        // and appends the page on its own. An empty page past the end adds nothing.
                        if (pageIndex == 1 || mList == null) {
                            mList = searchUserInfo.list;
                        } else if (searchUserInfo.list != null && searchUserInfo.list.size() > 0) {
                            mList = new ArrayList<>(mList);
                            mList.addAll(searchUserInfo.list);
                        }
                        System.out.println("获取好友列表成功！！");
                        // View changes are posted to the main looper, so they run on the UI thread
                        // whichever thread delivers onSuccess. The adapter gets only this page
                        // with the append flag, so on page 2 its rows grow by the page size; 20
                        // rows plus a 10-item page give 30.
                        new Handler(getActivity().getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setList(searchUserInfo.list, true);
                                adapter.notifyDataSetChanged();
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
                        // Runs after every successful page, not only the first.
                        reloadLocalFriendList();
                    }

                    @Override
                    public void onFail(ErrorType errorType) {
                        System.out.println("获取好友列表失败！！" + errorType.getMessage());
                        // Page 1 is never decremented, so the index stays at least 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        mListView.onRefreshComplete();
                        //网络请求失败
                        new Handler(getActivity().getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Already-shown rows are kept; the empty layout appears only when
                                // no rows were loaded.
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
    /**
     * Checks the friend's profile first: if isVote reports an earlier vote, only a message is
     * shown; otherwise postLike sends the like. A failed profile lookup does nothing.
     */
    void canLike(final int uid) {
        postAction(new GetUserInfoAction(uid), new RequestCallback<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo data) {
                if (data.isVote()) {
                    showMessage("你已点赞过");
                } else {
                    postLike(uid);
                }
            }

            @Override
            public void onFail(ErrorType errorType) {
            }
        });
    }
    /**
     * Sends a like for uid, then toasts the server's reply string on success or the error message
     * on failure.
     */
    public void postLike(final int uid) {
        postAction(new PostLikeAction(uid), new RequestCallback<String>() {
            @Override
            public void onSuccess(String str) {
                System.out.println("点赞成功！！");
                Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(ErrorType errorType) {
                System.out.println("点赞失败！！");
                Toast.makeText(getActivity(), errorType.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Caches one row's views and is stored as the row view's tag. It holds the fragment so its
     * buttons can call canLike and start activities.
     */
    static class ViewHolder {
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

        ContactListFragment fragment;

        /**
         * Injection fills the annotated fields from the given row view, so the fields can be used
         * only after this constructor.
         */
        ViewHolder(ContactListFragment f, View view) {
            fragment = f;
            ButterKnife.inject(this, view);
        }

        /**
         * Both click listeners are set anew on every bind, so a reused row acts on the friend it
         * now shows, not the one it was created for.
         */
        void populateView(final UserFriendInfo info) {
            mTvNick.setText(info.getNickName());
            // Rank numbers get the 名 suffix, so a rank of 3 reads "3名".
            mTvYMDX.setText(info.getYmCurRang() + "名");
            mTvYZDD.setText(info.getYzCurRang() + "名");
            ImageLoader.getInstance().displayImage(info.getUserFace(),
                    mRivUserFace,
                    ImageLoaderOptions.USER_FACE.getOptions());
            mBtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.canLike(info.getFriendUid());
                }
            });
            mBtnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the chat screen keyed by the friend's client id and passes the
                    // nickname along.
                    fragment.startActivity(new Intent(fragment.getActivity(), ChatActivity.class).putExtra("userId", info
                            .getClientId()).putExtra("nickName", info.getNickName()));
                }
            });
        }
    }

    /**
     * Keeps its own row list, separate from the data given to the superclass; getCount, getView
     * and getUserFriendUid all read that list.
     */
    private static class ContactListAdapter extends SimpleListAdapter<UserFriendInfo> {


        private LayoutInflater mInflater;
        private List<UserFriendInfo> list;
        ContactListFragment fragment;

        public ContactListAdapter(Context context, List<UserFriendInfo> data,ContactListFragment f) {
            // data goes only to the superclass; list stays null until setList is called.
            super(context, data);
            mInflater = LayoutInflater.from(context);
            fragment = f;
        }

        /**
         * isnet true marks a server page: page 1 replaces the rows, and later non-empty pages are
         * appended, or become the list if there is none yet. Empty later pages change nothing, so
         * after page 1 with 20 rows, a page-2 reply of 0 rows keeps 20. isnet false replaces the
         * rows outright, as filter does.
         */
        public void setList(List<UserFriendInfo> list, boolean isnet) {
            if (isnet) {
                if (fragment.pageIndex == 1) {
                    this.list = list;
                } else {
                    if (list != null && list.size() > 0) {
                        if (this.list == null) {
                            this.list = list;
                        } else {
                            // Appends into whichever list object is held now, changing it in
                            // place.
                            this.list.addAll(list);
                        }
                    }
                }
            } else {
                this.list = list;
            }

        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the row positions.
            return position;
        }
        /**
         * Indexes the adapter's own rows, so the result follows the current filter; callers pass a
         * position that already starts at 0.
         */
        public int getUserFriendUid(int position){
            return list.get(position).getFriendUid();
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused; the holder travels on the view's tag, so
            // later binds skip the view lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.list_item_contact, null);
                holder = new ViewHolder(fragment, convertView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.populateView(list.get(position));
            return convertView;
        }
    }
    /**
     * 重新启动本地好友缓存的线程
     *
     */
    private void reloadLocalFriendList(){
        // 重新启动本地好友缓存的线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the local friend list with argument 0 and hands it to HuanXinUtil on
                    // this background thread; any exception is printed and the thread ends.
                    HuanXinUtil.setContactList(ContactService.getMyFriendListFromLocal(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
