/*
 * Runs the card package and gold account screens end to end. Each test logs a seed account in from
 * the launcher, walks to a screen by clicking as a user does, and idles the main looper until
 * server replies fill lists, dialogs and toasts. Activities opened through open are recorded in
 * opened and destroyed in reverse order after each test. Card rows are read through cell, which
 * lays the list out so its rows exist. One test seeds ApiServer's random draw to fix practice-exam
 * questions. The recharge tests read PayTask's last order string and post the server's notify
 * endpoint directly.
 */
package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.model.CardPackageDir;
import com.oblelix.android.app.affairs.model.CardPackageResult;
import com.oblelix.android.app.affairs.view.activity.CardDisplayActivity;
import com.oblelix.android.app.affairs.view.activity.CardPackageActivity;
import com.oblelix.android.app.affairs.view.activity.CardPackageDirActivity;
import com.oblelix.android.app.affairs.view.activity.ExamActivity;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.activity.pay.PayActivity;
import com.oblelix.android.app.affairs.view.activity.pay.PayAlipayActivity;
import com.oblelix.android.app.affairs.view.activity.pay.PersonalAccountActivity;
import com.oblelix.android.app.affairs.view.fragment.SimplePayDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.StationEndFragment;
import com.oblelix.android.app.affairs.view.fragment.pay.CostRecordFragment;
import com.oblelix.android.app.affairs.view.fragment.pay.PayRecordFragment;
import com.valrofen.ssydt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;

/**
 * The card package (month folders with the user's counts, a folder's cards in pages of nine, a
 * card's display, buying a card with gold, a card won in a practice exam) and the gold account
 * (balance, payment and consumption records, recharge through the Alipay billing stand-in).
 */
public class CardAndGoldJobsTest extends AppTestBase {

	/** The screens a test opened; they are closed after it, as the user backs out of them. */
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void clearEarlierToasts() {
		// A toast left from an earlier test would let waitForToast pass at once.
		clearToasts();
	}

	@After
	public void closeScreens() {
		// The last screen opened is on top, so it closes first, as when the user backs out.
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).pause().stop().destroy();
		}
		// opened is static and shared by all tests, so it is emptied for the next one.
		opened.clear();
	}

	private static <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
		// setup takes the activity to resumed and visible. The controller is kept so closeScreens
		// can destroy the activity.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	@Test
	public void cardPackageShowsFoldersByMonthWithCounts() {
		final CardPackageDirActivity dir = openCardPackage("13800000001");
		final TextView count = (TextView) dir.findViewById(R.id.tv_has_card_num);
		// Waits for both the count text and a second folder cell, so the checks below see the
		// server's data, not an empty list.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2张".equals(count.getText().toString()) && cell(dir, R.id.tv_card_num_2) != null;
			}
		});
		assertEquals("+20", ((TextView) dir.findViewById(R.id.tv_day_golds)).getText().toString());
		assertEquals("+4%", ((TextView) dir.findViewById(R.id.tv_card_odds)).getText().toString());
		// newest month first: February, none owned; January, two of six
		assertEquals("0/6", ((TextView) cell(dir, R.id.tv_card_num_1)).getText().toString());
		assertEquals("2/6", ((TextView) cell(dir, R.id.tv_card_num_2)).getText().toString());
	}

	@Test
	public void folderShowsItsCardsOwnedOrNotAndOpensACard() {
		// The month string is matched against each folder cell's CardPackageDir tag, through its
		// CateTitle.
		CardPackageActivity folder = openFolder(openCardPackage("13800000001"), "2015-01");
		assertEquals("2015年01月知识卡", ((TextView) folder.findViewById(R.id.tv_card_title)).getText().toString());
		// one page of nine cells: six cards, 101 and 102 owned
		assertEquals(1, cards(folder).getAdapter().getCount() - cards(folder).getHeaderViewsCount()
				- cards(folder).getFooterViewsCount());
		// Each image cell carries its CardPackageResult as a tag. Cells past the folder's six
		// cards have no tag, as cell 7 shows.
		CardPackageResult first = (CardPackageResult) cell(folder, R.id.iv_card_1).getTag();
		assertEquals("宪法卡", first.getCardName());
		assertEquals(1, first.getHasCard());
		assertEquals(0, ((CardPackageResult) cell(folder, R.id.iv_card_3).getTag()).getHasCard());
		assertEquals(null, cell(folder, R.id.iv_card_7).getTag());

		// an owned card shows its front without the buy button; one not owned offers it for gold
		assertEquals(View.GONE, openCard(folder, R.id.iv_card_1).findViewById(R.id.btn_card_buy).getVisibility());
		// Each openCard waits for a newly started intent, so the display opened above does not
		// satisfy this second call.
		CardDisplayActivity display = openCard(folder, R.id.iv_card_3);
		assertEquals("诗词卡", ((TextView) display.findViewById(R.id.tv_card_name)).getText().toString());
		assertEquals("800金币购买此卡", ((TextView) display.findViewById(R.id.btn_card_buy)).getText().toString());
	}

	@Test
	public void buyingACardWithGoldOwnsItAndLowersTheBalance() {
		// This account has 5000 gold, as the dialog below shows.
		CardPackageDirActivity dir = openCardPackage("13800000002");
		CardDisplayActivity display = openCard(openFolder(dir, "2015-01"), R.id.iv_card_5);
		View dialog = clickBuy(display);
		// Card 5 costs 1000, so after the purchase the next dialog shows 5000 − 1000 = 4000.
		assertEquals("需要支付：1000金币", text(dialog, R.id.tv_simple_pay_cost));
		assertEquals("当前余额：5000金币", text(dialog, R.id.tv_simple_pay_value));
		dialog.findViewById(R.id.btn_simple_pay_confirm).performClick();
		waitForToast("购买成功");
		// The same display hides its buy button once the purchase reply arrives.
		assertEquals(View.GONE, display.findViewById(R.id.btn_card_buy).getVisibility());
		// the folder now shows the card owned, and the next purchase offers the lower balance
		final CardPackageActivity folder = openFolder(dir, "2015-01");
		// the stored page shows first; the server's page replaces it
		waitFor(new Callable<Boolean>() {
			// Reading the tag is safe because openFolder has already waited for the first cell to
			// be bound; the wait here is for card 5's owned flag to turn to 1.
			public Boolean call() {
				return ((CardPackageResult) cell(folder, R.id.iv_card_5).getTag()).getHasCard() == 1;
			}
		});
		assertEquals("当前余额：4000金币", text(clickBuy(openCard(folder, R.id.iv_card_6)), R.id.tv_simple_pay_value));
	}

	@Test
	public void withoutEnoughGoldTheBuyLeadsToRecharge() {
		// This account cannot afford card 1, so the dialog switches its confirm button to
		// recharge.
		CardDisplayActivity poor = openCard(openFolder(openCardPackage("13800000003"), "2015-01"), R.id.iv_card_1);
		View dialog = clickBuy(poor);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_simple_pay_no_enough).getVisibility());
		assertEquals("立即充值", text(dialog, R.id.btn_simple_pay_confirm));
		// The confirm click now opens the account screen and buys nothing.
		dialog.findViewById(R.id.btn_simple_pay_confirm).performClick();
		assertEquals(PersonalAccountActivity.class.getName(),
				waitForNextActivity(poor).getComponent().getClassName());
	}

	/** Taps the month folder in the card package. */
	private static CardPackageActivity openFolder(final CardPackageDirActivity dir, final String month) {
		// A one-element array lets the anonymous Callable hand out the view it found.
		final View[] folder = new View[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only the first two folder cells are searched, matching the two months shown in
				// the first test.
				for (int id : new int[]{R.id.rlt_card_dir_1, R.id.rlt_card_dir_2}) {
					View v = cell(dir, id);
					// A cell has no tag until its row is bound, so an untagged cell is passed over
					// and the wait goes on.
					if (v != null && v.getTag() != null
							&& month.equals(((CardPackageDir) v.getTag()).getCateTitle())) {
						folder[0] = v;
						return true;
					}
				}
				return false;
			}
		});
		// The click waits until the row is bound, so the folder it opens is the requested month.
		folder[0].performClick();
		final CardPackageActivity cards = open(CardPackageActivity.class, waitForNextActivity(dir));
		// Returns only once the first card cell is bound, so callers can read card tags at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View v = cell(cards, R.id.iv_card_1);
				return v != null && v.getTag() != null;
			}
		});
		return cards;
	}

	private static CardDisplayActivity openCard(CardPackageActivity folder, int cellId) {
		// cellId must be an image in the first laid-out row, as cell finds it.
		cell(folder, cellId).performClick();
		return open(CardDisplayActivity.class, waitForNextActivity(folder));
	}

	/** Taps the buy button and returns the pay dialog's view. */
	private static View clickBuy(CardDisplayActivity display) {
		display.findViewById(R.id.btn_card_buy).performClick();
		// settle lets the dialog fragment commit and create its view. It is found by the class's
		// simple name as tag.
		settle();
		return display.getSupportFragmentManager()
				.findFragmentByTag(SimplePayDialogFragment.class.getSimpleName()).getView();
	}

	private static String text(android.app.Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static ListView cards(android.app.Activity activity) {
		// PullToRefreshListView wraps the ListView whose adapter, header count and footer count
		// the tests read.
		return ((PullToRefreshListView) activity.findViewById(android.R.id.list)).getRefreshableView();
	}

	@Test
	public void aCardWonInAPracticeExamIsOwnedInItsFolder() throws Exception {
		MainActivity main = openMain("13800000003");
		// Seed data bundled with ApiServer gives each shown question's right answer and, when
		// present, its Card.
		JsonNode seed = new ObjectMapper().readTree(ApiServer.class.getResourceAsStream("/apiserver/seed.json"));
		JsonNode won = null;
		// a practice exam draws ten questions at random (fixed here): take exams until one has a card question
		for (int exam = 0; exam < 5 && won == null; exam++) {
			// Opens the station-end fragment, whose action button starts a practice exam.
			main.findViewById(R.id.btn_main_station_end).performClick();
			settle();
			// The seed is reset just before each exam starts, so every round draws the same ten
			// questions.
			seedServer(17); // the third question has a card
			main.getSupportFragmentManager().findFragmentByTag(StationEndFragment.TAG).getView()
					.findViewById(R.id.btn_station_action).performClick();
			ExamActivity page = open(ExamActivity.class, waitForNextActivity(main));
			RadioGroup options;
			// Stops when a card question has been answered, or when nextOptions returns null after
			// the last question.
			while (won == null && (options = nextOptions(page)) != null) {
				// The question's text on the page is its Title in the seed.
				JsonNode question = find(seed, text(page, R.id.tv_exam_page_content));
				// answer right, as a user who knows it
				((RadioButton) options.getChildAt(question.get("Answer").asInt())).setChecked(true);
				// Answering a question that has a Card wins that card.
				if (question.has("Card")) {
					won = question;
					// a tap on the shown card goes on to the next question, once
					final ImageView card = page.getmIvCard();
					// The card image gets its click listener only once the card is shown.
					waitFor(new Callable<Boolean>() {
						public Boolean call() {
							return card.hasOnClickListeners();
						}
					});
					card.performClick();
					// Moves the looper clock forward 6 s past the page's delayed steps.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
					// The card appeared on the third question, so 4/10 shows the tap moved on
					// exactly one question.
					assertEquals("4/10", text(page, R.id.tv_exam_progress));
				}
			}
			// Lets the exam run out and its replies arrive before the next round or the package
			// check.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
			settle();
		}
		// Five exams is the most the loop tries before failing.
		assertTrue("no card question in five exams", won != null);

		int cardId = won.get("Card").asInt();
		// The card's Cate in the seed names the month folder that should now hold it.
		String month = find(seed.get("cards"), cardId).get("Cate").asText();
		main.findViewById(R.id.iv_card_package).performClick();
		CardPackageActivity folder = openFolder(open(CardPackageDirActivity.class, waitForNextActivity(main)), month);
		int owned = 0;
		// A month folder holds six cards, so all six cells are checked. Exactly one may be owned,
		// and it must be the card won.
		for (int id : new int[]{R.id.iv_card_1, R.id.iv_card_2, R.id.iv_card_3, R.id.iv_card_4, R.id.iv_card_5,
				R.id.iv_card_6}) {
			CardPackageResult card = (CardPackageResult) cell(folder, id).getTag();
			if (card.getHasCard() > 0) {
				assertEquals(String.valueOf(cardId), card.getCardId());
				owned++;
			}
		}
		assertEquals(1, owned);
	}

	/** Lets the exam run until the next question's options can be chosen; null when none comes. */
	private static RadioGroup nextOptions(ExamActivity page) {
		RadioGroup options = (RadioGroup) page.findViewById(R.id.rg_exam_page_options);
		// Up to 300 rounds, each advancing looper time 100 ms and sleeping 10 ms real time, about
		// 30 s of exam time before giving up.
		for (int i = 0; i < 300; i++) {
			// Options that exist but have a disabled first button do not count as choosable yet.
			if (options.getChildCount() > 0 && options.getChildAt(0).isEnabled()) {
				return options;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupted wait counts as no question coming.
				return null;
			}
		}
		return null;
	}

	/** The seed entry whose Title (or Id) is the key. */
	private static JsonNode find(JsonNode list, Object key) {
		for (JsonNode n : list) {
			// path does not throw on an absent field, so questions (matched by Title) and cards
			// (matched by Id) share one loop. A String key can only equal a Title, and an Integer
			// key only an Id.
			if (key.equals(n.path("Title").asText()) || key.equals(n.path("Id").asInt())) {
				return n;
			}
		}
		throw new AssertionError("not in the seed: " + key);
	}

	private static JsonNode find(JsonNode seed, String title) {
		// The cast to Object picks the generic overload; without it this method would call itself.
		return find(seed.get("questions"), (Object) title);
	}

	@Test
	public void accountShowsBalanceAndAChargeMadeElsewhereInConsumption() {
		MainActivity main = openMain("13800000004");
		// a charge made elsewhere: a card bought in the card package
		main.findViewById(R.id.iv_card_package).performClick();
		CardPackageDirActivity dir = open(CardPackageDirActivity.class, waitForNextActivity(main));
		// Buys card 1 in the card package, away from the account screen.
		clickBuy(openCard(openFolder(dir, "2015-01"), R.id.iv_card_1))
				.findViewById(R.id.btn_simple_pay_confirm).performClick();
		waitForToast("购买成功");

		final PersonalAccountActivity account = openAccount(main);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The account should show one 500-gold purchase, both in the balance and as a
				// consumption row.
				return "99500".equals(text(account, R.id.tv_account_gold_value))
						&& rows(account, CostRecordFragment.class).contains("购买宪法卡 -500金币");
			}
		});
		// There is one consumption row and no payment row, because nothing was recharged.
		assertEquals(1, rows(account, CostRecordFragment.class).size());
		assertTrue(rows(account, PayRecordFragment.class).isEmpty());
	}

	@Test
	public void rechargeChecksTheAmountAndAnUnpaidOrderFails() {
		// Each pair is an amount to type and the toast its check shows. Toasts are cleared before
		// each pair, so an earlier toast cannot match.
		PayAlipayActivity pay = openRecharge(openAccount(openMain("13800000003")));
		String[][] checks = {{"", "充值金额不能为空"}, {"0.5", "充值金额必须大于1"},
				{"10000000", "充值金额不能大于9999999"}, {"abc", "充值金额必须为数字"}};
		for (String[] check : checks) {
			clearToasts();
			((TextView) pay.findViewById(R.id.cet_pay_alipay_num)).setText(check[0]);
			pay.findViewById(R.id.btn_pay_alipay_action).performClick();
			waitForToast(check[1]);
		}
		// a good amount books an order for exactly that sum, which the billing service leaves unpaid
		clearToasts();
		((TextView) pay.findViewById(R.id.cet_pay_alipay_num)).setText("1234567.89");
		pay.findViewById(R.id.btn_pay_alipay_action).performClick();
		waitForToast("支付失败");
		// PayTask keeps the order string the app sent; total_fee carries the typed amount with its
		// decimals unchanged.
		assertTrue(PayTask.getLastOrderInfo().contains("total_fee=\"1234567.89\""));
	}

	@Test
	public void paidRechargeShowsInBalanceAndPaymentRecordsAfterTheNotify() throws Exception {
		MainActivity main = openMain("13800000001");
		main.findViewById(R.id.iv_account).performClick();
		// Built by hand instead of through open, so the controller can pause and resume the
		// account screen. It is still added to opened for cleanup.
		ActivityController<PersonalAccountActivity> controller = Robolectric.buildActivity(
				PersonalAccountActivity.class, waitForNextActivity(main)).setup();
		opened.add(controller);
		final PersonalAccountActivity account = controller.get();
		PayAlipayActivity pay = openRecharge(account);
		// The account screen is paused while recharging, as when another screen covers it.
		controller.pause();

		// Sets the result PayTask reports next, which the app shows as success below.
		PayTask.setNextResultStatus("9000");
		((TextView) pay.findViewById(R.id.cet_pay_alipay_num)).setText("10");
		pay.findViewById(R.id.btn_pay_alipay_action).performClick();
		waitForToast("支付成功");
		// the payment service tells the server, then the user goes back to the account
		Matcher order = Pattern.compile("out_trade_no=\"([^\"]+)\"").matcher(PayTask.getLastOrderInfo());
		assertTrue(order.find());
		// The notify goes straight to the server, the way the payment service would call it.
		assertEquals(200, post(server.getBaseUrl() + "/Record/Notify",
				"out_trade_no=" + order.group(1) + "&trade_status=TRADE_SUCCESS"));
		// The balance and record checks below are made only after the account screen resumes.
		controller.resume();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The record shows 10.0 paid as +10000 gold, 1000 gold for each unit paid.
				return "710000".equals(text(account, R.id.tv_account_gold_value))
						&& rows(account, PayRecordFragment.class).contains("充值10.0元 +10000金币");
			}
		});
	}

	private static PersonalAccountActivity openAccount(MainActivity main) {
		main.findViewById(R.id.iv_account).performClick();
		return open(PersonalAccountActivity.class, waitForNextActivity(main));
	}

	/** 立即充值, then Alipay on the payment choice. */
	private static PayAlipayActivity openRecharge(PersonalAccountActivity account) {
		// The account screen's recharge button opens the payment choice.
		account.findViewById(R.id.btn_account_pay).performClick();
		PayActivity choice = open(PayActivity.class, waitForNextActivity(account));
		choice.findViewById(R.id.tv_pay_alipay).performClick();
		PayAlipayActivity pay = open(PayAlipayActivity.class, waitForNextActivity(choice));
		// The payment choice finishes itself after starting the payment screen.
		assertTrue(choice.isFinishing());
		return pay;
	}

	/** The account tab's rows as "title value". */
	private static List<String> rows(PersonalAccountActivity account, Class<? extends Fragment> tab) {
		List<String> rows = new ArrayList<String>();
		// Only fragments of the requested tab with a created view are read; other fragments are
		// skipped.
		for (Fragment f : account.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f) && f.getView() != null) {
				ListView list = ((PullToRefreshListView) f.getView().findViewById(android.R.id.list)).getRefreshableView();
				// Header and footer rows are skipped. getView with no recycled view builds each
				// row, so rows off-screen are read too.
				for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					rows.add(text(row, R.id.tv_record_title) + " " + text(row, R.id.tv_record_value));
				}
			}
		}
		return rows;
	}

	/** A form POST as another party (the payment service) makes it; returns the HTTP status. */
	private static int post(String url, String form) throws Exception {
		// A plain connection from the test itself, outside the app's request path.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		// getResponseCode sends the request and blocks until the status line is read.
		return c.getResponseCode();
	}

	/** Logs in from the launcher, opens the personal centre from the rush home, then the card package. */
	private static CardPackageDirActivity openCardPackage(String account) {
		MainActivity main = openMain(account);
		main.findViewById(R.id.iv_card_package).performClick();
		Intent next = waitForNextActivity(main);
		return open(CardPackageDirActivity.class, next);
	}

	static MainActivity openMain(String account) {
		RushActivity rush = loginFromStart(account);
		// The rush header's second child opens the personal centre, MainActivity.
		ViewGroup header = (ViewGroup) rush.findViewById(R.id.csh_main_header);
		header.getChildAt(1).performClick();
		// Main goes through open so it is closed after the test. The login and rush screens before
		// it are not recorded.
		MainActivity main = open(MainActivity.class, waitForNextActivity(rush));
		settle();
		return main;
	}

	/** The view with the id in the first laid-out row of the activity's list, or null. */
	private static View cell(android.app.Activity activity, int id) {
		ListView list = cards(activity);
		// Under Robolectric a ListView creates its child rows only when laid out, so it is
		// measured and laid out at 1080×1920 before the search.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		// Only laid-out rows are children, and the first row holding the id wins.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}
}
