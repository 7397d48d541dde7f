/*
 * Shows one chat conversation with a single friend and sends new messages to that friend. Setup in
 * afterCreate fills the friend's client id, nickname and avatar from local contacts, gets the
 * thread id, attaches a cursor adapter and starts a loader whose results arrive in onUpdate.
 * Sending pushes the text through a PushMessageAction and stores it through a SendMsgInfoAction,
 * and the text field is cleared only when the store call reports back. The adapter picks a left or
 * right bubble per row from the isComing column and offers copy and delete from a long-press
 * popup; delete reruns the loader to refresh the list. onPause marks the conversation read and
 * posts a refresh event.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.PushMessageAction;
import com.oblelix.android.app.affairs.action.SendMsgInfoAction;
import com.oblelix.android.app.affairs.model.MsgInfo;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.util.ContactUtil;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.util.TimeUtil;
import com.oblelix.android.app.affairs.view.widget.JazzyViewPager;
import com.oblelix.android.app.affairs.view.widget.MsgListView;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.loader.BasicCursorLoader;
import com.oblelix.android.hermes.frame.loader.IUpdateListener;
import com.oblelix.android.hermes.frame.loader.util.SelectionUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天界面Fragment
 */
public class MessageFragment extends BaseFragment implements IUpdateListener<Cursor> {
    public static final int NEW_MESSAGE = 1;
    /**
     * Fixed for the class, so every loadData call restarts the same loader slot and the new cursor
     * replaces the old one instead of adding a second loader.
     */
    private static final int LOADER_ID = genLoaderId();
    private static final String MASTERSECRET = "YOUR_MASTER_SECRET";
    private static int MsgPagerNum;
    private JazzyViewPager.TransitionEffect[] mEffects = {
            JazzyViewPager.TransitionEffect.Standard,
            JazzyViewPager.TransitionEffect.Tablet,
            JazzyViewPager.TransitionEffect.CubeIn,
            JazzyViewPager.TransitionEffect.CubeOut,
            JazzyViewPager.TransitionEffect.FlipVertical,
            JazzyViewPager.TransitionEffect.FlipHorizontal,
            JazzyViewPager.TransitionEffect.Stack,
            JazzyViewPager.TransitionEffect.ZoomIn,
            JazzyViewPager.TransitionEffect.ZoomOut,
            JazzyViewPager.TransitionEffect.RotateUp,
            JazzyViewPager.TransitionEffect.RotateDown,
            JazzyViewPager.TransitionEffect.Accordion,
    };
    /**
     * These three fields are package-private rather than private because the injector class in the
     * same package assigns and clears them directly.
     */
    @InjectView(R.id.msg_listView)
    MsgListView mList;
    @InjectView(R.id.msg_et)
    EditText mEtText;
    @InjectView(R.id.send_btn)
    ImageView mBtnSend;
    private MessageAdapter adapter;
    BasicCursorLoader<MsgInfo> loader;
    @Restore
    private int recipients;
    @Restore
    private String clientId;
    private String mUserFace;
    private String friendUserFace;
    @Restore
    private String nickName;
    /**
     * Holds 0 until afterCreate replaces it with the thread for the current user and recipients;
     * each stored message is tagged with it.
     */
    public int threadId = 0;

    /**
     * @param sendUid  好友id
     * @param nikeName 好友昵称
     * @param clientId 好友ClientId
     */
    public static MessageFragment newInstance(int sendUid, String nikeName, String clientId) {
        MessageFragment fragment = new MessageFragment();
        // Keys match the names of the @Restore fields recipients, nickName and clientId.
        Bundle b = new Bundle();
        b.putInt("recipients", sendUid);
        b.putString("nickName", nikeName);
        b.putString("clientId", clientId);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.chat_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Log.d("GetuiSdkDemo", "initializing sdk...");
        // Runs first so clientId, nickName and friendUserFace are filled before the adapter binds
        // rows or a send reads them.
        queryUserInfoAndFriendInfo();
        threadId = ContactUtil.getOrCreateThreadId(UserAgent.INSTANCE.getUid(), recipients);
        // Starts with no cursor; rows appear only once the loader calls onUpdate.
        adapter = new MessageAdapter(getActivity(), null, false);
        mList.setAdapter(adapter);
        // Pulling is turned off in both directions; the whole conversation comes from one loader
        // query.
        mList.setPullLoadEnable(false);
        mList.setPullRefreshEnable(false);
        loadData();
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input sends nothing. Both calls read the field's text before anything
                // clears it, because only sendMessage's callbacks reset it, so the push and the
                // stored record carry the same text.
                if (!TextUtils.isEmpty(mEtText.getText().toString())) {
                    sendGetui(mEtText.getText().toString());
                    sendMessage();
                }
            }
        });

    }

    /**
     * 从本地查寻该好友的信息和自己的信息
     */
    private void queryUserInfoAndFriendInfo() {
        // Uses the first local entry for recipients; a clientId from the arguments is kept when
        // non-empty, while nickname and avatar are taken from that entry whenever one exists. Any
        // exception is printed and swallowed, leaving the fields as they were, so setup continues.
        try {
            List<UserFriendInfo> listFromLocal = ContactService.getMyFriendListFromLocal(recipients);
            if (listFromLocal != null && listFromLocal.size() > 0) {
                if (TextUtils.isEmpty(clientId)) {
                    clientId = listFromLocal.get(0).getClientId();
                }
                friendUserFace = listFromLocal.get(0).getUserFace();
                nickName = listFromLocal.get(0).getNickName();
            }
            /* 从UserAgent中获取自己的信息*/
            mUserFace = UserAgent.INSTANCE.getUserInfo().getUserPicUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送写进数据库的消息
     */
    private void sendMessage() {
        //写入数据库
        postAction(new SendMsgInfoAction(threadId, recipients, nickName, mEtText.getText().toString()), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                System.out.println("写入消息成功");
                // The field is cleared on failure too, so text that failed to store is not kept
                // for another try.
                mEtText.setText("");
            }

            @Override
            public void onFail(ErrorType errorType) {
                System.out.println("写入消息失败");
                mEtText.setText("");
            }
        });
    }

    /**
     * 把要推送的消息发送出去
     */
    public void sendGetui(String textMsg) {
        // Builds the payload from the sender uid, recipient, nickname, current time in
        // milliseconds and the text, then posts it addressed by recipients; clientId is only
        // printed, not sent.
        String getMsg = ContactUtil.getSendMessage(UserAgent.INSTANCE.getUid(), recipients, nickName, System.currentTimeMillis(), textMsg);
        System.out.println("好友clientid：" + clientId);
        //通过服务端推送消息
        postAction(new PushMessageAction(recipients, getMsg), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                System.out.println("用服务端推送成功:");
            }

            @Override
            public void onFail(ErrorType errorType) {
                System.out.println("ErrorType:" + errorType.getMessage());
                // Only a failed push shows a toast; a failed local store is just printed.
                Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载当前聊天的聊天内容
     */
    private void loadData() {
        // The loader and its selection are built once; later calls, such as after a delete, reuse
        // it and just rerun the query.
        if (loader == null) {
            loader = new BasicCursorLoader<>(MsgInfo.class, this);
            // Arguments follow column order: the current user's uid for uid, the friend id for
            // recipients. Ascending creattime puts the oldest message first, which is why onUpdate
            // scrolls to the last row.
            loader.setSelection(SelectionUtil.getSelectionByColumns("uid", "recipients") + " order by creattime asc", new String[]{String.valueOf(UserAgent.INSTANCE.getUid()), String.valueOf(recipients)});

        }
        getLoaderManager().restartLoader(LOADER_ID, null, loader);
    }

    @Override
    public void onUpdate(Cursor data) {
        // Skips results that arrive before afterCreate builds the adapter; changeCursor swaps in
        // the new cursor and closes the previous one.
        if (adapter != null) {
            adapter.changeCursor(data);
            adapter.notifyDataSetChanged();
            // Scrolls to the last row after each reload so newly arrived messages stay in view.
            mList.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public void onPause() {
        //把聊天的所有信息都标记为已读，用于刷新通讯录中的消息计数
        ContactService.makeNewMessageAsReaded(recipients);
        //刷新通讯录的消息计数
        EventBus.postEvent("eContactRefreshMsgCount");
        // Runs on every pause, not only when the chat is closed for good.
        super.onPause();
    }

    /**
     * Binds message rows from the loader's cursor using the columns isComing, datetime, message
     * and _id; isComing equal to 1 marks a message from the friend, any other value one sent by
     * the current user.
     */
    public class MessageAdapter extends CursorAdapter {
        /**
         * Matches bracketed text without spaces, lazily, so "[a][b]" yields two matches, "[a]" and
         * "[b]", rather than one spanning both.
         */
        public final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");
        /**
         * Measured once when the popup is first built and reused to place it above each anchor.
         */
        int popupHeight;
        int popupWidth;
        TextView tvCopy;
        TextView tvDelete;
        /**
         * Built on the first long press and shared by every row afterwards.
         */
        PopupWindow popupWindow = null;
        private Context mContext;
        private LayoutInflater mInflater;

        public MessageAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public int getItemViewType(int position) {
            boolean isComMsg;
            // Type 0 is an incoming row and type 1 an outgoing one; with getViewTypeCount
            // returning 2, the list recycles a view only into a row of the same type, which
            // bindView relies on because it never swaps the left or right layout.
            Cursor item = (Cursor) getItem(position);
            isComMsg = item.getInt(item.getColumnIndex("isComing")) == 1;
            return isComMsg ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            // The bubble side is fixed here at inflation: incoming rows get the left layout,
            // others the right, and the holder caches the avatar, time and text views for
            // bindView.
            boolean isComMsg;
            isComMsg = cursor.getInt(cursor.getColumnIndex("isComing")) == 1;
            ViewHolder holder = new ViewHolder();
            View inflate;
            if (isComMsg) {
                inflate = mInflater.inflate(R.layout.chat_item_left, null);
            } else {
                inflate = mInflater.inflate(R.layout.chat_item_right, null);
            }
            holder.head = (ImageView) inflate.findViewById(R.id.icon);
            holder.time = (TextView) inflate.findViewById(R.id.datetime);
            holder.msg = (TextView) inflate.findViewById(R.id.textView2);
            inflate.setTag(holder);
            return inflate;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            boolean isComMsg;
            final ViewHolder holder = (ViewHolder) view.getTag();

            // datetime is read as a long and formatted by TimeUtil; the time is shown on every
            // row.
            long datetime = cursor.getLong(cursor.getColumnIndex("datetime"));
            holder.time.setText(TimeUtil.getChatTime(datetime));
            holder.time.setVisibility(View.VISIBLE);
            final String message = cursor.getString(cursor.getColumnIndex("message"));
            holder.msg.setText(message);
            // Text and row id are captured as finals, so the long-press listener, rebound on every
            // bind, acts on the row now shown rather than the one the recycled view held before.
            final int id = cursor.getInt(cursor.getColumnIndex("_id"));
            holder.msg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showPoupWindow(holder.msg, message, id);
                    // Returns false, so the long press is not marked as consumed.
                    return false;
                }
            });

            isComMsg = cursor.getInt(cursor.getColumnIndex("isComing")) == 1;
            // The friend's avatar for incoming rows and the user's own otherwise; either may be
            // null if the lookup in queryUserInfoAndFriendInfo failed.
            String userface = isComMsg ? friendUserFace : mUserFace;
            ImageLoader.getInstance().displayImage(userface, holder.head, ImageLoaderOptions.USER_FACE.getOptions());
        }

        class ViewHolder2 {
            ImageView head;
            TextView time;
            ImageView imageView;
            TextView msg;
        }


        public void showPoupWindow(View anchorView, final String msg, final int id) {
            // The first call inflates and measures the content with unspecified specs, since its
            // size is needed to place it before it has ever been shown. The background drawable
            // together with setOutsideTouchable lets a touch outside the popup dismiss it.
            if (popupWindow == null) {
                View contentView = mInflater.inflate(R.layout.layout_popup_copy, null);
                tvCopy = (TextView) contentView.findViewById(R.id.tv_copy);
                tvDelete = (TextView) contentView.findViewById(R.id.tv_delete);
                TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                popupWidth = contentView.getMeasuredWidth();
                popupHeight = contentView.getMeasuredHeight();
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
            }
            // Copy and delete listeners are replaced on every call because they capture this row's
            // text and id; cancel needs no row data, so it is set only once.
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copy(msg, mContext);
                    popupWindow.dismiss();
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    ContactService.clearChatById(id);
                    // Deleting by id and then calling loadData reruns the same query, and onUpdate
                    // swaps in a cursor without that row.
                    loadData();
                }

            });
            // Example: an anchor at screen x 100 and 200 wide with a popup 120 wide and 80 tall
            // gives x = 100 + 100 - 60 = 140; an anchor top at y 500 gives y = 420.
            int[] locations = new int[2];
            anchorView.getLocationOnScreen(locations);
            // 弹窗显示在锚点视图上方并水平居中
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, locations[0] + anchorView.getWidth() / 2 - popupWidth / 2, locations[1] - popupHeight);

        }

        public void copy(String content, Context context) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Surrounding whitespace is trimmed before the text goes to the clipboard.
            cmb.setText(content.trim());
        }

        private CharSequence convertNormalStringToSpannableString(String hackTxt) {
            String hack = hackTxt;
            // A message that is one bracketed token such as "[smile]" gets a trailing space
            // appended.
            if (hack.startsWith("[") && hack.endsWith("]")) {
                hack = hack + " ";
            }

            SpannableString value = SpannableString.valueOf(hack);
            Matcher localMatcher = EMOTION_URL.matcher(value);
            while (localMatcher.find()) {
                localMatcher.group(0);
                localMatcher.start();
                localMatcher.end();
            }
            return value;
        }

        class ViewHolder {
            ImageView head;
            TextView time;
            ImageView imageView;
            TextView msg;
        }
    }
}
