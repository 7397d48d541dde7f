package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.action.ReceivedMsgInfoAction;
import com.oblelix.android.app.affairs.easemob.chat.activity.ChatActivity;
import com.oblelix.android.app.affairs.view.activity.ContactAddFriendActivity;
import com.oblelix.android.app.affairs.view.activity.ContactBindActivity;
import com.oblelix.android.app.affairs.view.activity.ContactMainActivity;
import com.oblelix.android.app.affairs.view.activity.ContactPhoneDataActivity;
import com.oblelix.android.app.affairs.view.activity.ContactSearchActivity;
import com.oblelix.android.app.affairs.view.activity.ContactWeiboDataActivity;
import com.oblelix.android.app.affairs.view.activity.LoginActivity;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.MessageActivity;
import com.oblelix.android.app.affairs.view.activity.PersonalActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.activity.SettingActivity;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.valrofen.ssydt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Contacts, friends and chat, run from the launcher through the app's screens against the server
 * and the Easemob, Weibo and QQ stand-ins.
 */
public class ContactJobsTest extends AppTestBase {

	/** Logs in from the launcher, opens the personal centre from the rush home and waits for the chat login. */
	private static MainActivity openMain(String account, String clientId) {
		return openMain(loginFromStart(account), clientId);
	}

	/**
	 * Separate from the launcher overload so a test that logs in again through LoginActivity,
	 * after logging out, reaches the same screens.
	 */
	private static MainActivity openMain(RushActivity rush, final String clientId) {
		((ViewGroup) rush.findViewById(R.id.csh_main_header)).getChildAt(1).performClick();
		Intent toMain = waitForNextActivity(rush);
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		MainActivity main = start(MainActivity.class, toMain);
		// Waits until the chat client reports this account as its current user. Without this wait,
		// after switching accounts, messages would be sent or counted under the previous user.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return clientId.equals(EMChatManager.getInstance().getCurrentUser());
			}
		});
		settle();
		return main;
	}

	private static ActivityController<ContactMainActivity> openHub(MainActivity main) {
		main.findViewById(R.id.iv_message).performClick();
		// Built through a controller rather than start() so tests can stop the hub under a chat
		// screen and restart it afterwards.
		ActivityController<ContactMainActivity> hub = Robolectric.buildActivity(ContactMainActivity.class,
				next(main, ContactMainActivity.class)).setup();
		settle();
		return hub;
	}

	/** Leaves the screen for good (Back), then shows the one below again. */
	private static void close(ActivityController<?> top, ActivityController<?> below) {
		// The hub's restart and resume path is what later assertions rely on to show new
		// conversations and cleared unread counts.
		top.pause().stop().destroy();
		below.restart().resume();
		settle();
	}

	private static Intent next(android.app.Activity from, Class<?> cls) {
		// Checking the target class here makes a wrong navigation fail at the click that caused
		// it.
		Intent intent = waitForNextActivity(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static TextView badge(ContactMainActivity hub) {
		// The unread badge sits beside the bottom menu in the menu's parent, not inside the menu.
		return (TextView) ((View) hub.findViewById(R.id.rg_bottom_menu).getParent()).findViewById(R.id.tv_msg_count);
	}

	private static ListView msgList(ContactMainActivity hub) {
		// Looked up inside fl_msg_list because the contact tab also has a list with
		// android.R.id.list.
		return (ListView) hub.findViewById(R.id.fl_msg_list).findViewById(android.R.id.list);
	}

	private static PullToRefreshListView friendList(ContactMainActivity hub) {
		return (PullToRefreshListView) hub.findViewById(R.id.fl_contact_list).findViewById(android.R.id.list);
	}

	/** The row views of a list, built by its adapter (without header views). */
	private static List<View> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build every row anew, so rows reflect the
			// adapter's data rather than what is scrolled into view. An empty adapter gives an
			// empty list.
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(list)) {
			texts.add(text(row, id));
		}
		return texts;
	}

	/** Opens the friend list tab and waits for the server's friends. */
	private static PullToRefreshListView showFriends(final ContactMainActivity hub) {
		hub.findViewById(R.id.rbtn_contact).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The fragment's list is null until its view exists, and it is hidden until the
				// tab has loaded.
				return friendList(hub) != null && friendList(hub).getVisibility() == View.VISIBLE;
			}
		});
		return friendList(hub);
	}

	/** From the friend list, the chat button of the friend with this nickname. */
	private static ActivityController<ChatActivity> chatFromFriendList(ActivityController<ContactMainActivity> hub, String nick) {
		for (View row : rows(showFriends(hub.get()).getRefreshableView())) {
			if (nick.equals(text(row, R.id.tv_nick))) {
				row.findViewById(R.id.btn_chat).performClick();
				Intent intent = next(hub.get(), ChatActivity.class);
				// Stopping the hub before the chat starts mirrors a screen covering it, so that
				// close() can restart it in a valid lifecycle order.
				hub.pause().stop();
				ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
				settle();
				return chat;
			}
		}
		// Thrown when no row carries the nickname, for example when the server's friend list did
		// not load.
		throw new AssertionError("no friend " + nick);
	}

	private static void send(ChatActivity chat, String text) {
		((TextView) chat.findViewById(R.id.msg_et)).setText(text);
		chat.findViewById(R.id.send_btn).performClick();
		settle();
	}

	/** The user pulls the list up to load the next page. */
	@SuppressWarnings("unchecked")
	private static void pullUp(PullToRefreshListView list) {
		// The library keeps the listener in a private field, so it is read by reflection. Calling
		// it skips the touch gesture. Renaming the field breaks this helper.
		PullToRefreshBase.OnRefreshListener2<ListView> listener = ReflectionHelpers.getField(list, "mOnRefreshListener2");
		listener.onPullUpToRefresh(list);
		settle();
	}

	private static void typeSearch(View root, String text) {
		((TextView) root.findViewById(R.id.et_search)).setText(text);
		// setText fires the screen's text watchers, and settling lets the filtering finish before
		// any row is read.
		settle();
	}

	@Test
	public void hubShowsBothTabsAndUnreadCount() {
		ContactMainActivity hub = openHub(openMain("13800000003", "hx1003")).get();
		assertEquals(View.VISIBLE, hub.findViewById(R.id.fl_msg_list).getVisibility());
		assertEquals(View.GONE, badge(hub).getVisibility());
		// This account starts with no conversations, so the empty view shows and the badge is
		// hidden.
		assertEquals(View.VISIBLE, hub.findViewById(R.id.fl_msg_list).findViewById(R.id.ll_empty).getVisibility());
		hub.findViewById(R.id.rbtn_contact).performClick();
		settle();
		assertEquals(View.VISIBLE, hub.findViewById(R.id.fl_contact_list).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.fl_msg_list).getVisibility());
	}

	@Test
	public void conversationListNewestFirstFilterOpenAndDelete() {
		ActivityController<ContactMainActivity> hubCtl = openHub(openMain("13800000002", "hx1002"));
		ContactMainActivity hub = hubCtl.get();
		ActivityController<ChatActivity> chat = chatFromFriendList(hubCtl, "小明");
		send(chat.get(), "早上好小明");
		close(chat, hubCtl);
		chat = chatFromFriendList(hubCtl, "老王");
		send(chat.get(), "晚上见老王");
		close(chat, hubCtl);
		// 老王 was written to last, so the newest-first order puts him at row 0 and 小明 below.
		hub.findViewById(R.id.rbtn_msg).performClick();
		settle();
		ListView list = msgList(hub);
		List<String> nicks = texts(list, R.id.tv_nick);
		assertEquals("老王", nicks.get(0));
		assertTrue(nicks.indexOf("小明") > 0);
		assertEquals("晚上见老王", text(rows(list).get(0), R.id.tv_message));

		// "早上好" appears only in 小明's last message, so the filter also matches message text, not
		// just nicknames.
		typeSearch(hub.findViewById(R.id.fl_msg_list), "早上好");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("小明", texts(list, R.id.tv_nick).get(0));
		list.performItemClick(rows(list).get(0), 0, 0);
		Intent toChat = next(hub, ChatActivity.class);
		assertEquals("hx1001", toChat.getStringExtra("userId"));

		// ListView has no public long-click counterpart to performItemClick, so the listener is
		// called directly.
		list.getOnItemLongClickListener().onItemLongClick(list, rows(list).get(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除与小明的聊天记录？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// After the delete the list shows 老王 again although the search text is still set.
		assertEquals(-1, texts(list, R.id.tv_nick).indexOf("小明"));
		assertEquals("老王", texts(list, R.id.tv_nick).get(0));
	}

	@Test
	public void chatSendsTextAndShowsMessageFromAnotherAccount() {
		// 老王 writes to 小红 from the friend list: the text shows in the chat and in his list
		MainActivity main = openMain("13800000004", "hx1004");
		ActivityController<ContactMainActivity> hubCtl = openHub(main);
		ActivityController<ChatActivity> chat = chatFromFriendList(hubCtl, "小红");
		send(chat.get(), "小红你好");
		assertTrue(texts((ListView) chat.get().findViewById(R.id.msg_listView), R.id.textView2).contains("小红你好"));
		close(chat, hubCtl);
		hubCtl.get().findViewById(R.id.rbtn_msg).performClick();
		settle();
		View row = rows(msgList(hubCtl.get())).get(0);
		assertEquals("小红", text(row, R.id.tv_nick));
		assertEquals("小红你好", text(row, R.id.tv_message));

		// 老王 logs out in the settings, 小红 logs in: the hub and the list show the unread message
		main.findViewById(R.id.iv_system_setting).performClick();
		SettingActivity setting = start(SettingActivity.class, next(main, SettingActivity.class));
		setting.findViewById(R.id.btn_setting_action).performClick();
		LoginActivity login = start(LoginActivity.class, next(main, LoginActivity.class));
		((TextView) login.findViewById(R.id.cet_login_account)).setText("13800000002");
		((TextView) login.findViewById(R.id.cet_login_password)).setText(PASSWORD);
		login.findViewById(R.id.btn_login_action).performClick();
		RushActivity rush = start(RushActivity.class, next(login, RushActivity.class));
		settle();
		// The chat client must switch from hx1004 to hx1002 before the hub opens, or 老王's message
		// would not count as unread.
		hubCtl = openHub(openMain(rush, "hx1002"));
		ContactMainActivity hub = hubCtl.get();
		// One unread message from 老王 shows as "1" both on the hub badge and on his row.
		assertEquals("1", badge(hub).getText().toString());
		row = rows(msgList(hub)).get(0);
		assertEquals("老王", text(row, R.id.tv_nick));
		assertEquals("小红你好", text(row, R.id.tv_message));
		assertEquals("1", text(row, R.id.tv_msg_count));

		// reading the conversation clears the count
		msgList(hub).performItemClick(row, 0, 0);
		Intent toChat = next(hub, ChatActivity.class);
		hubCtl.pause().stop();
		chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup();
		settle();
		assertTrue(texts((ListView) chat.get().findViewById(R.id.msg_listView), R.id.textView2).contains("小红你好"));
		// Resuming the hub after reading the conversation is what hides both counts.
		close(chat, hubCtl);
		assertEquals(View.GONE, badge(hub).getVisibility());
		assertEquals(View.GONE, rows(msgList(hub)).get(0).findViewById(R.id.tv_msg_count).getVisibility());
	}

	@Test
	public void chattingWithOneselfIsRefused() {
		MainActivity main = openMain("13800000001", "hx1001");
		main.getSupportFragmentManager().findFragmentByTag(
				com.oblelix.android.app.affairs.view.fragment.UserInfoFragment.TAG).getView().performClick();
		PersonalActivity own = start(PersonalActivity.class, next(main, PersonalActivity.class));
		settle();
		own.findViewById(R.id.btn_chat).performClick();
		assertEquals("不能自己和自己聊天哦！", ShadowToast.getTextOfLatestToast());
		// The refusal only shows a toast and opens no chat screen.
		assertNull(shadowOf(own).getNextStartedActivity());
		own.findViewById(R.id.btn_add).performClick();
		assertEquals("不能自己添加自己为好友哦！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void friendListPagesFiltersAndOpensProfile() {
		ContactMainActivity hub = openHub(openMain("13800000001", "hx1001")).get();
		PullToRefreshListView list = showFriends(hub);
		assertTrue(texts(list.getRefreshableView(), R.id.tv_nick).contains("小红"));
		int count = rows(list.getRefreshableView()).size();
		// pull up: the next page is past the end, the rows stay and the filter still finds them
		pullUp(list);
		// Page 2 is empty, so the rows from page 1 must be kept rather than replaced.
		assertEquals(count, rows(list.getRefreshableView()).size());
		View contacts = hub.findViewById(R.id.fl_contact_list);
		typeSearch(contacts, "没有这个人");
		// A search with no match shows the empty view instead of an empty list.
		assertEquals(View.VISIBLE, contacts.findViewById(R.id.ll_empty).getVisibility());
		typeSearch(contacts, "小红");
		assertEquals(Arrays.asList("小红"), texts(list.getRefreshableView(), R.id.tv_nick));

		// Position 1, not 0, because the pull-to-refresh header is position 0 of the ListView.
		list.getRefreshableView().performItemClick(rows(list.getRefreshableView()).get(0), 1, 0);
		Intent toProfile = next(hub, PersonalActivity.class);
		assertEquals(1002, toProfile.getIntExtra("uid", 0));
		final PersonalActivity profile = start(PersonalActivity.class, toProfile);
		// The header title is filled only once the profile has loaded from the server.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "小红的成就".equals(((TextView) ((ViewGroup) profile.findViewById(R.id.csh_personal)).getChildAt(0)).getText().toString());
			}
		});
		profile.findViewById(R.id.btn_chat).performClick();
		Intent toChat = next(profile, ChatActivity.class);
		assertEquals("hx1002", toChat.getStringExtra("userId"));
	}

	@Test
	public void searchUsersAndAddFriend() {
		ActivityController<ContactMainActivity> hubCtl = openHub(openMain("13800000003", "hx1003"));
		ContactMainActivity hub = hubCtl.get();
		((ViewGroup) hub.findViewById(R.id.csh_contact_main_header)).getChildAt(2).performClick();
		ContactAddFriendActivity add = start(ContactAddFriendActivity.class, next(hub, ContactAddFriendActivity.class));
		add.findViewById(R.id.btn_search).performClick();
		final ContactSearchActivity search = start(ContactSearchActivity.class, next(add, ContactSearchActivity.class));

		typeSearch(search.getWindow().getDecorView(), "没有这个人");
		// Waiting for the empty result first means the next searches start with no request still
		// pending.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return search.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE;
			}
		});
		// the reply for 小, typed just before, is not shown under 老王
		((TextView) search.findViewById(R.id.et_search)).setText("小");
		typeSearch(search.getWindow().getDecorView(), "老王");
		final ListView list = ((PullToRefreshListView) search.findViewById(android.R.id.list)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exact equality fails if any results from the "小" search are mixed in.
				return texts(list, R.id.tv_nick).equals(Arrays.asList("老王"));
			}
		});
		rows(list).get(0).findViewById(R.id.btn_add).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "添加好友成功！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Adding a friend makes them appear in the hub's friend list once that list is reloaded.
		assertTrue(texts(showFriends(hub).getRefreshableView(), R.id.tv_nick).contains("老王"));

		// Adding the same user a second time is refused with the "already friends" message.
		rows(list).get(0).findViewById(R.id.btn_add).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "添加好友失败！你们已是好友，不需要再添加".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		rows(list).get(0).findViewById(R.id.btn_chat).performClick();
		// The chat button of a search result opens a chat with the found user's chat id.
		assertEquals("hx1004", next(search, ChatActivity.class).getStringExtra("userId"));
	}

	/** The phone's contacts: 小红's number, which has joined, and another one. */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[]{"红红", "13800000002", 0L, 1L});
			cursor.addRow(new Object[]{"同学", "13912345678", 0L, 2L});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static ContactAddFriendActivity openAddFriend(String account, String clientId) {
		ContactMainActivity hub = openHub(openMain(account, clientId)).get();
		((ViewGroup) hub.findViewById(R.id.csh_contact_main_header)).getChildAt(2).performClick();
		return start(ContactAddFriendActivity.class, next(hub, ContactAddFriendActivity.class));
	}

	@Test
	public void invitePhoneContactsBySms() {
		// Registered under the contacts authority before the screen opens, so its contacts query
		// reaches this provider.
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		ContactAddFriendActivity add = openAddFriend("13800000001", "hx1001");
		add.findViewById(R.id.btn_contact).performClick();
		ContactPhoneDataActivity phone = start(ContactPhoneDataActivity.class, next(add, ContactPhoneDataActivity.class));
		settle();
		ListView list = (ListView) phone.findViewById(android.R.id.list);
		assertEquals(Arrays.asList("红红", "同学"), texts(list, R.id.tv_nick));
		View row = rows(list).get(1);
		// The second number belongs to no account, so its button offers an invite instead of
		// adding a friend.
		assertEquals("邀请", text(row, R.id.btn_add));
		row.findViewById(R.id.btn_add).performClick();
		// The SMS intent is recorded rather than launched, so its action, recipient and body can
		// be checked.
		Intent sms = shadowOf(phone).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("smsto:13912345678", sms.getData().toString());
		assertTrue(sms.getStringExtra("sms_body").contains("#时事一点通#"));

		// typing a name or a number keeps only the matching contacts
		typeSearch(phone.getWindow().getDecorView(), "红");
		assertEquals(Arrays.asList("红红"), texts(list, R.id.tv_nick));
		// "139" matches only the second contact's number, so the filter also searches numbers.
		typeSearch(phone.getWindow().getDecorView(), "139");
		assertEquals(Arrays.asList("同学"), texts(list, R.id.tv_nick));
	}

	@Test
	public void weiboBindListsFriendsAndQqInvites() {
		ContactAddFriendActivity add = openAddFriend("13800000001", "hx1001");
		add.findViewById(R.id.btn_qq).performClick();
		settle();
		// No toast at all has been shown at this point, including none for the QQ invite.
		assertNull(ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.btn_weibo).performClick();
		ContactBindActivity bind = start(ContactBindActivity.class, next(add, ContactBindActivity.class));
		bind.findViewById(R.id.btn_bind).performClick();
		Intent toWeibo = next(bind, ContactWeiboDataActivity.class);
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		ContactWeiboDataActivity weibo = start(ContactWeiboDataActivity.class, toWeibo);
		settle();
		assertEquals("获取好友成功", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) weibo.findViewById(android.R.id.list);
		assertEquals(Arrays.asList("微博好友"), texts(list, R.id.tv_nick));
		View row = rows(list).get(0);
		assertEquals("邀请", text(row, R.id.btn_add));
		row.findViewById(R.id.btn_add).performClick();
		settle();
	}

	@Test
	public void pushChatStoresSendsAndShowsMessages() {
		MainActivity main = openMain("13800000001", "hx1001");
		Intent intent = new Intent(main, MessageActivity.class).putExtra("recipients", 1002)
				.putExtra("nickName", "小红").putExtra("clientId", "hx1002");
		ActivityController<MessageActivity> chatCtl = Robolectric.buildActivity(MessageActivity.class, intent).setup();
		MessageActivity chat = chatCtl.get();
		settle();
		((TextView) chat.findViewById(R.id.msg_et)).setText("推送你好");
		chat.findViewById(R.id.send_btn).performClick();
		final ListView list = (ListView) chat.findViewById(R.id.msg_listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return texts(list, R.id.textView2).contains("推送你好");
			}
		});
		// No toast means the send reported no failure.
		assertNull(ShadowToast.getTextOfLatestToast());

		// A one-element array lets the anonymous callback record the result. A failure leaves it
		// false, so the wait below never passes.
		final boolean[] stored = new boolean[1];
		AffairsApp.getInstance().getRequestManager().execute(new ReceivedMsgInfoAction(1, 1002, "小红", "收到了", 1L),
				new RequestCallback<Boolean>() {
					public void onSuccess(Boolean ok) {
						stored[0] = ok;
					}

					public void onFail(ErrorType errorType) {
					}
				});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return stored[0] && texts(list, R.id.textView2).contains("收到了");
			}
		});

		// with more messages than the screen holds, one sent while scrolled back up comes into view
		for (int i = 1; i <= 12; i++) {
			((TextView) chat.findViewById(R.id.msg_et)).setText("第" + i + "条");
			chat.findViewById(R.id.send_btn).performClick();
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A first visible position above 0 proves the list holds more rows than the screen
				// shows.
				return list.getCount() == 14 && list.getFirstVisiblePosition() > 0;
			}
		});
		// Scrolls back to the top, so the next send must bring the new last row into view.
		list.setSelection(0);
		((TextView) chat.findViewById(R.id.msg_et)).setText("第13条");
		chat.findViewById(R.id.send_btn).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() == 15 && list.getLastVisiblePosition() == 14;
			}
		});

		// a second push for the same chat shows its one message list, not another on top
		chatCtl.newIntent(intent);
		settle();
		assertEquals(1, ((ViewGroup) chat.findViewById(R.id.container)).getChildCount());
	}
}
