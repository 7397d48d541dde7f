/*
 * Covers more of the real exam with the same helpers: a finished free stage that leads to the
 * unlock screen, where the purchase is refused for lack of gold, the history list after one
 * answer, the reward dialog that shows once the clock has moved on, and the PK menu with its
 * fragments and its share. The last test depends on state kept across dialogs: a restart is
 * refused with a toast until a share succeeds, and after that the same restart path opens the exam
 * again at its first question.
 */
package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.view.View;

import com.oblelix.android.app.affairs.view.activity.HistoryActivity;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.RealExamActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.activity.UnlockActivity;
import com.oblelix.android.app.affairs.view.fragment.LeadFragment;
import com.oblelix.android.app.affairs.view.fragment.StationEndFragment;
import com.valrofen.ssydt.R;

import org.junit.Test;

import java.time.Duration;

/**
 * More jobs of the staged real exam: unlocking without enough gold, the history of stages, the
 * periodic reward, and the PK menu with the share that lets a stage be restarted.
 */
public class RealExamMoreJobsTest extends RealExamTestSupport {

	@Test
	public void unlockWithoutEnoughGoldShowsWhatIsMissing() {
		RushActivity rush = loginFromStart("13800000002");
		RealExamActivity exam = enterExam(rush, tapCentre(rush, "StartRealExamDialogFragment"));
		for (int i = 0; i < 20; i++) {
			answerAndWait(exam, true);
		}
		// btn_rest on the end dialog leaves the exam instead of going on to review or to the next
		// stage.
		click(dialog(exam, "EndStageRealDialogFragment"), R.id.btn_rest);
		waitFor(exam::isFinishing);
		resume(rush);
		// A progress of 20 means the free stage is complete.
		waitFor(() -> text(rush, R.id.tv_shuati_prog).equals("20"));
		// the free stage is done: the next one needs the full bank
		rush.findViewById(R.id.rl_center).performClick();
		waitFor(() -> dialog(rush, "GoUnlockRealExamDialogFragment") != null);
		click(dialog(rush, "GoUnlockRealExamDialogFragment"), R.id.btn_start);
		UnlockActivity unlock = open(UnlockActivity.class, waitForNextActivity(rush));
		// The unlock screen shows the same question range as the rush home.
		assertTrue(text(unlock, R.id.tv_range).contains("2013年1月-2015年6月"));
		unlock.findViewById(R.id.btn_unlock).performClick();
		waitFor(() -> dialog(unlock, "BuyExamDialogFragment") != null);
		click(dialog(unlock, "BuyExamDialogFragment"), R.id.btn_start);
		waitFor(() -> dialog(unlock, "NoGoldDialogFragment") != null);
		// Instead of a success toast, the refused purchase opens the no-gold dialog, and its
		// tv_left must read 595000 for this account.
		assertEquals("595000", text(dialog(unlock, "NoGoldDialogFragment"), R.id.tv_left));
	}

	@Test
	public void historyListsTheStages() {
		RushActivity rush = loginFromStart("13800000003");
		RealExamActivity exam = enterExam(rush, tapCentre(rush, "StartRealExamDialogFragment"));
		// One wrong answer followed by a quit leaves exactly one stage in the history.
		answerAndWait(exam, false);
		quit(exam);
		HistoryActivity history = open(HistoryActivity.class, new Intent(rush, HistoryActivity.class));
		ListView list = (ListView) history.findViewById(R.id.lv_history);
		// The adapter is set after the screen opens, so the test waits for it and for its single
		// row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Passing a null convertView makes the adapter build the row afresh.
		View row = list.getAdapter().getView(0, null, list);
		// The stage is unfinished, so its end field is empty while its start is filled, and the
		// wrong answer was never reviewed, so the correction count is 0.
		assertEquals("", ((android.widget.TextView) row.findViewById(R.id.tv_plan_end)).getText().toString());
		assertTrue(((android.widget.TextView) row.findViewById(R.id.tv_plan_start)).getText().length() > 0);
		assertEquals("订正次数 : 0", ((android.widget.TextView) row.findViewById(R.id.tv_correct_num)).getText().toString());
	}

	@Test
	public void takingTheRewardAddsItsGold() {
		RushActivity rush = loginFromStart("13800000004");
		// the reward is asked for at most once every 5 minutes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		resume(rush);
		waitFor(() -> dialog(rush, "TakeRewardDialogFragment") != null);
		DialogFragment reward = dialog(rush, "TakeRewardDialogFragment");
		assertEquals("您有530金币奖励可以领取", text(reward, R.id.tv_take_reward_content));
		click(reward, R.id.btn_take_reward_confirm);
		waitFor(() -> dialog(rush, "TakeRewardDialogFragment") == null);
		MainActivity main = openMain(rush);
		// The header's gold must contain 100530, which includes the 530 just taken.
		waitFor(() -> text(main, R.id.tv_user_info_gold).contains("100530"));
	}

	@Test
	public void pkMenuAndTheShareThatLetsAStageRestart() {
		RushActivity rush = loginFromStart("13800000001");
		rush.findViewById(R.id.btn_pk).performClick();
		waitFor(() -> dialog(rush, "PKDialogFragment") != null);
		// Each PK menu button swaps in a fragment, which is found by its TAG.
		click(dialog(rush, "PKDialogFragment"), R.id.btn_main_station_end);
		waitFor(() -> rush.getSupportFragmentManager().findFragmentByTag(StationEndFragment.TAG) != null);
		rush.findViewById(R.id.btn_pk).performClick();
		waitFor(() -> dialog(rush, "PKDialogFragment") != null);
		click(dialog(rush, "PKDialogFragment"), R.id.btn_main_lead);
		waitFor(() -> rush.getSupportFragmentManager().findFragmentByTag(LeadFragment.TAG) != null);

		RealExamActivity exam = enterExam(rush, tapCentre(rush, "StartRealExamDialogFragment"));
		answerAndWait(exam, true);
		quit(exam);
		resume(rush);
		// The single right answer shows as a progress of 1 on the rush home.
		waitFor(() -> text(rush, R.id.tv_shuati_prog).equals("1"));
		// restarting the stage asks for a share first
		click(tapCentre(rush, "ContinueRealExamDialogFragment"), R.id.btn_restart);
		waitFor(() -> dialog(rush, "RestartRealExamDialogFragment") != null);
		click(dialog(rush, "RestartRealExamDialogFragment"), R.id.btn_start);
		// The refused restart raises the toast, and the share dialog replaces the restart dialog.
		waitForToast("今天分享后才能重新开始");
		waitFor(() -> dialog(rush, "ShareDialogFragment") != null);
		assertNull(dialog(rush, "RestartRealExamDialogFragment"));
		clearToasts();

		// the PK menu's share completes and lifts it
		click(dialog(rush, "ShareDialogFragment"), R.id.btn_rest);
		rush.findViewById(R.id.btn_pk).performClick();
		waitFor(() -> dialog(rush, "PKDialogFragment") != null);
		// The share is started from the PK menu, which is a second way in to the same share
		// dialog.
		click(dialog(rush, "PKDialogFragment"), R.id.btn_share);
		waitFor(() -> dialog(rush, "ShareDialogFragment") != null);
		// The QQ button completes the share, raises a success toast and closes the dialog.
		click(dialog(rush, "ShareDialogFragment"), R.id.btn_share_qq);
		waitForToast("分享成功");
		waitFor(() -> dialog(rush, "ShareDialogFragment") == null);

		click(tapCentre(rush, "ContinueRealExamDialogFragment"), R.id.btn_restart);
		waitFor(() -> dialog(rush, "RestartRealExamDialogFragment") != null);
		// After the share, confirming the restart opens the exam at question 1, even though one
		// answer had been given.
		RealExamActivity again = enterExam(rush, dialog(rush, "RestartRealExamDialogFragment"));
		assertEquals(title(1), text(again, R.id.tv_exam_page_content));
	}
}
