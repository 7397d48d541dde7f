/*
 * Tests the Hermes framework and the account session through the app's real screens and actions.
 * The helpers run, runFailing and post send an Action either through HermesApp.requestManager() or
 * through a screen's postAction, and they share one Reply that the callback fills. Each helper
 * then blocks in waitFor until the Reply's done flag is set. The UserAgent and EventBus state is
 * global and carries over between tests, so the sticky logout event is cleared after each test.
 * titles, kindOf and texts read what the screens actually display.
 */
package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.action.LoginAction;
import com.oblelix.android.app.affairs.model.Daily;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.activity.LoginActivity;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.RegisterActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.fragment.NewsFragment;
import com.oblelix.android.app.affairs.view.fragment.NewsTabFragment;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.ObjectMapperUtils;
import com.oblelix.android.hermes.frame.HermesApp;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.view.HermesActivity;
import com.valrofen.ssydt.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The framework under the app's own screens and actions and the account session against
 * the replacement server: postAction answers on the main thread, @Restore, the EventBus
 * and its sticky events, the cursor loaders, login, the session header and the stored user info.
 */
public class FrameworkTest extends AppTestBase {

	@After
	public void clearLogoutEvent() {
		// The logout test leaves a sticky logout event behind, and any MainActivity built in a
		// later test would receive it and finish at once.
		EventBus.clearStickyEvents("eUserStateChanged");
	}

	@Test
	public void postActionAnswersLoginOnMainThreadWithServerMessage() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		Reply<Boolean> wrong = post(login, new LoginAction("13800000002", "654321"));
		// A wrong password comes back as the server's message in onFail, which also runs on the
		// main thread.
		assertEquals("用户名或密码错误", wrong.error);
		assertTrue(wrong.onMainThread);

		Reply<Boolean> right = post(login, new LoginAction("13800000002", PASSWORD));
		assertEquals(Boolean.TRUE, right.data);
		assertTrue(right.onMainThread);
		// After a successful login, UserAgent holds the uid of this account.
		assertEquals(1002, UserAgent.INSTANCE.getUid());
	}

	@Test
	public void sessionHeaderReachesProtectedEndpointUntilLogout() {
		assertEquals(Boolean.TRUE, run(new LoginAction("13800000001", PASSWORD)));
		UserInfo me = run(new GetUserInfoAction(0));
		assertEquals(1001, me.getUid());
		assertEquals(700000, me.getGoldValue());

		UserAgent.INSTANCE.logout();
		// logout drops the session, so the same request now fails with the server's login-required
		// message.
		assertEquals("请先登录", runFailing(new GetUserInfoAction(0)));
	}

	@Test
	public void userInfoSurvivesNewUserAgentLoad() throws Exception {
		run(new LoginAction("13800000001", PASSWORD));
		String sid = UserAgent.INSTANCE.getSrc();
		// a new process: the enum forgets what it holds and loads again from its preferences
		for (String name : new String[]{"loaded", "src", "userInfo"}) {
			Field f = UserAgent.class.getDeclaredField(name);
			f.setAccessible(true);
			// The boolean field loaded is reset to false and the object fields to null, so the
			// next call has to reload them from the stored preferences.
			f.set(UserAgent.INSTANCE, f.getType() == boolean.class ? (Object) false : null);
		}
		assertTrue(UserAgent.INSTANCE.isLogin());
		assertEquals(sid, UserAgent.INSTANCE.getSrc());
		assertEquals("小明", UserAgent.INSTANCE.getUserInfo().getNickName());
		// The reloaded session src is still accepted by the server for a protected request.
		assertEquals(1001, run(new GetUserInfoAction(0)).getUid());
	}

	@Test
	public void restoreFillsScreenFromIntentThenSavedState() {
		// The title extra carries a string resource id, which @Restore puts on the screen.
		Intent forgot = new Intent().putExtra("title", R.string.find_password);
		RegisterActivity fromIntent = start(RegisterActivity.class, forgot);
		assertTrue(texts(fromIntent.getWindow().getDecorView()).contains("找回密码"));

		Bundle saved = new Bundle();
		saved.putInt("title", R.string.register);
		// The same intent is given again, but with a saved Bundle whose title is the register
		// string, so saved state has to win over the intent.
		RegisterActivity fromSaved = Robolectric.buildActivity(RegisterActivity.class, forgot)
				.create(saved).start().postCreate(saved).resume().visible().get();
		// Runs the work posted to the main looper so that the title is on screen before the views
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = texts(fromSaved.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("注册"));
		assertFalse(shown.contains("找回密码"));
	}

	@Test
	public void logoutEventReachesMainScreenAndWaitsStickyForALaterOne() {
		RushActivity rush = loginFromStart("13800000002");
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class,
				new Intent(rush, MainActivity.class)).setup();
		settle();
		// delivered at once, on the posting (main) thread, to the private boolean handler
		UserAgent.INSTANCE.logout();
		// The logout event finishes the open MainActivity, starts LoginActivity and also finishes
		// the RushActivity it came from.
		assertTrue(first.get().isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(rush.isFinishing());
		first.pause().stop().destroy();

		// the sticky copy of a later logout reaches a screen that registers afterwards
		RushActivity.INSTANCE = rush;
		UserAgent.INSTANCE.logout();
		// No MainActivity is registered when this logout is posted; the screen built afterwards
		// gets the sticky copy while it sets up and finishes.
		MainActivity later = Robolectric.buildActivity(MainActivity.class,
				new Intent(rush, MainActivity.class)).setup().get();
		assertTrue(later.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, RushActivity.INSTANCE);
	}

	@Test
	public void newsTabsShowRowsByKindAndRowsSavedAfterLoaderStarted() throws Exception {
		RushActivity rush = loginFromStart("13800000001");
		rush.findViewById(R.id.tv_day).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final NewsFragment news = (NewsFragment) rush.getSupportFragmentManager().findFragmentByTag(NewsFragment.TAG);
		assertNotNull(news);
		// Waits until the day tab (kind 0) has loaded its three rows from the server.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return titles(news, 0).size() == 3;
			}
		});
		assertEquals("每日一练：数字推理", titles(news, 0).get(0));
		// the monthly tab starts when the user turns to it
		((ViewPager) news.getView().findViewById(R.id.vp_news_pages)).setCurrentItem(1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return titles(news, 1).size() == 2;
			}
		});
		assertEquals("一月时政汇总", titles(news, 1).get(0));

		Daily later = ObjectMapperUtils.getMapperInstance()
				.readValue("{\"Id\":9,\"Title\":\"后来保存的资讯\",\"Introdu\":\"\"}", Daily.class);
		later.setUid(1001);
		later.setKind(0);
		later.save();
		// Nothing refreshes the tab by hand, so the row can only appear because the running loader
		// sees the newly saved row.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return titles(news, 0).contains("后来保存的资讯");
			}
		});
		// The monthly tab (kind 1) keeps its two rows; the row saved with kind 0 does not reach
		// it.
		assertEquals(2, titles(news, 1).size());
	}

	/** The item titles the news tab of the kind lists. */
	private static List<String> titles(NewsFragment news, int kind) {
		List<String> titles = new ArrayList<String>();
		// Only tabs whose view exists and whose kind argument matches are read, so pages the pager
		// has not created are skipped.
		for (Fragment f : news.getChildFragmentManager().getFragments()) {
			if (f instanceof NewsTabFragment && f.getView() != null
					&& Integer.valueOf(kind).equals(kindOf(f))) {
				ListView list = ((PullToRefreshListView) f.getView().findViewById(android.R.id.list)).getRefreshableView();
				ListAdapter adapter = list.getAdapter();
				// Rows run from after the header views to before the footer views, and the adapter
				// null check stops a tab whose list has no adapter yet.
				for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
					// A null convertView makes the adapter build a fresh item view for each row.
					View item = adapter.getView(i, null, list);
					titles.add(((TextView) item.findViewById(R.id.tv_news_item_title)).getText().toString());
				}
			}
		}
		return titles;
	}

	private static Integer kindOf(Fragment tab) {
		Bundle args = tab.getArguments();
		// A tab without arguments or without a kind has no kind, so it never matches in titles.
		Object kind = args == null ? null : args.get("kind");
		return kind == null ? null : ((com.oblelix.android.app.affairs.model.NewsKind) kind).getCode();
	}

	/**
	 * Collects the text of every TextView under the view, depth first, in child order.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** What a posted action answered, and whether the answer came on the main thread. */
	static class Reply<T> {
		T data;
		String error;
		/**
		 * Set last in finish, after onMainThread, because the waiting helpers poll this flag.
		 */
		boolean done;
		boolean onMainThread;
	}

	/** Posts the action through the screen's own postAction and waits for its callback. */
	@SuppressWarnings("unchecked")
	static <T> Reply<T> post(HermesActivity screen, Action<T> action) throws Exception {
		final Reply<T> reply = new Reply<T>();
		// postAction is fetched by reflection and made accessible, so the test calls it exactly as
		// the screen would.
		Method post = HermesActivity.class.getDeclaredMethod("postAction", Action.class, RequestCallback.class);
		post.setAccessible(true);
		post.invoke(screen, action, callback(reply));
		await(reply);
		return reply;
	}

	/** Runs the action on the app's RequestManager (the one postAction uses) and returns its result. */
	static <T> T run(Action<T> action) {
		Reply<T> reply = execute(action);
		if (reply.error != null) {
			// A failure is turned into an AssertionError naming the action, so a test stops at the
			// step that failed.
			throw new AssertionError(action.getClass().getSimpleName() + " failed: " + reply.error);
		}
		return reply.data;
	}

	/** Runs the action and returns the message it failed with. */
	static String runFailing(Action<?> action) {
		Reply<?> reply = execute(action);
		if (reply.error == null) {
			// An action that succeeded where a failure was expected fails the test in the same
			// way.
			throw new AssertionError(action.getClass().getSimpleName() + " did not fail");
		}
		return reply.error;
	}

	private static <T> Reply<T> execute(Action<T> action) {
		Reply<T> reply = new Reply<T>();
		// Runs on the same RequestManager that postAction uses, without needing a screen.
		HermesApp.requestManager().execute(action, callback(reply));
		await(reply);
		return reply;
	}

	private static <T> RequestCallback<T> callback(final Reply<T> reply) {
		return new RequestCallback<T>() {
			public void onSuccess(T data) {
				reply.data = data;
				finish();
			}

			public void onFail(ErrorType errorType) {
				// Only the ErrorType's message is kept; the tests compare it with the server's
				// text.
				reply.error = errorType.getMessage();
				finish();
			}

			private void finish() {
				// Records whether the callback ran on the main looper, the thread the framework
				// should answer on.
				reply.onMainThread = Looper.myLooper() == Looper.getMainLooper();
				reply.done = true;
			}
		};
	}

	private static void await(final Reply<?> reply) {
		// Blocks in waitFor until onSuccess or onFail has marked the reply done.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reply.done;
			}
		});
	}
}
