/*
 * Shows the chat conversations that have messages, newest first, with a search box that filters by
 * last-message text and a long press that deletes a conversation. requestData refills the shared
 * conversationList from the chat manager, then asks HuanXinUtil for friend info. If that call
 * returns true, the adapter gets the full or filtered list at once; its loadFinish callback sets
 * the full list. Each row is drawn by ViewHolder, which reads the fragment's search text to decide
 * whether to show the unread badge. A tap opens the chat screen for that conversation's user name.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.easemob.chat.activity.ChatActivity;
import com.oblelix.android.app.affairs.model.MsgInfo;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.service.biz.HuanXinUtil;
import com.oblelix.android.app.affairs.view.activity.PersonalActivity;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.widget.CommonSearchEditText;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.adapter.SimpleListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class MessagetListFragment extends BaseFragment {

	@InjectView(android.R.id.list)
	ListView mListView;
	@InjectView(R.id.et_search)
	CommonSearchEditText mEtText;
	@InjectView(R.id.ll_empty)
	LinearLayout mLlEmpty;

	/**
	 * Built in afterCreate. Click positions index the adapter's own list, which during a search is
	 * the filtered copy and not conversationList.
	 */
	private ContactListAdapter adapter;
	
	/**
	 * Refilled in place by each requestData. After an unfiltered load the adapter holds this same
	 * instance, so clear() also empties the adapter's rows until addAll refills them.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private int pageIndex = 1;

	/**
	 * Attaches an empty Bundle, so getArguments() is non-null with no keys.
	 */
	public static MessagetListFragment newInstance() {
		MessagetListFragment messagetListFragment = new MessagetListFragment();
		Bundle bundle = new Bundle();
		messagetListFragment.setArguments(bundle);
		return messagetListFragment;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_list;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {

		// Each edit reruns the full load with the box's text as keyword; an empty box gives the
		// unfiltered list.
		mEtText.addTextChangedListener(new CommonSearchEditText.OnTextChangedListener() {

			@Override
			public void afterTextChanged(Editable s) {
				requestData(s.toString());
			}
		});
		// Null data: rows come only from setList, and getCount is 0 until the first setList.
		adapter = new ContactListAdapter(getActivity(), null,this);

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Passes the conversation's user name as the "userId" extra.
				startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", adapter.conversationList.get(position).getUserName()));
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				EMConversation em = adapter.conversationList.get(position);
				final String recipients = em.getUserName();
				// No dialog appears when the friend info lookup returns null, but returning true
				// still consumes the long press. An empty or null nick falls back to the user
				// name.
				UserFriendInfo info = HuanXinUtil.getUseFriendInfo(recipients);
				if(info!=null) {
					String nickName = info.getNickName();
					if(nickName == null || nickName.length() <= 0) {
						nickName = recipients;
					}
					showDeleteDialog(recipients,nickName);
				}
				return true;
			}
		});
	}
	
	/**
	 * The confirm button dismisses the dialog and then deletes. Cancel has no listener, so it only
	 * closes the dialog.
	 */
	private void showDeleteDialog(final String recipients, final String nickName) {
		new AlertDialog.Builder(getActivity())
				.setTitle("删除")
				.setMessage("确定删除与" + nickName + "的聊天记录？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						deleteByRecipients(recipients);
					}
				}).setNegativeButton("取消", null).show();
	}
	
	/**
	 * Deletes the conversation for that user name with false as the second argument, then reloads
	 * with an empty keyword. This shows the full list even though the search box keeps its text. A
	 * thrown exception is printed, and the list stays as it was.
	 */
	private void deleteByRecipients(final String recipients) {
		try {
			EMChatManager.getInstance().deleteConversation(recipients,false);
			requestData("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {

		// Reloads on every resume with an empty keyword, whatever the search box holds, before
		// calling super.
		requestData("");
		super.onResume();
	}

	/**
	 * Marked to receive the eContactRefreshMsgCount event; it reloads the full list.
	 */
	@ReceiveEvents(name="eContactRefreshMsgCount")
	private void requestData() {
		requestData("");
	}
	/**
	 * The boolean from getUserFriendInfos picks the path. If true, the list is filtered or shown
	 * now. If false, the adapter is not set here and loadFinish shows the full list. The empty
	 * view is updated in both cases.
	 */
	private void requestData(final String  keyword)  {
		this.conversationList.clear();
		this.conversationList.addAll(loadConversationsWithRecentChat());
		// loadFinish ignores keyword and sets the unfiltered conversationList.
		boolean isHasUserInfo = HuanXinUtil.getUserFriendInfos(new HuanXinUtil.UserFriendInfoLoad() {
			@Override
			public void loadFinish() {
				adapter.setList(conversationList);
				adapter.notifyDataSetChanged();
				if(adapter.getCount()==0) {
					mLlEmpty.setVisibility(View.VISIBLE);
				} else {
					mLlEmpty.setVisibility(View.GONE);
				}
			}
		});
		if(isHasUserInfo) {
			// Keeps only conversations whose last message is text containing keyword,
			// case-sensitive through String.contains. For example, "abc" matches "xabcx" but not
			// "ABC". Conversations whose last message is not text are skipped and never match.
			if(keyword.length()>0) {
				List<EMConversation> searchlist = new ArrayList<EMConversation>();
				for(int i=0;i<conversationList.size();i++) {
					EMConversation em = conversationList.get(i);
					// Relies on loadConversationsWithRecentChat having kept only conversations
					// with messages, so each one has a last message.
					EMMessage lastMessage = em.getLastMessage();
					if (!(lastMessage.getBody() instanceof TextMessageBody)) {
						continue;
					}
					TextMessageBody txtBody = (TextMessageBody) lastMessage.getBody();
					if(txtBody.getMessage().contains(keyword)) {
						searchlist.add(em);
					}
				}
				adapter.setList(searchlist);
			} else {
				adapter.setList(conversationList);
			}
			adapter.notifyDataSetChanged();
		}
		// Checked after both branches, so the empty view follows whatever the adapter holds now,
		// including an earlier list when setList was skipped.
		if(adapter.getCount()==0) {
			mLlEmpty.setVisibility(View.VISIBLE);
		} else {
			mLlEmpty.setVisibility(View.GONE);
		}

	}

	/**
	 * Builds a new list on each call, so sorting it leaves the manager's table order untouched.
	 * Dropping empty conversations lets the sort and the search read a last message from every
	 * entry.
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// 过滤掉messages size为0的conversation
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() != 0) {
				list.add(conversation);
			}
		}
		// 排序
		sortConversationByLastChatTime(list);
		return list;
	}

	private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
		// Sorts by last-message time, descending: a later con2 returns 1, which puts con1 after
		// it. For example, times 100 and 200 sort as [200, 100]. Equal times return 0, and
		// Collections.sort is stable, so those keep their iteration order.
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}


	/**
	 * One row's views, bound in the constructor, plus the fragment, which is used to start
	 * activities and to read the search text.
	 */
	static class ViewHolder {

		@InjectView(R.id.ic_photo)
		RoundedImageView mRivUserFace;
		@InjectView(R.id.tv_nick)
		TextView mTvNick;
		@InjectView(R.id.tv_message)
		TextView mTvMessage;
		@InjectView(R.id.tv_datetime)
		TextView mTvDateTime;
		@InjectView(R.id.tv_msg_count)
		TextView mTvMsgCount;
		
		MessagetListFragment fragment;
		


		ViewHolder(MessagetListFragment f, View view) {
			fragment = f;
			ButterKnife.inject(this, view);
		}

		/**
		 * Without friend info, the nick falls back to the user name, no avatar image is loaded,
		 * and the click listener is cleared so a recycled holder does not keep the previous row's
		 * listener.
		 */
		void populateView(EMConversation info,Context context) {
			final UserFriendInfo userFriendInfo = HuanXinUtil.getUseFriendInfo(info.getUserName());
			String nickName = info.getUserName();
			if(userFriendInfo != null) {
				ImageLoader.getInstance().displayImage(userFriendInfo.getUserFace(), mRivUserFace,
						ImageLoaderOptions.USER_FACE.getOptions());
				// Taken as is, even if empty; only the long-press dialog falls back to the user
				// name.
				nickName = userFriendInfo.getNickName();
				mRivUserFace.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(fragment.getActivity(), PersonalActivity.class);
						Bundle data = new Bundle();
						data.putInt("uid", userFriendInfo.getFriendUid());//传发布者uid过去（就是你要看他的信息时那个人的uid）
						intent.putExtras(data);
						fragment.getActivity().startActivity(intent);
					}
				});
				
			} else {
				mRivUserFace.setOnClickListener(null);
			}
			mTvNick.setText(nickName);
			String msgStr = "";
			// A non-text last message makes the cast throw; the row then shows an empty preview
			// beside that message's date.
			try {
				if (info.getMsgCount() != 0) {
					// show the content of latest message
					EMMessage lastMessage = info.getLastMessage();
					mTvDateTime.setText(DateUtils.getTimestampString(new Date(
							lastMessage.getMsgTime())));
					TextMessageBody txtBody = (TextMessageBody) lastMessage.getBody();
					msgStr = txtBody.getMessage();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			mTvMessage.setText(msgStr);
			System.out.println("消息个数：" + info.getMsgCount());
			// The badge shows only while the search box is empty, so it is hidden during a search.
			// For example, 3 unread with an empty box shows "3".
			if (info.getUnreadMsgCount() != 0 && TextUtils.isEmpty(fragment.mEtText.getText().toString())) {
				mTvMsgCount.setText("" + info.getUnreadMsgCount());
				mTvMsgCount.setVisibility(View.VISIBLE);
			} else {
				mTvMsgCount.setVisibility(View.GONE);
			}
			
			
			
		}
	}

	/**
	 * Typed on MsgInfo but keeps its own EMConversation list. getCount, getItemId and getView all
	 * read that list; getItem is not overridden here.
	 */
	private static class ContactListAdapter extends SimpleListAdapter<MsgInfo> {

		private LayoutInflater mInflater;
		private List<EMConversation> conversationList;
		private Context mContext;
		MessagetListFragment fragment;

		public ContactListAdapter(Context context, List<MsgInfo> data,MessagetListFragment f) {
			super(context, data);
			mInflater = LayoutInflater.from(context);
			 fragment = f;
			 mContext = context;
		}
		
		/**
		 * Stores the reference without copying, so later changes to the passed list appear on the
		 * next redraw.
		 */
		public void setList(List<EMConversation> list) {
			this.conversationList = list;
		}
		
		@Override
		public int getCount() {
			
			// A null list, before the first setList, counts as empty.
			return conversationList == null ? 0 : conversationList.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Only a fresh row is inflated and given a new holder; a recycled row reuses the
			// holder stored in its tag.
			if (view == null) {
				view = mInflater.inflate(R.layout.list_item_message, null);
				holder = new ViewHolder(fragment,view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			holder.populateView(conversationList.get(position),mContext);

			return view;
		}
	}

}
