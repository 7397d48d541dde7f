/*
 * Tests session handling: logging out from the settings, forced logouts raised by the chat SDK's
 * disconnect with an error code, the launcher's logout when a start finds a user logged in, and
 * the update check in the personal centre. The tests build screens with Robolectric controllers
 * they hold themselves, and they assert that a screen is finishing before they destroy it, as the
 * system would. A chat disconnect runs on a worker thread that is joined before the main looper is
 * waited on. The chat test has three phases in order, each starting from the session state the
 * previous phase left.
 */
package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.oblelix.android.app.affairs.model.OnlineParam;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.activity.LoginActivity;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.activity.SettingActivity;
import com.valrofen.ssydt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Session jobs: log out in the settings, the chat service's forced logouts and the launcher's
 * one-time forced logout, and the update check in the personal centre.
 */
public class SessionJobsTest extends AppTestBase {

	@Test
	public void logoutInSettingsReturnsToLoginAndStaysLoggedOut() {
		RushActivity rush = loginFromStart("13800000001");
		ActivityController<MainActivity> main = openMain(rush);
		main.get().findViewById(R.id.iv_system_setting).performClick();
		// The settings screen is built from the intent the personal centre started.
		SettingActivity setting = start(SettingActivity.class, shadowOf(main.get()).getNextStartedActivity());
		setting.findViewById(R.id.btn_setting_action).performClick();
		// Logging out finishes the settings and the rush home, and the personal centre starts the
		// login screen.
		assertTrue(setting.isFinishing());
		assertEquals(LoginActivity.class.getName(), waitForNextActivity(main.get()).getComponent().getClassName());
		assertTrue(rush.isFinishing());
		close(main);
		// A later launch still goes to the login screen, so the logout persists.
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void forcedLogoutsByChatAndOnceByLauncher() {
		// Logging out first makes the test start logged out, whatever an earlier test left behind.
		UserAgent.INSTANCE.logout();
		ActivityController<MainActivity> main = openMain(loginFromStart("13800000002"));
		// A disconnect with -1014 is expected to bring the conflict flag and the dialog for a
		// login on another device.
		disconnect(-1014);
		// the chat helper also opens the personal centre flagged; the open one shows the dialog
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBooleanExtra("conflict", false));
		// Confirming the dialog logs the user out and opens the login screen.
		clickOk(waitForDialog(main.get(), "同一帐号已在其他设备登录"));
		assertFalse(UserAgent.INSTANCE.isLogin());
		assertEquals(LoginActivity.class.getName(), waitForNextActivity(main.get()).getComponent().getClassName());
		close(main);

		// on the rush home, the chat helper opens the personal centre flagged, which shows the dialog
		loginFromStart("13800000002");
		// A disconnect with -1023 is expected to bring the account_removed flag instead.
		disconnect(-1023);
		Intent flagged = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(flagged.getBooleanExtra("account_removed", false));
		// No personal centre is open on the rush home, so the flagged intent itself is built into
		// one, and that screen shows the dialog.
		ActivityController<MainActivity> removed = Robolectric.buildActivity(MainActivity.class, flagged).setup();
		clickOk(waitForDialog(removed.get(), "此用户已被移除"));
		assertFalse(UserAgent.INSTANCE.isLogin());
		assertEquals(LoginActivity.class.getName(), waitForNextActivity(removed.get()).getComponent().getClassName());
		close(removed);

		// a start while logged in logs out once; after a new login the personal centre stays open
		loginFromStart("13800000002");
		// A start while logged in goes to the login screen and clears the session.
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
		assertFalse(UserAgent.INSTANCE.isLogin());
		main = openMain(loginFromStart("13800000002"));
		// After a new login, the personal centre starts nothing, so the forced logout happened
		// only once.
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		main.pause().stop().destroy();
		// With the session now kept, the launcher goes to the rush home.
		assertEquals(RushActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void updateIconSaysLatestVersion() {
		// The online parameters must be valid beforehand, since the update check runs against
		// them.
		assertFalse(OnlineParam.INSTANCE.isInvalid());
		ActivityController<MainActivity> main = openMain(loginFromStart("13800000004"));
		clearToasts();
		main.get().findViewById(R.id.iv_update_version).performClick();
		waitForToast("已经是最新的版本");
		main.pause().stop().destroy();
	}

	/** Taps the user icon on the rush home's header and opens the personal centre it starts. */
	private static ActivityController<MainActivity> openMain(RushActivity rush) {
		((ViewGroup) rush.findViewById(R.id.csh_main_header)).getChildAt(1).performClick();
		// Reading the next started activity from the shadow also consumes it, so later checks see
		// only newer intents.
		Intent intent = shadowOf(rush).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// settle runs the pending work so that a screen finishing itself at start would show in
		// the assertion below.
		settle();
		assertFalse(main.get().isFinishing());
		return main;
	}

	/** The personal centre has finished itself: the system destroys it. */
	private static void close(ActivityController<MainActivity> main) {
		// Only a screen that has finished itself is destroyed here, as the system would do.
		assertTrue(main.get().isFinishing());
		main.pause().stop().destroy();
	}

	/** The chat service drops the connection off the main thread. */
	private static void disconnect(final int error) {
		// The disconnect is made off the main thread, the way the chat service makes it.
		Thread t = new Thread(new Runnable() {
			public void run() {
				EMChatManager.getInstance().disconnect(error);
			}
		});
		t.start();
		try {
			// Joining makes sure that whatever the disconnect posts is queued before the caller
			// starts waiting on the main looper.
			t.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private static AlertDialog waitForDialog(final Activity owner, final String message) {
		// A one-element array carries the match out of the anonymous Callable.
		final AlertDialog[] found = new AlertDialog[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					Context c = d.getContext();
					// A dialog's context may wrap the activity, so the wrappers are unwound until
					// the owner or a plain context is reached.
					while (c != owner && c instanceof ContextWrapper) {
						c = ((ContextWrapper) c).getBaseContext();
					}
					if (c == owner && d.isShowing() && d instanceof AlertDialog) {
						TextView text = (TextView) d.findViewById(android.R.id.message);
						// The message must match in full, and if several dialogs match, the last
						// one found is returned.
						if (text != null && message.equals(text.getText().toString())) {
							found[0] = (AlertDialog) d;
						}
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static void clickOk(AlertDialog dialog) {
		// The positive button is clicked, and settle then runs the work the click posts.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}
}
