/*
 * Drives the staged real exam end to end under Robolectric, each test logging in one of the seed's
 * phone numbers and moving through the rush home, the exam screen and their dialogs with the
 * helpers of RealExamTestSupport. Dialogs are looked up by their fragment tags, and each new
 * screen is opened from the intent the previous screen started, so every step waits for the state
 * it needs before the next tap. Questions are told apart by the seed's titles: title(n) is the
 * n-th question of the bank, which lets a test check the question a stage starts, resumes or moves
 * on at.
 */
package com.oblelix.android.app.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.app.affairs.view.activity.RealExamActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.activity.UnlockActivity;
import com.valrofen.ssydt.R;

import org.junit.Test;

/**
 * The staged real exam (全真刷题) from the rush home: the index, starting and continuing a stage,
 * answering to the end of the stage, review, keynotes, unlock, history, reward, PK and share.
 */
public class RealExamJobsTest extends RealExamTestSupport {

	@Test
	public void rushHomeShowsTheIndex() {
		RushActivity rush = loginFromStart("13800000003");
		// The index loads after the screen opens, so the test waits for the "/20" total before it
		// reads the other fields.
		waitFor(() -> text(rush, R.id.tv_shuati_prog_base).equals("/20"));
		assertEquals("0", text(rush, R.id.tv_shuati_prog));
		assertEquals("0.00%", text(rush, R.id.tv_stage));
		// The stage name is read from the activity's own field, not from a view.
		assertEquals("阶段1", rush.stage);
		assertTrue(text(rush, R.id.tv_range).contains("2013年1月-2015年6月"));
		assertTrue(text(rush, R.id.tv_user_info_exam).contains("地方公务员"));
		assertEquals("未上榜", text(rush, R.id.tv_yzdd));
	}

	@Test
	public void startAStageAndContinueIt() {
		RushActivity rush = loginFromStart("13800000002");
		// On a fresh stage, a tap on the centre opens the start dialog.
		RealExamActivity exam = enterExam(rush, tapCentre(rush, "StartRealExamDialogFragment"));
		assertEquals("阶段1", text(exam, R.id.tv_stage));
		assertEquals(title(1), text(exam, R.id.tv_exam_page_content));
		// questions 1 and 3 carry cards 02 does not own: winning one must not stop the exam
		answerAndWait(exam, true);
		answerAndWait(exam, true);
		answerAndWait(exam, true);
		// Three answers move the exam on to the bank's fourth question.
		assertEquals(title(4), text(exam, R.id.tv_exam_page_content));
		quit(exam);
		resume(rush);
		// After the return to the rush home, the progress shows the 3 questions answered.
		waitFor(() -> text(rush, R.id.tv_shuati_prog).equals("3"));

		// Once a stage has progress, the same centre tap opens the continue dialog and no longer
		// the start dialog.
		DialogFragment more = tapCentre(rush, "ContinueRealExamDialogFragment");
		assertEquals("3", text(more, R.id.tv_process_num));
		assertEquals("/20", text(more, R.id.tv_numbase));
		// 3 answered out of 20 gives 15.0%.
		assertEquals("15.0%", text(more, R.id.tv_rate));
		RealExamActivity again = enterExam(rush, more);
		assertEquals(title(4), text(again, R.id.tv_exam_page_content));
		// The progress string is built from the same resource, with 20 as the total and 4 as the
		// current question.
		assertEquals(getString(R.string.realexam_do_state, 20, 4), text(again, R.id.tv_exam_progress));
	}

	@Test
	public void finishingAStageAdvancesToTheNext() {
		RushActivity rush = loginFromStart("13800000004");
		RealExamActivity exam = enterExam(rush, tapCentre(rush, "StartRealExamDialogFragment"));
		for (int i = 0; i < 20; i++) {
			// With i > 0, only the first answer is wrong, so the stage ends at 19 of 20.
			answerAndWait(exam, i > 0);
		}
		// the wrong one reviewed and put right, the passed stage goes on to the next in normal mode
		click(dialog(exam, "EndStageRealDialogFragment"), R.id.btn_continue);
		// Review mode is recognised by tv_correct being visible once the options are filled.
		run(() -> options(exam).getChildCount() > 0 && exam.findViewById(R.id.tv_correct).getVisibility() == View.VISIBLE);
		answerAndWait(exam, true);
		DialogFragment end = dialog(exam, "EndStageRealDialogFragment");
		// With the wrong one corrected, 20 of 20 gives 100%, and the button offers the next stage.
		assertEquals("开始下一阶段", text(end, R.id.btn_continue));
		assertEquals("100%", text(end, R.id.tv_rate));
		click(end, R.id.btn_continue);
		// The next stage opens at title(21), the question right after stage 1's twenty.
		run(() -> options(exam).getChildCount() > 0 && text(exam, R.id.tv_exam_page_content).equals(title(21)));
		assertEquals("阶段2", text(exam, R.id.tv_stage));
		// A hidden tv_correct means the exam is back in normal mode.
		assertEquals(View.INVISIBLE, exam.findViewById(R.id.tv_correct).getVisibility());
	}

	@Test
	public void answerAStageReviewTheWrongOnesAndUnlockTheNext() {
		RushActivity rush = loginFromStart("13800000001");
		RealExamActivity exam = enterExam(rush, tapCentre(rush, "StartRealExamDialogFragment"));
		answerAndWait(exam, false);
		for (int i = 1; i < 20; i++) {
			answerAndWait(exam, true);
		}
		DialogFragment end = dialog(exam, "EndStageRealDialogFragment");
		assertEquals("20", text(end, R.id.tv_process_num));
		assertEquals("/20", text(end, R.id.tv_numbase));
		// 19 right out of 20 gives 95%.
		assertEquals("95%", text(end, R.id.tv_rate));
		// review the wrong answers: the one wrong question comes back in edit mode
		click(end, R.id.btn_continue);
		run(() -> options(exam).getChildCount() > 0 && exam.findViewById(R.id.tv_correct).getVisibility() == View.VISIBLE);
		assertEquals(title(1), text(exam, R.id.tv_exam_page_content));
		answerAndWait(exam, true);
		// all put right: the stage is passed, and the next stage needs the full bank
		DialogFragment passed = dialog(exam, "EndStageRealDialogFragment");
		assertEquals("开始下一阶段", text(passed, R.id.btn_continue));
		click(passed, R.id.btn_continue);
		// For this account, the passed stage closes the exam and the rush home asks for an unlock,
		// while account 04 in the test above went straight on.
		waitFor(() -> exam.isFinishing() && dialog(rush, "GoUnlockRealExamDialogFragment") != null);

		click(dialog(rush, "GoUnlockRealExamDialogFragment"), R.id.btn_start);
		Intent toUnlock = waitForNextActivity(rush);
		assertEquals(UnlockActivity.class.getName(), toUnlock.getComponent().getClassName());
		UnlockActivity unlock = open(UnlockActivity.class, toUnlock);
		unlock.findViewById(R.id.btn_unlock).performClick();
		waitFor(() -> dialog(unlock, "BuyExamDialogFragment") != null);
		// Old toasts are cleared so that waitForToast can only match the toast the purchase
		// raises.
		clearToasts();
		click(dialog(unlock, "BuyExamDialogFragment"), R.id.btn_start);
		waitForToast("购买成功，已解锁全部阶段");
		assertTrue(unlock.isFinishing());

		resume(rush);
		// After the purchase, the index total grows from 20 to 48.
		waitFor(() -> text(rush, R.id.tv_shuati_prog_base).equals("/48"));
		RealExamActivity next = enterExam(rush, tapCentre(rush, "ContinueRealExamDialogFragment"));
		// Continuing resumes at question 21, the first of stage 2.
		assertEquals(title(21), text(next, R.id.tv_exam_page_content));
		assertEquals("阶段2", text(next, R.id.tv_stage));
	}

	@Test
	public void markKeynotesAndPractiseThem() {
		RushActivity rush = loginFromStart("13800000003");
		MainActivity main = openMain(rush);
		main.findViewById(R.id.iv_impor).performClick();
		// With no question marked yet, the personal centre's keynote button only raises a toast.
		waitForToast("暂无重点题");
		clearToasts();

		RealExamActivity exam = enterExam(rush, tapCentre(rush, "StartRealExamDialogFragment"));
		View anchor = exam.findViewById(R.id.iv_impor);
		anchor.performClick();
		waitForToast("添加重点题");
		// The anchor's background is checked by the drawable resource it was created from: red
		// once a question is marked.
		assertEquals(R.drawable.icon_anchor_red, shadowOf(anchor.getBackground()).getCreatedFromResId());
		clearToasts();
		anchor.performClick();
		waitForToast("取消重点题");
		assertEquals(R.drawable.icon_anchor, shadowOf(anchor.getBackground()).getCreatedFromResId());
		clearToasts();
		// A third tap leaves question 1 marked, so the keynote run has one question to show.
		anchor.performClick();
		waitForToast("添加重点题");
		quit(exam);

		main.findViewById(R.id.iv_impor).performClick();
		Intent toExam = waitForNextActivity(main);
		// The quit exam screen is destroyed before the keynote screen opens.
		destroyFinished(false);
		RealExamActivity keynotes = open(RealExamActivity.class, toExam);
		run(() -> options(keynotes).getChildCount() > 0);
		assertEquals("重点题", text(keynotes, R.id.tv_stage));
		assertEquals(title(1), text(keynotes, R.id.tv_exam_page_content));
		// left unanswered, the 10 s limit runs out and the answer goes in empty: the run is over
		run(() -> dialog(keynotes, "EndStageRealDialogFragment") != null);
		DialogFragment end = dialog(keynotes, "EndStageRealDialogFragment");
		// The empty answer counts as wrong, so the single keynote scores 0%.
		assertEquals("重点题完成", text(end, R.id.tv_take_reward_msg));
		assertEquals("0%", text(end, R.id.tv_rate));
	}
}
