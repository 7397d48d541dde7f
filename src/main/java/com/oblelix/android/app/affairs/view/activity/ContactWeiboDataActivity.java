/*
 * Shows the signed-in user's Weibo friends in a list and lets each row invite that friend by
 * opening the Weibo share screen with a fixed text. afterCreate hides the search box, installs an
 * empty SearchListAdapter, then asks the Weibo friendships API for friends. The response is stored
 * in json, and setData parses it into UserFriendInfo items for the adapter and toggles the empty
 * view. Each row's ViewHolder keeps the activity so its button can call sendSingleMessage, which
 * needs the share API that is created and registered at the end of afterCreate. Without an access
 * token the activity finishes.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.oblelix.android.app.affairs.AffairsApp;
import com.oblelix.android.app.affairs.action.AddFriendAction;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.adapter.SimpleListAdapter;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加好友页面
 */
public class ContactWeiboDataActivity extends BaseActivity{
    @InjectView(R.id.et_search)
    EditText mEtText;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @InjectView(android.R.id.list)
    ListView mListView;
    @InjectView(R.id.csh_header)
    CustomSimpleHeader mCshHeader;


    /**
     * Created once in afterCreate with no data; setData swaps in each newly parsed list.
     */
    private SearchListAdapter adapter;
    private int pageIndex = 1; //默认是第一页
    private IWeiboShareAPI mWeiboShareAPI = null;
    private int mShareType = 1;
    @Restore
    String json;

    private final String shareContent = "#时事一点通#是国内最大的时事政治考试平台，我在这里等你一起来一场智商与智商的对决。你愿意来和我一起玩吗？http://www.quiz-app.example";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshHeader.setCenterText("微博好友");
        mCshHeader.bindBackAction(this);
        // The search field and its cancel button are hidden because this screen only lists friends
        // and offers no search.
        mEtText.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.GONE);
        // Starts with null data, so getCount returns 0 and the list stays empty while the friends
        // request runs.
        adapter = new SearchListAdapter(this,null);
        mListView.setAdapter(adapter);
        if(null!=AffairsApp.mAccessToken){
            new UsersAPI(this,"YOUR_WEIBO_APP_KEY",AffairsApp.mAccessToken);
            FriendshipsAPI fs = new FriendshipsAPI(this, "YOUR_WEIBO_APP_KEY", AffairsApp.mAccessToken);
            // Asks for up to 50 friends of the token's own uid, starting from cursor 0. The uid
            // string must parse as a long, or parseLong throws before any request is sent.
            fs.friends(Long.parseLong(AffairsApp.mAccessToken.getUid()), 50, 0, true, new RequestListener() {
                @Override
                public void onComplete(String response) {
                    // The raw JSON is stored in json before setData is called, because setData
                    // reads that field rather than taking a parameter.
                    Toast.makeText(ContactWeiboDataActivity.this, "获取好友成功", Toast.LENGTH_SHORT).show();
                    json = response;
                    setData();
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    System.out.println("微博授权获取好友失败" + e.getMessage());
                    Toast.makeText(ContactWeiboDataActivity.this, "微博获取好友失败", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            // finish() does not return, so the share API below is still created on this path.
            finish();
        }
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // Registration has to happen before sendSingleMessage sends any request through this API.
        mWeiboShareAPI.registerApp();
    }

    /**
     * Rebuilds the whole list from json on each call, reading id, screen_name and avatar_hd from
     * every entry of the users array. A JSONException stops parsing but keeps the entries read so
     * far. For example, with three users where the third lacks avatar_hd, two rows are shown.
     * Malformed JSON or a missing users key gives an empty list and shows mLlEmpty.
     */
    public void setData(){
        List<UserFriendInfo> mList = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).getJSONArray("users");
            for(int i = 0 ; i<array.length() ; i++){
                JSONObject item = array.getJSONObject(i);
                UserFriendInfo userInfo = new UserFriendInfo();
                userInfo.setWeiboUid(item.getString("id"));
                userInfo.setNickName(item.getString("screen_name"));
                userInfo.setUserFace(item.getString("avatar_hd"));
                mList.add(userInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // setList must come before notifyDataSetChanged so the redraw reads the new list. The
        // empty check uses the adapter's count after the swap.
        adapter.setList(mList);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0)
            mLlEmpty.setVisibility(View.VISIBLE);
        else
            mLlEmpty.setVisibility(View.GONE);
    }

    /**
     * 请求添加好友
     */
    public void requestAdd(int uid){
        // Only logs the outcome; the list and the rest of the UI are left unchanged either way.
        postAction(new AddFriendAction(uid), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                System.out.println("添加好友成功！");
            }

            @Override
            public void onFail(ErrorType errorType) {
                System.out.println("添加好友失败！"+errorType.getMessage());
            }
        });
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    public void sendSingleMessage(boolean hasText, boolean hasImage,
                                  boolean hasWebpage) {

        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        // With hasText false, the message goes out without a media object.
        if (hasText) {
            weiboMessage.mediaObject = getTextObj();
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
            mWeiboShareAPI.sendRequest(this, request);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = shareContent;
        return textObject;
    }

    /**
     * Holds one row's views, bound by ButterKnife.inject in the constructor, plus the activity
     * that the invite button and send call back into.
     */
    static class ViewHolder {
        @InjectView(R.id.ic_photo)
        RoundedImageView mRivUserFace;
        @InjectView(R.id.tv_nick)
        TextView mTvNick;
        @InjectView(R.id.btn_add)
        Button mBtnAdd;
        ContactWeiboDataActivity activity;
        ViewHolder(ContactWeiboDataActivity activity, View view) {
            this.activity = activity;
            ButterKnife.inject(this, view);
        }

        /**
         * Every field and the click listener are set on each call because getView reuses holders
         * for recycled rows. Without this, values from an earlier friend would remain.
         */
        void populateView(final UserFriendInfo info) {
            mTvNick.setText(info.getNickName());
            // The avatar URL is loaded asynchronously by the shared ImageLoader, using the
            // USER_FACE display options.
            ImageLoader.getInstance().displayImage(info.getUserFace(), mRivUserFace, ImageLoaderOptions.USER_FACE.getOptions());
            mBtnAdd.setText("邀请");
            mBtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The invite sends the same fixed share text for every row, whatever info
                    // holds.
                    activity.sendSingleMessage(true, false, false);
                }
            });

        }
        /**
         * Opens the platform's SMS composer addressed to number, with message prefilled, through
         * an ACTION_VIEW intent on an smsto: URI. The intent is started through the stored
         * activity because the holder has no context of its own.
         */
        private void send(String number, String message) {
            Uri uri = Uri.parse("smsto:" + number);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.putExtra("sms_body", message);
            activity.startActivity(sendIntent);
        }

    }

    /**
     * Keeps its own list, separate from the data passed to the base class, and answers getCount
     * and getView from it; a null list counts as zero rows.
     */
    private static class SearchListAdapter extends SimpleListAdapter<UserFriendInfo> {
        private LayoutInflater mInflater;
        private List<UserFriendInfo> list;
        ContactWeiboDataActivity activity;
        public SearchListAdapter(Context context, List<UserFriendInfo> data) {
            super(context, data);
            mInflater = LayoutInflater.from(context);
            // The cast requires the context to be a ContactWeiboDataActivity, since each
            // ViewHolder calls back into it; any other Context throws ClassCastException here.
            activity = (ContactWeiboDataActivity)context;
        }
        public void setList(List<UserFriendInfo> list){
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids stay stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is inflated and bound only for a new row; recycled rows reuse the holder
            // stored in the view tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_bind, null);
                holder = new ViewHolder(activity, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.populateView(list.get(position));
            return convertView;
        }
    }

}
