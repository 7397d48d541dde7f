package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.ValueAnimator;

import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.view.activity.ExamActivity;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.PersonalActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.fragment.ExamResultDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.LeadFragment;
import com.oblelix.android.app.affairs.view.fragment.PKDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.SimpleDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.StationEndFragment;
import com.valrofen.ssydt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Practice exams and leaderboards: the monthly (一站到底) and daily (一马当先) panels from the
 * personal centre, its circle menu and the PK menu, a practice exam to its result, the paid tools,
 * the rank tabs and the centre's exam-state lines.
 */
public class PracticeJobsTest extends AppTestBase {

	/**
	 * NineOldAndroids keeps its running animations in per-thread static lists, which outlive the
	 * main looper's reset between tests; left over, they stop its frames for the next test.
	 */
	@Before
	public void clearAnimations() {
		ValueAnimator.clearAllAnimations();
	}

	@Test
	@Config(qualifiers = "h915dp") // a tall phone: the centre leaves empty space below its icons to swipe on
	public void monthlyPanelOpensFromCentreCircleMenuAndPk() {
		RushActivity rush = loginFromStart("13800000001");
		MainActivity main = openCentre(rush);

		main.findViewById(R.id.btn_main_station_end).performClick();
		// The panel is ready once its line reports this month's place.
		View panel = waitForText(main, StationEndFragment.TAG, R.id.tv_station_info, "本月排名第");
		panel.findViewById(R.id.btn_station_action).performClick();
		Intent exam = waitForNextActivity(main);
		assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
		// Category 1 and type YZDD are what the exam screen is started with.
		assertEquals(1, exam.getIntExtra("categoryId", 0));
		assertEquals(Exam.Type.YZDD, exam.getSerializableExtra("examType"));

		// back to the centre, swipe up for the news panel, then the circle menu's first item
		main.onBackPressed();
		settle();
		swipeUp(main);
		final View menu = main.findViewById(R.id.cm_main_menu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// The first tap, at the centre, opens the menu. The second lands 40% of the width to its
		// left: on a 500px-wide menu, x is 250 and then 50.
		tap(main, menu, menu.getWidth() / 2f, menu.getHeight() / 2f);
		tap(main, menu, menu.getWidth() / 2f - menu.getWidth() * 0.4f, menu.getHeight() / 2f);
		waitForText(main, StationEndFragment.TAG, R.id.tv_station_info, "本月排名第");

		// the PK menu on the rush home
		rush.findViewById(R.id.btn_pk).performClick();
		settle();
		// The PK dialog reuses the centre's button id for the monthly panel.
		pkDialog(rush).getView().findViewById(R.id.btn_main_station_end).performClick();
		waitForText(rush, StationEndFragment.TAG, R.id.tv_station_info, "本月排名第");
	}

	@Test
	public void dailyPanelGivesFiveFreeEntriesThenAsks3000Gold() {
		RushActivity rush = loginFromStart("13800000002");
		rush.findViewById(R.id.btn_pk).performClick();
		settle();
		pkDialog(rush).getView().findViewById(R.id.btn_main_lead).performClick();
		// Counts down the free entries. Each entry takes one and charges nothing, so gold stays at
		// 5000.
		for (int left = 5; left > 0; left--) {
			View panel = waitForText(rush, LeadFragment.TAG, R.id.tv_lead_info, "剩余" + left + "次机会");
			panel.findViewById(R.id.btn_lead_action).performClick();
			Intent toExam = waitForNextActivity(rush);
			assertEquals(Exam.Type.YMDX, toExam.getSerializableExtra("examType"));
			enterAndLeave(toExam, 5000);
		}
		View panel = waitForText(rush, LeadFragment.TAG, R.id.tv_lead_info, "剩余0次机会");

		// no free entry left: confirming pays 3000 of the 5000 gold and enters
		panel.findViewById(R.id.btn_lead_action).performClick();
		confirmLeadDialog(rush);
		// 5000 − 3000 = 2000 gold left after paying.
		enterAndLeave(waitForNextActivity(rush), 2000);

		// 2000 gold left: confirming is refused
		clearToasts();
		panel.findViewById(R.id.btn_lead_action).performClick();
		confirmLeadDialog(rush);
		waitForToast("金币不足");
		// A refused entry starts no exam.
		assertNull(shadowOf(rush).getNextStartedActivity());
	}

	/** Confirms the dialog the daily panel shows when no free entry is left. */
	private static void confirmLeadDialog(RushActivity rush) {
		settle();
		Fragment lead = rush.getSupportFragmentManager().findFragmentByTag(LeadFragment.TAG);
		Fragment dialog = lead.getChildFragmentManager().findFragmentByTag(SimpleDialogFragment.class.getSimpleName());
		// The message names the five free entries and the 3000 gold price.
		assertEquals("您今天已用完5次考试机会，再入场将消耗3000金币", text(dialog.getView(), R.id.tv_simple_message));
		dialog.getView().findViewById(R.id.btn_simple_confirm).performClick();
		settle();
	}

	/** Opens the exam screen until its gold shows the expected value, then leaves it. */
	private static void enterAndLeave(Intent toExam, final int gold) {
		// Built through a controller so the screen can be taken to destroyed before the next
		// entry.
		ActivityController<ExamActivity> c = Robolectric.buildActivity(ExamActivity.class, toExam).setup();
		final ExamActivity exam = c.get();
		waitForOptions(exam);
		waitForGold(exam.getWindow().getDecorView(), gold);
		exam.findViewById(R.id.tv_exam_back).performClick();
		// Finishing alone does not run the rest of the lifecycle under Robolectric, so the
		// controller drives it.
		c.pause().stop().destroy();
		settle();
	}

	@Test
	public void practiceExamEndsWithServerResultAndRefreshedRank() throws Exception {
		RushActivity rush = loginFromStart("13800000003");
		MainActivity main = openCentre(rush);
		main.findViewById(R.id.btn_main_station_end).performClick();
		View panel = waitForText(main, StationEndFragment.TAG, R.id.tv_station_info, "本月暂无排名");
		seedServer(17);
		panel.findViewById(R.id.btn_station_action).performClick();
		ActivityController<ExamActivity> c = Robolectric.buildActivity(ExamActivity.class, waitForNextActivity(main)).setup();
		final ExamActivity exam = c.get();
		final View screen = exam.getWindow().getDecorView();
		// Ten questions; each round waits for the next question's options to show.
		for (int i = 1; i <= 10; i++) {
			final String progress = i + "/10";
			waitForOptions(exam);
			assertEquals(progress, text(screen, R.id.tv_exam_progress));
			if (i == 1) {
				// no gold yet: both tools are refused and leave the question open
				clearToasts();
				exam.findViewById(R.id.tv_exam_true_title).performClick();
				// The refusal's toast only comes once the clock runs on.
				advanceUntilToast("金币不足");
				exam.findViewById(R.id.tv_exam_exclude_cost).performClick();
				settle();
				// The refused remove-wrong tool leaves all four options enabled and none checked.
				for (int o = 0; o < 4; o++) {
					assertTrue(options(exam).getChildAt(o).isEnabled());
				}
				assertEquals(-1, ((RadioGroup) options(exam)).getCheckedRadioButtonId());
			}
			// every other answer right
			String right = RealExamTestSupport.rightOption(text(screen, R.id.tv_exam_page_content));
			for (int o = 0; o < 4; o++) {
				TextView option = (TextView) options(exam).getChildAt(o);
				// Even rounds click the right option and odd rounds the first wrong one, so round
				// 1 is wrong and round 2 is right.
				if (option.getText().toString().equals(right) == (i % 2 == 0)) {
					option.performClick();
					break;
				}
			}
			// the answer's score floats up
			assertTrue(text(screen, R.id.tv_exam_score_eff).startsWith("+"));
		}
		final Fragment[] result = new Fragment[1];
		advanceUntil(new Callable<Boolean>() {
			public Boolean call() {
				result[0] = exam.getSupportFragmentManager().findFragmentByTag(ExamResultDialogFragment.TAG);
				return result[0] != null && result[0].getView() != null;
			}
		});
		View dialog = result[0].getView();
		// the server scores every answer, as the screen did
		String shown = text(screen, R.id.tv_exam_name);
		// "得分：" is three characters, so the score starts right after it.
		assertEquals(shown.substring(shown.indexOf("得分：") + 3), text(dialog, R.id.tv_exam_result_score));
		// the gold re-read after the result is the server's award on top of the 0 gold
		final String award = text(dialog, R.id.tv_exam_result_gold);
		advanceUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(screen, R.id.tv_exam_gold_total).equals(award);
			}
		});
		float total = Float.parseFloat(text(dialog, R.id.tv_exam_result_total));
		// The award is the rounded total times ten, and the experience is the rounded total: 37.6
		// gives 38, and 380 gold.
		assertEquals(Math.round(total) * 10, Integer.parseInt(award));
		assertEquals(String.valueOf(Math.round(total)), text(dialog, R.id.tv_exam_result_exp));

		dialog.findViewById(R.id.btn_exam_result_confirm).performClick();
		settle();
		// Confirming the result closes the exam screen.
		assertTrue(exam.isFinishing());
		c.pause().stop().destroy();
		// both rank tabs report the user's place with the new best score
		waitForText(main, StationEndFragment.TAG, R.id.tv_station_info, "名，得分" + text(dialog, R.id.tv_exam_result_total));
	}

	@Test
	public void examToolsChargeGoldAndPassCardAnswersFree() throws Exception {
		RushActivity rush = loginFromStart("13800000004");
		MainActivity main = openCentre(rush);
		main.findViewById(R.id.btn_main_station_end).performClick();
		View panel = waitForText(main, StationEndFragment.TAG, R.id.tv_station_info, "本月");
		seedServer(17); // the third question's card belongs to this user
		panel.findViewById(R.id.btn_station_action).performClick();
		ActivityController<ExamActivity> c = Robolectric.buildActivity(ExamActivity.class, waitForNextActivity(main)).setup();
		final ExamActivity exam = c.get();
		final View screen = exam.getWindow().getDecorView();
		waitForOptions(exam);
		// This account enters with 100000 gold.
		waitForGold(screen, 100000);

		// remove-wrong: two options go, 100 gold is charged, the next price is 200
		assertEquals("100", text(screen, R.id.tv_exam_exclude_cost));
		assertEquals("200", text(screen, R.id.tv_exam_select_true));
		exam.findViewById(R.id.tv_exam_exclude_cost).performClick();
		// 100000 − 100 = 99900.
		waitForGold(screen, 99900);
		assertEquals("200", text(screen, R.id.tv_exam_exclude_cost));
		int hidden = 0;
		for (int i = 0; i < options(exam).getChildCount(); i++) {
			hidden += options(exam).getChildAt(i).isEnabled() ? 0 : 1;
		}
		assertEquals(2, hidden);

		// select-true: the right option is checked and answered, 200 gold
		exam.findViewById(R.id.tv_exam_select_true).performClick();
		// 99900 − 200 = 99700.
		waitForGold(screen, 99700);
		assertEquals("400", text(screen, R.id.tv_exam_select_true));
		assertEquals("+", text(screen, R.id.tv_exam_score_eff).substring(0, 1));
		clearToasts();
		exam.findViewById(R.id.tv_exam_exclude_title).performClick();
		// Once the question is answered, remove-wrong is refused with a toast.
		advanceUntilToast("您已作答！");

		// the second question is answered; the third offers the pass card
		waitForOptions(exam);
		// Any option answers the second question.
		options(exam).getChildAt(0).performClick();
		waitForOptions(exam);
		assertEquals("3/10", text(screen, R.id.tv_exam_progress));
		assertEquals(View.VISIBLE, exam.findViewById(R.id.btn_pass).getVisibility());
		exam.findViewById(R.id.btn_pass).performClick();
		// The pass card scores +10 and costs no gold, so the balance stays at 99700.
		assertEquals("+10", text(screen, R.id.tv_exam_score_eff));
		waitForGold(screen, 99700);
		c.pause().stop().destroy();
	}

	@Test
	public void rankTabsListServerRanksAndRowsOpenPersonal() {
		RushActivity rush = loginFromStart("13800000001");
		MainActivity main = openCentre(rush);
		main.findViewById(R.id.btn_main_station_end).performClick();
		waitForText(main, StationEndFragment.TAG, R.id.tv_station_info, "本月排名第");
		Fragment station = main.getSupportFragmentManager().findFragmentByTag(StationEndFragment.TAG);

		// 总排行: this month's board, best first; a row opens that user's page
		ListView all = waitForRows(station, 0);
		// the rank tabs load their next page on pull-up
		assertEquals(PullToRefreshBase.Mode.BOTH, ((PullToRefreshBase<?>) all.getParent().getParent()).getMode());
		assertEquals("13800000004", rowText(all, 0, R.id.tv_rank_item_title));
		assertEquals("60.1", rowText(all, 0, R.id.tv_rank_item_score));
		all.performItemClick(null, all.getHeaderViewsCount(), 0);
		Intent personal = waitForNextActivity(main);
		assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
		// Row 0's user id is handed to the personal page.
		assertEquals(1004, personal.getIntExtra("uid", 0));

		// 同类排行: only users of the same exam type
		((RadioGroup) station.getView().findViewById(R.id.rg_station_tab)).check(1);
		ListView same = waitForRows(station, 1);
		for (int i = 0; i < rows(same); i++) {
			// Only accounts 13800000001 and 13800000002 may appear.
			assertTrue(rowText(same, i, R.id.tv_rank_item_title).matches("1380000000[12]"));
		}

		// 一马当先: the medal board and today's board
		main.onBackPressed();
		main.findViewById(R.id.btn_main_lead).performClick();
		waitForText(main, LeadFragment.TAG, R.id.tv_lead_info, "今日");
		Fragment lead = main.getSupportFragmentManager().findFragmentByTag(LeadFragment.TAG);
		ListView medals = waitForRows(lead, 0);
		assertEquals("13800000001", rowText(medals, 0, R.id.tv_rank_item_title));
		// The top user's champion count is 2.
		assertEquals("2", rowText(medals, 0, R.id.tv_rank_item_champion));
		((RadioGroup) lead.getView().findViewById(R.id.rg_lead_tab)).check(1);
		ListView day = waitForRows(lead, 1);
		assertEquals(PullToRefreshBase.Mode.BOTH, ((PullToRefreshBase<?>) day.getParent().getParent()).getMode());
		assertEquals("13800000002", rowText(day, 0, R.id.tv_rank_item_title));
		main.onBackPressed();
		settle();
	}

	@Test
	public void centreShowsExamStateLines() {
		RushActivity rush = loginFromStart("13800000001");
		final MainActivity main = openCentre(rush);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(main.getWindow().getDecorView(), R.id.tv_main_lead_info).length() > 0;
			}
		});
		assertEquals("一站到底本月排名：2 点此查看本轮奖励规则", text(main.getWindow().getDecorView(), R.id.tv_main_station_end_info));
		assertEquals("一马当先今日还可挑战5次 点此查看奖励规则。", text(main.getWindow().getDecorView(), R.id.tv_main_lead_info));
	}

	/** Opens the personal centre from the rush home's header. */
	private static MainActivity openCentre(RushActivity rush) {
		ViewGroup header = (ViewGroup) rush.findViewById(R.id.csh_main_header);
		header.getChildAt(1).performClick();
		Intent toMain = waitForNextActivity(rush);
		MainActivity main = start(MainActivity.class, toMain);
		settle();
		return main;
	}

	/** Waits until the fragment under the tag shows a text that contains the part. */
	private static View waitForText(final FragmentActivity activity, final String tag, final int id,
			final String part) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
				return f != null && f.getView() != null
						&& text(f.getView(), id).contains(part);
			}
		});
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	private static void swipeUp(FragmentActivity activity) {
		int h = activity.getWindow().getDecorView().getHeight();
		float x = activity.getWindow().getDecorView().getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, h * 0.5f, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, h * 0.2f, 0));
		settle();
	}

	/** Taps the screen at a point of the view, through the activity's window. */
	private static void tap(FragmentActivity activity, View view, float x, float y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		x += at[0];
		y += at[1];
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PKDialogFragment pkDialog(RushActivity rush) {
		return (PKDialogFragment) rush.getSupportFragmentManager()
				.findFragmentByTag(PKDialogFragment.class.getSimpleName());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Runs the clock on (animations, delays) until the condition holds. */
	private static void advanceUntil(Callable<Boolean> condition) {
		try {
			// Up to 400 rounds of 100 ms, 40 s of looper time in all.
			for (int i = 0; i < 400; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				if (condition.call()) {
					return;
				}
				// A short real sleep lets work on background threads move on between rounds.
				Thread.sleep(5);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Reached only when every round has failed.
		throw new AssertionError("condition not met in time");
	}

	private static void advanceUntilToast(final String text) {
		advanceUntil(new Callable<Boolean>() {
			public Boolean call() {
				return toasts().contains(text);
			}
		});
	}

	private static ViewGroup options(ExamActivity exam) {
		return (ViewGroup) exam.findViewById(R.id.rg_exam_page_options);
	}

	/** Waits until the current question's options show, enabled, then reads them a moment. */
	private static void waitForOptions(final ExamActivity exam) {
		advanceUntil(new Callable<Boolean>() {
			public Boolean call() {
				ViewGroup g = options(exam);
				// Four options, the first enabled and fully opaque, which means its fade-in has
				// ended.
				return g.getChildCount() == 4 && g.getChildAt(0).isEnabled() && g.getChildAt(0).getAlpha() == 1f;
			}
		});
		// Runs the clock a little longer so the question settles before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static void waitForGold(final View screen, final int gold) {
		advanceUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(screen, R.id.tv_exam_gold_total).equals(String.valueOf(gold));
			}
		});
	}

	/** Waits until the rank page at the position lists rows; returns its list. */
	private static ListView waitForRows(final Fragment panel, final int position) {
		final ListView[] list = new ListView[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Fragment f : panel.getChildFragmentManager().getFragments()) {
					// Pages are told apart by their int "kind" argument, matched against the
					// panel's tab order.
					if (f != null && f.getView() != null && f.getArguments().getInt("kind") == kinds(panel)[position]) {
						list[0] = ((PullToRefreshListView) f.getView().findViewById(android.R.id.list)).getRefreshableView();
						return rows(list[0]) > 0;
					}
				}
				return false;
			}
		});
		return list[0];
	}

	private static int[] kinds(Fragment panel) {
		// Monthly pages are kinds 1 and 2, daily pages kinds 0 and 3, in tab order.
		return panel instanceof StationEndFragment ? new int[]{1, 2} : new int[]{0, 3};
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String rowText(ListView list, int row, int id) {
		View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		return text(v, id);
	}
}
