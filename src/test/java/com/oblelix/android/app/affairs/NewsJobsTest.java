/*
 * Drives the news panel, the practice-material screens and the exclusive release through their
 * real views after a login from the start screen. The panel is a NewsFragment found by tag, with
 * pager pages tagged by FragmentPagerAdapter. The helpers wait until a page's list holds the
 * server's rows before reading it, so every check sees loaded data. Tapping a row or button opens
 * the next screen only as an intent, so each test starts that activity itself and goes on there.
 * Balances are checked both in the pay popup and on the server.
 */
package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.view.activity.ExclusiveReleaseActivity;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.NewsDetailActivity;
import com.oblelix.android.app.affairs.view.activity.ResPractiseActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.activity.pay.PersonalAccountActivity;
import com.oblelix.android.app.affairs.view.fragment.NewsFragment;
import com.valrofen.ssydt.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

/**
 * News and practice material: the news panel on both hosts, a news detail, the material list,
 * buying and downloading a material, and the exclusive release.
 */
public class NewsJobsTest extends AppTestBase {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, for the screens to fit
	public void newsPanelOpensOnBothHostsListsNewsAndClosesWithItsArrow() {
		RushActivity rush = loginFromStart("13800000001");
		// The home screen's full column of views has to fit the default screen height.
		assertFitsScreen(rush);
		rush.findViewById(R.id.tv_day).performClick();
		NewsFragment panel = waitForPanel(rush);
		// The day link opens the panel on page 0 and lists the server's day news.
		assertEquals(0, ((ViewPager) panel.getView().findViewById(R.id.vp_news_pages)).getCurrentItem());
		assertEquals("每日一练：数字推理", rowText(tabList(panel, 0), 0, R.id.tv_news_item_title));
		panel.getView().findViewById(R.id.tv_news_down).performClick();
		settle();
		// The down arrow removes the panel fragment from the host.
		assertNull(rush.getSupportFragmentManager().findFragmentByTag(NewsFragment.TAG));

		rush.findViewById(R.id.tv_year).performClick();
		panel = waitForPanel(rush);
		// The year link opens the same panel, this time on page 1 with the monthly news.
		assertEquals(1, ((ViewPager) panel.getView().findViewById(R.id.vp_news_pages)).getCurrentItem());
		assertEquals("一月时政汇总", rowText(tabList(panel, 1), 0, R.id.tv_news_item_title));
		panel.getView().findViewById(R.id.tv_news_down).performClick();
		settle();
		assertNull(rush.getSupportFragmentManager().findFragmentByTag(NewsFragment.TAG));
		// Closing the panel leaves its host screen open.
		assertFalse(rush.isFinishing());

		MainActivity main = openMain(rush);
		assertFitsScreen(main);
		main.findViewById(R.id.tv_main_bottom).performClick();
		panel = waitForPanel(main);
		// On the personal centre the panel is opened from the bottom bar, and its tab button
		// switches the pager to the monthly page.
		assertEquals(3, rowCount(tabList(panel, 0)));
		clickTab(panel, 1);
		assertEquals(2, rowCount(tabList(panel, 1)));
		panel.getView().findViewById(R.id.tv_news_down).performClick();
		settle();
		assertNull(main.getSupportFragmentManager().findFragmentByTag(NewsFragment.TAG));
		assertFalse(main.isFinishing());
	}

	@Test
	public void newsItemOpensItsDetailWithTheServersHtml() {
		RushActivity rush = loginFromStart("13800000001");
		rush.findViewById(R.id.tv_year).performClick();
		ListView list = tabList(waitForPanel(rush), 1);
		// The first row sits after the header views, so its position is the header count.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = waitForNextActivity(rush);
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		final NewsDetailActivity detail = start(NewsDetailActivity.class, next);
		assertEquals("一月时政汇总", ((TextView) detail.findViewById(R.id.tv_news_detail_title)).getText().toString());
		final WebView web = (WebView) detail.findViewById(R.id.wv_news_detail_content);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadDataWithBaseURL() != null;
			}
		});
		// handed over as html, not as URL-encoded data that a '#' or '%' would cut short
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>一月时政</h3>"));
	}

	@Test
	public void materialTabListsPricesAndOpensTheMaterial() {
		RushActivity rush = loginFromStart("13800000001");
		ResPractiseActivity res = openMaterial(rush, 1);
		// Row 1 of the material list is priced at 1000 gold, and its detail screen shows the same
		// title and cost.
		assertEquals("1000 金币", rowText(materialList(rush), 1, R.id.tv_practise_item_cost));
		assertEquals("申论范文集", ((TextView) res.findViewById(R.id.tv_practise_detail_title)).getText().toString());
		assertTrue(((TextView) res.findViewById(R.id.tv_practise_detail_cost)).getText().toString().contains("1000"));
	}

	@Test
	public void buyingAMaterialChargesGoldAndOpensItsUrl() {
		ResPractiseActivity res = openMaterial(loginFromStart("13800000002"), 0);
		// The second account buys row 0, material 501, through the pay popup.
		res.findViewById(R.id.btn_practise_detail_download).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		Button confirm = (Button) window.getContentView().findViewById(R.id.btn_simple_pay_confirm);
		assertEquals("确认支付", confirm.getText().toString());
		confirm.performClick();
		Intent view = waitForNextActivity(res);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// A confirmed purchase opens the material's file URL with ACTION_VIEW.
		assertTrue(view.getData().toString().endsWith("files/501.pdf"));
		// the next window shows the balance after the purchase, with no personal centre open
		res.findViewById(R.id.btn_practise_detail_download).performClick();
		window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(((TextView) window.getContentView().findViewById(R.id.tv_simple_pay_value)).getText().toString().contains("4500"));
		// The popup and the server both report 4500 gold after the purchase.
		assertEquals(4500, goldOnServer());
	}

	@Test
	public void goldIsShortOnlyWhenThePriceExceedsTheBalance() {
		RushActivity rush = loginFromStart("13800000003");
		ResPractiseActivity res = openMaterial(rush, 0);
		res.findViewById(R.id.btn_practise_detail_download).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The third account's balance is 0, so the shortage notice shows and the confirm button
		// offers a top-up instead of payment.
		assertEquals(View.VISIBLE, window.getContentView().findViewById(R.id.tv_simple_pay_no_enough).getVisibility());
		Button confirm = (Button) window.getContentView().findViewById(R.id.btn_simple_pay_confirm);
		assertEquals("立即充值", confirm.getText().toString());
		confirm.performClick();
		// The top-up button leads to PersonalAccountActivity and closes the popup.
		assertEquals(PersonalAccountActivity.class.getName(), waitForNextActivity(res).getComponent().getClassName());
		assertFalse(window.isShowing());

		// a free material is never short, even on an empty balance
		res = openMaterial(rush, 2);
		res.findViewById(R.id.btn_practise_detail_download).performClick();
		window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(View.GONE, window.getContentView().findViewById(R.id.tv_simple_pay_no_enough).getVisibility());
		window.getContentView().findViewById(R.id.btn_simple_pay_confirm).performClick();
		assertTrue(waitForNextActivity(res).getData().toString().endsWith("files/503.pdf"));
		// Getting the free material 503 leaves the server balance at 0.
		assertEquals(0, goldOnServer());
	}

	@Test
	public void exclusiveReleaseShowsTheLatestMaterialAndOpensIt() {
		final MainActivity main = openMain(loginFromStart("13800000004"));
		final TextView link = (TextView) main.findViewById(R.id.tv_main_bottom_link);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the bottom link holds non-empty spanned text, which it gets once the
				// latest material has loaded.
				return link.getText() instanceof Spanned && link.getText().length() > 0;
			}
		});
		Spanned text = (Spanned) link.getText();
		// Clicks the link's first ClickableSpan, as a tap on the link text would.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
		Intent next = waitForNextActivity(main);
		assertEquals(ExclusiveReleaseActivity.class.getName(), next.getComponent().getClassName());
		ExclusiveReleaseActivity release = start(ExclusiveReleaseActivity.class, next);
		release.findViewById(R.id.btn_click_download_now).performClick();
		Intent toRes = waitForNextActivity(release);
		ResPractiseActivity res = start(ResPractiseActivity.class, toRes);
		// The material the release leads to has the same title that the link displayed.
		assertEquals(link.getText().toString(), ((TextView) res.findViewById(R.id.tv_practise_detail_title)).getText().toString());
	}

	// ------------------------------------------------------------------ helpers

	private static NewsFragment waitForPanel(final FragmentActivity host) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment f = host.getSupportFragmentManager().findFragmentByTag(NewsFragment.TAG);
				// The panel only counts once its fragment is attached and its view is created,
				// because the helpers read its views next.
				return f != null && f.getView() != null;
			}
		});
		return (NewsFragment) host.getSupportFragmentManager().findFragmentByTag(NewsFragment.TAG);
	}

	/** The list of the panel's page, once the server's rows show in it. */
	private static ListView tabList(final NewsFragment panel, int page) {
		// The tag FragmentPagerAdapter gives to the page fragment at this index of the pager.
		final String tag = "android:switcher:" + R.id.vp_news_pages + ":" + page;
		// A one-element array lets the anonymous Callable hand the found list back out.
		final ListView[] list = new ListView[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment f = panel.getChildFragmentManager().findFragmentByTag(tag);
				if (f == null || f.getView() == null) {
					return false;
				}
				list[0] = ((PullToRefreshListView) f.getView().findViewById(android.R.id.list)).getRefreshableView();
				// Waits for real rows, not just an adapter, so callers read loaded server data.
				return list[0].getAdapter() != null && rowCount(list[0]) > 0;
			}
		});
		return list[0];
	}

	/** Taps the panel's tab button of the page (the buttons' ids are their page indices). */
	private static void clickTab(NewsFragment panel, int page) {
		RadioGroup tabs = (RadioGroup) panel.getView().findViewById(R.id.rg_news_tab);
		tabs.getChildAt(page).performClick();
		// The tap also has to move the pager to the page of the same index.
		assertEquals(page, ((ViewPager) panel.getView().findViewById(R.id.vp_news_pages)).getCurrentItem());
	}

	private static int rowCount(ListView list) {
		// For example, 5 adapter items with one header and one footer count as 3 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String rowText(ListView list, int row, int viewId) {
		// Offsets by the header count so that row 0 is the first data row.
		View v = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return ((TextView) v.findViewById(viewId)).getText().toString();
	}

	/** The material tab of the rush home's news panel, opened from the day link if it is closed. */
	private static ListView materialList(RushActivity rush) {
		// Opens the panel from the day link only when no panel is attached yet.
		if (rush.getSupportFragmentManager().findFragmentByTag(NewsFragment.TAG) == null) {
			rush.findViewById(R.id.tv_day).performClick();
		}
		NewsFragment panel = waitForPanel(rush);
		// Page 2 of the panel is the material tab.
		clickTab(panel, 2);
		return tabList(panel, 2);
	}

	/** Taps a row of the material tab and opens the material. */
	private static ResPractiseActivity openMaterial(RushActivity rush, int row) {
		ListView list = materialList(rush);
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
		Intent next = waitForNextActivity(rush);
		assertEquals(ResPractiseActivity.class.getName(), next.getComponent().getClassName());
		return start(ResPractiseActivity.class, next);
	}

	/** The personal centre, from the rush home's header icon. */
	private static MainActivity openMain(RushActivity rush) {
		ViewGroup header = (ViewGroup) rush.findViewById(R.id.csh_main_header);
		// The header's second child is the icon that opens the personal centre.
		header.getChildAt(1).performClick();
		Intent next = waitForNextActivity(rush);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = start(MainActivity.class, next);
		settle();
		return main;
	}

	/** The host's column of views, as tall as it wants to be, fits the default screen, so its bottom buttons and link show whole. */
	private static void assertFitsScreen(FragmentActivity host) {
		ViewGroup root = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
		View column = root.getChildAt(0);
		int height = column.getHeight();
		// Measures the column at its laid-out width with an unspecified height to find how tall it
		// wants to be, then compares that with its laid-out height.
		column.measure(View.MeasureSpec.makeMeasureSpec(column.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue(column.getMeasuredHeight() + " > " + height, column.getMeasuredHeight() <= height);
		// Asks for a new layout, because the manual measure replaced the column's measured size.
		column.requestLayout();
	}

	/** The logged-in user's balance as the server now reports it. */
	private static int goldOnServer() {
		try {
			// Runs the action directly on this thread instead of through the RequestManager, and
			// wraps any exception as a test failure.
			return new GetUserInfoAction().execute().getGoldValue();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
