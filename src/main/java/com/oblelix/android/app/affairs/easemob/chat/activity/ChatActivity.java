/*
 * The screen reads the peer id from the intent, rejects an empty or own id, fills the header from
 * the intent nickname or the friend record, binds a MessageAdapter and registers two
 * ordered-broadcast receivers before the first refresh. refresh is the one path that reloads the
 * whole conversation into the adapter, and a successful send and an incoming message both go
 * through it. The static activityInstance is set only after the checks pass and is cleared in
 * onDestroy only by the same instance. onPause uses it to decide whether to reset the unread
 * count.
 */
package com.oblelix.android.app.affairs.easemob.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.AffairsApp;
import com.oblelix.android.app.affairs.domain.ExamEvent;
import com.oblelix.android.app.affairs.easemob.chat.utils.CommonUtils;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.biz.HuanXinUtil;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.util.TimeUtil;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.app.affairs.view.widget.MsgListView;
import com.oblelix.android.commons.bus.EventBus;
import com.valrofen.ssydt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面：显示与 "userId"（好友的环信用户名，即 ClientId）的会话消息，发送文字消息。
 * 打开期间接收该好友的新消息和已读回执；离开时把会话标为已读并刷新未读数。
 */
public class ChatActivity extends BaseActivity {

	/** 界面存活期间为当前实例，MainActivity 据此不拦截正在聊天的好友的消息。 */
	public static ChatActivity activityInstance;

	/**
	 * Assigned directly by ChatActivity$$ViewInjector, which is why these fields are
	 * package-private.
	 */
	@InjectView(R.id.csh_chat_header)
	CustomSimpleHeader mCshHeader;
	@InjectView(R.id.msg_listView)
	MsgListView mList;
	@InjectView(R.id.msg_et)
	EditText mEtText;
	@InjectView(R.id.send_btn)
	ImageView mBtnSend;

	/**
	 * The peer's chat user name; once afterCreate passes its checks it is non-empty and not the
	 * current user.
	 */
	private String toChatUsername;
	/**
	 * Friend avatar URL, null when no friend record is found; used for incoming rows.
	 */
	private String mFriendFace;
	private MessageAdapter adapter;
	/**
	 * Both receivers stay null when afterCreate finishes early, which onDestroy checks before
	 * unregistering.
	 */
	private BroadcastReceiver msgReceiver;
	private BroadcastReceiver ackReceiver;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		toChatUsername = getIntent().getStringExtra("userId");
		// An early finish returns before activityInstance and the receivers are set, so onPause
		// and onDestroy skip their work for this instance.
		if (TextUtils.isEmpty(toChatUsername)) {
			Toast.makeText(this, R.string.chat_no_user, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (isSelf(toChatUsername)) {
			Toast.makeText(this, R.string.chat_self, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		activityInstance = this;

		// The intent nickname wins, then the friend record's nickname, then the raw user name; an
		// empty extra with no friend record shows the user name itself.
		String nickName = getIntent().getStringExtra("nickName");
		UserFriendInfo friend = HuanXinUtil.getUseFriendInfo(toChatUsername);
		if (null != friend) {
			mFriendFace = friend.getUserFace();
			if (TextUtils.isEmpty(nickName)) {
				nickName = friend.getNickName();
			}
		}
		mCshHeader.setCenterText(TextUtils.isEmpty(nickName) ? toChatUsername : nickName);
		mCshHeader.bindBackAction(this);

		adapter = new MessageAdapter();
		mList.setAdapter(adapter);
		// Both pull gestures are off, because refresh always loads the full conversation.
		mList.setPullLoadEnable(false);
		mList.setPullRefreshEnable(false);
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input that is only whitespace trims to empty, and nothing is sent.
				String text = mEtText.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					sendText(text);
				}
			}
		});
		// Registering before the first refresh leaves no gap in which a new message would be
		// neither loaded nor received.
		registerReceivers();
		refresh();
	}

	private boolean isSelf(String username) {
		UserInfo me = UserAgent.INSTANCE.getUserInfo();
		// Matching either the app's stored user name or the logged-in user's ClientId counts as
		// self; the second check is skipped when no user info is loaded.
		return username.equals(AffairsApp.getInstance().getUserName())
				|| (null != me && username.equals(me.getClientId()));
	}

	/**
	 * 发送时清空输入框；失败时提示并把文字放回输入框。
	 */
	private void sendText(final String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		message.setReceipt(toChatUsername);
		// The box is cleared before sending, so the text comes back only through onError.
		mEtText.setText("");
		// The callbacks may run off the main thread, so each result is posted with runOnUiThread
		// before any view is touched.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMessage(getString(R.string.chat_send_fail));
						mEtText.setText(text);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 新消息：来自当前好友的单聊消息由本界面处理（回执已读、刷新列表），其他的交给后面的接收者。
	 * 已读回执：标记本界面里自己发出的消息。
	 */
	private void registerReceivers() {
		msgReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String from = intent.getStringExtra("from");
				String msgId = intent.getStringExtra("msgid");
				EMMessage message = EMChatManager.getInstance().getMessage(msgId);
				// Messages for other peers, group chats and unknown ids are left alone and not
				// aborted, so lower-priority receivers still get them.
				if (null == message || message.getChatType() != EMMessage.ChatType.Chat
						|| !toChatUsername.equals(from)) {
					return;
				}
				// Aborting keeps receivers of lower priority from also handling a message already
				// shown here.
				abortBroadcast();
				// A read receipt is sent for every message from the peer that arrives while the
				// chat is open.
				EMChatManager.getInstance().ackMessageRead(from, msgId);
				refresh();
			}
		};
		IntentFilter msgFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 5 lets this receiver run before lower-priority receivers of the same action.
		msgFilter.setPriority(5);
		registerReceiver(msgReceiver, msgFilter);

		ackReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!toChatUsername.equals(intent.getStringExtra("from"))) {
					return;
				}
				abortBroadcast();
				// Only messages found in the current conversation are marked; the list is not
				// refreshed here, so the change shows at the next refresh.
				EMMessage message = EMChatManager.getInstance().getConversation(toChatUsername)
						.getMessage(intent.getStringExtra("msgid"));
				if (null != message) {
					message.isAcked = true;
				}
			}
		};
		IntentFilter ackFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackFilter.setPriority(5);
		registerReceiver(ackReceiver, ackFilter);
	}

	/**
	 * 重新读取会话消息并滚到底部。
	 */
	private void refresh() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// A null conversation empties the list.
		adapter.setMessages(null == conversation ? null : conversation.getAllMessages());
		// Scrolls to the last row, so 12 messages select position 11; an empty list is left where
		// it is.
		if (adapter.getCount() > 0) {
			mList.setSelection(adapter.getCount() - 1);
		}
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onPause() {
		// Only the live instance that passed the checks resets the unread count and posts
		// EVENT_CONTACT_REFRESH_MSG_COUNT, so listeners of that event can update their counts.
		if (null != toChatUsername && activityInstance == this) {
			EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
			if (null != conversation) {
				conversation.resetUnreadMsgCount();
			}
			EventBus.postEvent(ExamEvent.EVENT_CONTACT_REFRESH_MSG_COUNT);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cleared only while it still points here, so destroying an older instance does not clear
		// a newer ChatActivity that set itself later.
		if (activityInstance == this) {
			activityInstance = null;
		}
		// msgReceiver and ackReceiver are always set together, so checking one covers both.
		if (null != msgReceiver) {
			unregisterReceiver(msgReceiver);
			unregisterReceiver(ackReceiver);
		}
		super.onDestroy();
	}

	/**
	 * 收到的消息用 chat_item_left，自己发的用 chat_item_right。
	 */
	private class MessageAdapter extends BaseAdapter {
		/**
		 * A copy of the conversation's messages, replaced in full on each setMessages call.
		 */
		private final List<EMMessage> messages = new ArrayList<EMMessage>();
		private final LayoutInflater mInflater = LayoutInflater.from(ChatActivity.this);

		void setMessages(List<EMMessage> data) {
			messages.clear();
			if (null != data) {
				messages.addAll(data);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A message counts as incoming when its sender is the peer; every other message is drawn
		 * as sent.
		 */
		private boolean isComing(EMMessage message) {
			return toChatUsername.equals(message.getFrom());
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is incoming and 1 is outgoing, and getViewTypeCount returns 2, so a recycled
			// view is never reused for the other layout.
			return isComing(getItem(position)) ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean coming = isComing(message);
			// A recycled view already has the right layout because getItemViewType keeps the two
			// kinds apart.
			if (null == convertView) {
				convertView = mInflater.inflate(coming ? R.layout.chat_item_left : R.layout.chat_item_right, parent, false);
			}
			ImageView head = (ImageView) convertView.findViewById(R.id.icon);
			TextView time = (TextView) convertView.findViewById(R.id.datetime);
			// The child views are looked up on every bind, with no holder cache.
			TextView msg = (TextView) convertView.findViewById(R.id.textView2);

			time.setText(TimeUtil.getChatTime(message.getMsgTime()));
			msg.setText(CommonUtils.getMessageDigest(message, ChatActivity.this));
			UserInfo me = UserAgent.INSTANCE.getUserInfo();
			// Incoming rows use the friend's avatar and outgoing rows the logged-in user's
			// picture; either is null when unknown.
			String face = coming ? mFriendFace : (null == me ? null : me.getUserPicUrl());
			ImageLoader.getInstance().displayImage(face, head, ImageLoaderOptions.USER_FACE.getOptions());
			return convertView;
		}
	}
}
