package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.oblelix.android.app.affairs.view.activity.LoginActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.valrofen.ssydt.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Runs the app under Robolectric against the replacement API server on loopback: the server starts
 * once per test class (each class runs in its own JVM), the app reads its address from affairs.api.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static final String PASSWORD = "123456";
	/**
	 * Static, so every test in the class uses the same server.
	 */
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() {
		// The null check keeps a second @BeforeClass in the same JVM from starting another server.
		if (server == null) {
			// Port 0 lets the system pick a free port; getBaseUrl reports the one it picked.
			server = ApiServer.start(0);
			// Set before any activity starts, because the app reads the address from this
			// property.
			System.setProperty("affairs.api", server.getBaseUrl());
		}
	}

	/**
	 * Lets the requests a test left running answer within it: a reply posted after the test would
	 * reach the next test's main looper before its application exists.
	 */
	@After
	public void finishRequests() throws InterruptedException {
		int quiet = 0;
		// Stops after three quiet rounds in a row, or after 500 rounds (at least 5 s of sleeping).
		for (int i = 0; i < 500 && quiet < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			quiet = requestsRunning() ? 0 : quiet + 1;
		}
	}

	private static boolean requestsRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// A request thread in WAITING is idle in its pool; any other state counts as a request
			// still running.
			if (t.getName().startsWith("hermes-request-") && t.getState() != Thread.State.WAITING) {
				return true;
			}
		}
		return false;
	}

	/** Idles the main looper until the condition holds, as a user waits for a reply. */
	protected static void waitFor(Callable<Boolean> condition) {
		try {
			// Up to 500 rounds of idling plus a 10 ms sleep, at least 5 s, before the test fails.
			for (int i = 0; i < 500; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// An exception thrown by the condition fails the test instead of being retried.
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** Lets pending background replies arrive without waiting for anything in particular. */
	protected static void settle() {
		// About 300 ms of sleeping in total, plus the idling.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early without failing the test.
				return;
			}
		}
	}

	/** The texts of the SuperToasts on screen. */
	protected static List<String> toasts() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WINDOW_SERVICE);
		ShadowWindowManagerImpl shadow = Shadow.extract(wm);
		List<String> texts = new ArrayList<String>();
		for (View v : shadow.getViews()) {
			// Only windows that hold the SuperToast message view are counted; other windows are
			// skipped.
			TextView tv = (TextView) v.findViewById(com.github.johnpersano.supertoasts.R.id.message_textview);
			if (tv != null) {
				texts.add(tv.getText().toString());
			}
		}
		return texts;
	}

	protected static void clearToasts() {
		SuperToast.cancelAllSuperToasts();
		// The cancel takes effect once the looper idles, so the next toasts() call no longer sees
		// the old toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until a toast with the text shows. */
	protected static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toasts().contains(text);
			}
		});
	}

	/** Waits for the activity to start another one and returns that intent. */
	protected static Intent waitForNextActivity(final Activity from) {
		// getNextStartedActivity removes the intent it returns, so the first non-null intent is
		// kept here.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start and resume.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the app from its launcher and logs in on the login screen; returns the rush home. */
	protected static RushActivity loginFromStart(String account) {
		Intent toLogin = launch();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = start(LoginActivity.class, toLogin);
		((TextView) login.findViewById(R.id.cet_login_account)).setText(account);
		((TextView) login.findViewById(R.id.cet_login_password)).setText(PASSWORD);
		login.findViewById(R.id.btn_login_action).performClick();
		Intent toRush = waitForNextActivity(login);
		assertEquals(RushActivity.class.getName(), toRush.getComponent().getClassName());
		RushActivity rush = start(RushActivity.class, toRush);
		settle();
		return rush;
	}

	/** Fixes the server's draw of questions, so an exam's questions are known. */
	protected static void seedServer(long seed) throws Exception {
		// The server's private field is reached by name; if it is renamed, this throws
		// NoSuchFieldException.
		Field f = ApiServer.class.getDeclaredField("random");
		f.setAccessible(true);
		((Random) f.get(server)).setSeed(seed);
	}

	/** Starts the launcher and returns the screen it routes to. */
	protected static Intent launch() {
		// The splash screen starts the next screen only after a delay or a reply, so the helper
		// waits for it.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return waitForNextActivity(splash);
	}
}
