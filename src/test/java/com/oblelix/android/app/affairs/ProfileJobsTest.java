/*
 * Runs profile, settings and about flows in Robolectric, each starting from a login and the
 * personal centre opened from the rush home's header. The test starts each next screen itself from
 * the intent the previous one fired. When a screen was started for a result, the test checks the
 * child's result code and then hands that result to the parent through the parent's shadow. Server
 * replies arrive asynchronously, so checks poll the screen's text or state with waitFor. Toasts
 * are cleared just before each action, so a toast check can only match what that action raised.
 * Saved state is read back from the UserAgent and chat singletons as well as from the screens.
 */
package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.oblelix.android.app.affairs.easemob.applib.controller.HXSDKHelper;
import com.oblelix.android.app.affairs.model.RangItem;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.activity.AboutActivity;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.PersonalActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.activity.SelectFacePicActivity;
import com.oblelix.android.app.affairs.view.activity.SetPropertyActivity;
import com.oblelix.android.app.affairs.view.activity.SettingActivity;
import com.oblelix.android.app.affairs.view.fragment.StationEndFragment;
import com.oblelix.android.app.affairs.view.fragment.StudentRankTabFragment;
import com.oblelix.android.app.affairs.view.fragment.UserInfoFragment;
import com.oblelix.android.commons.ui.widget.CustomEditText;
import com.valrofen.ssydt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import java.util.concurrent.Callable;

/**
 * Profile, settings and about jobs, each run from the launcher through the app's
 * screens against the replacement server.
 */
public class ProfileJobsTest extends AppTestBase {

	@Test
	public void personalCentreShowsCardAndPersonalPages() {
		final MainActivity main = openMain(loginFromStart("13800000001"));
		// The card's title is filled from the server's reply, so the test waits for this account's
		// nickname before using the card.
		waitForText(main, R.id.tv_user_info_title, "小明");

		Fragment card = main.getSupportFragmentManager().findFragmentByTag(UserInfoFragment.TAG);
		// The card's root view is itself clickable and opens the user's own personal page.
		card.getView().performClick();
		PersonalActivity mine = start(PersonalActivity.class, waitForNextActivity(main));
		// The other counts and lines are read at once after this wait, so this assumes they are
		// filled in the same update as the champion count.
		waitForText(mine, R.id.tv_personal_champion, "2");
		assertEquals("1", text(mine, R.id.tv_personal_second));
		assertEquals("0", text(mine, R.id.tv_personal_third));
		// Child 0 of the header is its centre title (see the three-argument text helper).
		assertEquals("小明的成就", text(mine, R.id.csh_personal, 0));
		assertEquals("一站到底：第2名，52.30分", text(mine, R.id.tv_personal_stand_info));
		assertTrue(text(mine, R.id.tv_personal_stand_ranking).startsWith("时事总排名：第2名"));
		assertEquals("一马当先：第2名，61.20分", text(mine, R.id.tv_personal_lead_info));
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.btn_clear).getVisibility());

		PersonalActivity other = openOtherFromRank(main, 1002);
		waitForText(other, R.id.tv_user_info_title, "小红");
		waitForText(other, R.id.tv_personal_champion, "1");
		assertEquals("2", text(other, R.id.tv_personal_second));
		assertEquals("1", text(other, R.id.tv_personal_third));
		assertEquals(View.VISIBLE, other.findViewById(R.id.btn_clear).getVisibility());
	}

	@Test
	public void likeAnotherUserOnceNotTwiceNorSelf() {
		MainActivity main = openMain(loginFromStart("13800000003"));
		PersonalActivity first = openOtherFromRank(main, 1004);
		// Both pages of user 1004 are opened before any like, so the second still shows a like it
		// can offer after the first page has used it.
		PersonalActivity second = openOtherFromRank(main, 1004);
		// The like string formats the count; after a like, the liked string shows the count plus
		// one (8 becomes 9).
		String before = first.getString(R.string.like, 8);
		waitForText(first, R.id.tv_user_info_like, before);
		waitForText(second, R.id.tv_user_info_like, before);

		assertTrue(first.findViewById(R.id.tv_user_info_like).isShown());
		clearToasts();
		first.findViewById(R.id.tv_user_info_like).performClick();
		waitForToast("点赞成功");
		assertEquals(first.getString(R.string.liked, 9), text(first, R.id.tv_user_info_like));
		// Disabled after success, so the same page cannot send a second like.
		assertFalse(first.findViewById(R.id.tv_user_info_like).isEnabled());

		// the second page was opened before the like: the server refuses the repeat
		clearToasts();
		second.findViewById(R.id.tv_user_info_like).performClick();
		waitForToast("你已点赞过");
		// A refused like leaves the count text as it was.
		assertEquals(before, text(second, R.id.tv_user_info_like));

		// own card: the like shows the bare count and is disabled; the server refuses it too
		main.getSupportFragmentManager().findFragmentByTag(UserInfoFragment.TAG).getView().performClick();
		PersonalActivity mine = start(PersonalActivity.class, waitForNextActivity(main));
		waitForText(mine, R.id.tv_user_info_title, "阿强");
		assertEquals("0", text(mine, R.id.tv_user_info_like));
		assertFalse(mine.findViewById(R.id.tv_user_info_like).isEnabled());
		clearToasts();
		// performClick calls the click listener even on a disabled view, so the request is still
		// made and the refusal toast can be checked.
		mine.findViewById(R.id.tv_user_info_like).performClick();
		waitForToast("不能给自己点赞");
	}

	@Test
	public void editNicknameAndMail() {
		MainActivity main = openMain(loginFromStart("13800000004"));
		SettingActivity setting = openSetting(main);
		// Settings row 0 is the nickname and row 1 the mail, matching the rows editProperty edits
		// below.
		assertEquals("老王", menuSub(setting, 0));

		editProperty(setting, 0, "昵称不能为空", "王老师");
		assertEquals("王老师", menuSub(setting, 0));
		editProperty(setting, 1, "邮箱不能为空", "wang@example.com");
		assertEquals("wang@example.com", menuSub(setting, 1));
	}

	@Test
	public void blankNicknameRefusedByServerKeepsEditing() {
		MainActivity main = openMain(loginFromStart("13800000001"));
		SettingActivity setting = openSetting(main);
		((ListView) setting.findViewById(R.id.lv_setting_menu)).performItemClick(null, 0, 0);
		SetPropertyActivity edit = start(SetPropertyActivity.class,
				shadowOf(setting).getNextStartedActivityForResult().intent);
		Button save = (Button) edit.findViewById(R.id.btn_property_action);
		String label = save.getText().toString();
		((CustomEditText) edit.findViewById(R.id.cet_property_content)).getEditText().setText("  ");
		clearToasts();
		save.performClick();
		waitForToast("昵称不能为空");
		// After the refusal the editor stays open, its button stays enabled with its original
		// label, and another save can be tried.
		assertFalse(edit.isFinishing());
		assertTrue(save.isEnabled());
		assertEquals(label, save.getText().toString());
		// The stored user info keeps the old nickname, so nothing was saved.
		assertEquals("小明", UserAgent.INSTANCE.getUserInfo().getNickName());
	}

	@Test
	public void changeAvatarFromPickedPicture() throws Exception {
		MainActivity main = openMain(loginFromStart("13800000002"));
		SettingActivity setting = openSetting(main);
		setting.findViewById(R.id.vg_setting_group).performClick();
		ShadowActivity.IntentForResult toFace = shadowOf(setting).getNextStartedActivityForResult();
		SelectFacePicActivity face = start(SelectFacePicActivity.class, toFace.intent);

		clearToasts();
		// Saving before any picture is chosen only gives a tip and changes nothing.
		face.findViewById(R.id.btn_select_face_action).performClick();
		waitForToast("未修改头像");

		face.findViewById(R.id.btn_select_face_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(face).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// An 800x600 red PNG is registered under this URI on the shadow content resolver, so the
		// screen reads these bytes when it opens the picked URI.
		Uri picture = Uri.parse("content://media/external/images/media/7");
		Bitmap big = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		big.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		big.compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(face.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		final ImageView preview = (ImageView) face.findViewById(R.id.riv_select_face);
		// The old drawable is kept so that the wait below can spot a replacement by identity.
		final Drawable before = preview.getDrawable();
		// The picker's result carries the URI as its data, the way a real gallery pick returns it.
		shadowOf(face).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return preview.getDrawable() != before && preview.getDrawable() instanceof BitmapDrawable;
			}
		});

		clearToasts();
		face.findViewById(R.id.btn_select_face_action).performClick();
		waitForToast("修改头像成功");
		assertTrue(face.isFinishing());
		// The face screen finishes with RESULT_OK; the test then gives that result to the settings
		// screen that started it.
		assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
		shadowOf(setting).receiveResult(toFace.intent, Activity.RESULT_OK, null);
		// Polled, since the stored picture URL changes later through asynchronous work, not during
		// receiveResult.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return UserAgent.INSTANCE.getUserInfo().getUserPicUrl().contains("/img/up/");
			}
		});
	}

	@Test
	public void clearChatsAndKeepNotificationSwitch() {
		MainActivity main = openMain(loginFromStart("13800000001"));
		// Waits until the chat manager reports this account's chat user as current before a
		// message is sent.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "hx1001".equals(EMChatManager.getInstance().getCurrentUser());
			}
		});
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody("你好"));
		// Sending to another chat user creates a conversation, so the clear below has something to
		// remove.
		message.setReceipt("hx1002");
		EMChatManager.getInstance().sendMessage(message, null);
		assertFalse(EMChatManager.getInstance().getAllConversations().isEmpty());

		SettingActivity setting = openSetting(main);
		setting.findViewById(R.id.rl_clear_chat_title).performClick();
		// Checked at once after the click, with no wait, so the clear and its toast happen
		// synchronously.
		assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
		assertEquals("清除聊天记录已完成！", ShadowToast.getTextOfLatestToast());

		CheckBox notify = (CheckBox) setting.findViewById(R.id.checkbox_setting_msg_remind);
		assertTrue(notify.isChecked());
		// Unchecks the switch; the settings screen is then closed and a new one is opened, so the
		// checks below read the stored setting and not the old checkbox.
		notify.performClick();
		setting.finish();
		SettingActivity again = openSetting(main);
		assertFalse(((CheckBox) again.findViewById(R.id.checkbox_setting_msg_remind)).isChecked());
		// The chat helper's model holds the switch too, so the change reached the notification
		// setting itself.
		assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgNotification());
	}

	@Test
	public void aboutOpensFromPersonalCentre() {
		MainActivity main = openMain(loginFromStart("13800000003"));
		main.findViewById(R.id.iv_about_us).performClick();
		Intent toAbout = waitForNextActivity(main);
		assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
		AboutActivity about = start(AboutActivity.class, toAbout);
		// The version line includes the app's name from resources.
		assertTrue(text(about, R.id.tv_about_version).contains(about.getString(R.string.app_name)));
	}

	// ------------------------------------------------------------------ helpers

	private static SettingActivity openSetting(MainActivity main) {
		main.findViewById(R.id.iv_system_setting).performClick();
		Intent toSetting = waitForNextActivity(main);
		assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());
		return start(SettingActivity.class, toSetting);
	}

	/** The sub text the settings row at the position shows. */
	private static String menuSub(SettingActivity setting, int position) {
		ListView menu = (ListView) setting.findViewById(R.id.lv_setting_menu);
		// The adapter builds a fresh row for the position, so this works even if the list has not
		// laid out its children.
		View row = menu.getAdapter().getView(position, null, menu);
		return ((TextView) row.findViewById(R.id.tv_setting_item_sub)).getText().toString();
	}

	/** Taps the row, saves once empty (expecting the tip), then the value; waits for the row to show it. */
	private static void editProperty(final SettingActivity setting, final int row, String emptyTip, final String value) {
		ListView menu = (ListView) setting.findViewById(R.id.lv_setting_menu);
		menu.performItemClick(null, row, 0);
		ShadowActivity.IntentForResult toEdit = shadowOf(setting).getNextStartedActivityForResult();
		SetPropertyActivity edit = start(SetPropertyActivity.class, toEdit.intent);
		clearToasts();
		// First save with the field untouched: an empty value must give the tip and keep the
		// editor open.
		edit.findViewById(R.id.btn_property_action).performClick();
		waitForToast(emptyTip);

		((CustomEditText) edit.findViewById(R.id.cet_property_content)).getEditText().setText(value);
		edit.findViewById(R.id.btn_property_action).performClick();
		// A final copy, so the anonymous Callable can read it.
		final SetPropertyActivity editing = edit;
		// The save is asynchronous; the editor finishes only after the server accepts it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return editing.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The settings screen refreshes its rows only when it gets this result, and the row's new
		// text is then polled.
		shadowOf(setting).receiveResult(toEdit.intent, Activity.RESULT_OK, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return value.equals(menuSub(setting, row));
			}
		});
	}

	/** Opens the personal centre from the rush home's header left button. */
	private static MainActivity openMain(RushActivity rush) {
		ViewGroup header = (ViewGroup) rush.findViewById(R.id.csh_main_header);
		// Child 1 of the header is its left button (see the three-argument text helper).
		header.getChildAt(1).performClick();
		Intent toMain = waitForNextActivity(rush);
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		MainActivity main = start(MainActivity.class, toMain);
		settle();
		return main;
	}

	/** Opens the rank panel of the personal centre and taps the row of the user. */
	private static PersonalActivity openOtherFromRank(MainActivity main, final int uid) {
		main.findViewById(R.id.btn_main_station_end).performClick();
		// One-element arrays let the anonymous Callable hand the found list and position back out.
		final ListView[] list = new ListView[1];
		final int[] position = new int[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment station = main.getSupportFragmentManager().findFragmentByTag(StationEndFragment.TAG);
				// The support library's getFragments can return null before any child fragment is
				// added.
				if (station == null || station.getChildFragmentManager().getFragments() == null) {
					return false;
				}
				for (Fragment f : station.getChildFragmentManager().getFragments()) {
					if (f instanceof StudentRankTabFragment && f.getView() != null) {
						// The rank list sits inside wrapper views, so it is found by a search and
						// not by an id.
						ListView lv = findList(f.getView());
						// Adapter positions include any header views; rows that are not RangItem
						// are skipped, and the same index is passed to performItemClick so the
						// click hits the matching row.
						for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
							Object item = lv.getAdapter().getItem(i);
							if (item instanceof RangItem && ((RangItem) item).getUid() == uid) {
								list[0] = lv;
								position[0] = i;
								return true;
							}
						}
					}
				}
				return false;
			}
		});
		// The first rank tab that lists this uid is the one clicked.
		list[0].performItemClick(null, position[0], 0);
		Intent intent = waitForNextActivity(main);
		// The intent must carry the tapped row's uid under the page's key.
		assertEquals(uid, intent.getIntExtra(PersonalActivity.KEY_UID, 0));
		return start(PersonalActivity.class, intent);
	}

	private static ListView findList(View view) {
		// A depth-first search in child order returns the first ListView found, or null if the
		// tree has none.
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text of a header's child: 0 centre, 1 left, 2 right. */
	private static String text(Activity activity, int headerId, int child) {
		return ((TextView) ((ViewGroup) activity.findViewById(headerId)).getChildAt(child)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void waitForText(final Activity activity, final int id, final String expected) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// An exact match: the whole text must equal the expected string, not just contain
				// it.
				return expected.equals(text(activity, id));
			}
		});
	}
}
