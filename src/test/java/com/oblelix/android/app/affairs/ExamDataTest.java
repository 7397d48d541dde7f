/*
 * Drives the exam actions the way the answer screens do and checks the server's answers against
 * the app's own model. The practice test builds the Exam one question at a time, stores each
 * UserAnswer and sends the joined answer notes at the end. The real-exam tests step through a
 * stage with GetNextRealExamAction and submit one note per question. The helpers note and
 * wrongAnswerId make those notes with a right or wrong option.
 */
package com.oblelix.android.app.affairs;

import static com.oblelix.android.app.affairs.FrameworkTest.run;
import static com.oblelix.android.app.affairs.FrameworkTest.runFailing;
import static org.junit.Assert.assertEquals;

import com.oblelix.android.app.affairs.action.GetNextQuizAction;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.action.LoginAction;
import com.oblelix.android.app.affairs.action.PostExamHackAction;
import com.oblelix.android.app.affairs.action.SaveExamDoneAction;
import com.oblelix.android.app.affairs.action.StartExamAction;
import com.oblelix.android.app.affairs.action.realexam.BuyVipAction;
import com.oblelix.android.app.affairs.action.realexam.GetEditTestAction;
import com.oblelix.android.app.affairs.action.realexam.GetNextRealExamAction;
import com.oblelix.android.app.affairs.action.realexam.SaveRealExamDoneAction;
import com.oblelix.android.app.affairs.action.realexam.StartRealExamAction;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.domain.UserAnswer;
import com.oblelix.android.app.affairs.model.ExamResult;
import com.oblelix.android.app.affairs.model.Question;

import org.junit.Test;

/**
 * The server's exam rules through the app's exam actions: practice scoring, the gold
 * tools, the VIP gate of the later real-exam stages and the wrong-answer review.
 */
public class ExamDataTest extends AppTestBase {

	@Test
	public void practiceExamAnsweredToTheEndScoresAsComputeScore() {
		run(new LoginAction("13800000004", PASSWORD));
		// Only the first question arrives with the exam; each later one is fetched by its index
		// and inserted at that index before it is answered.
		Exam exam = run(new StartExamAction(1, Exam.Type.YZDD.getCode()));
		StringBuilder note = new StringBuilder();
		for (int i = 0; i < exam.getTotalCount(); i++) {
			if (i > 0) {
				exam.insertQuestion(i, run(new GetNextQuizAction(exam.getExamId(), i)));
			}
			Question q = exam.getQuestions().get(i);
			// Every third answer (indices 0, 3, 6, …) is wrong, so the score mixes right and wrong
			// answers.
			boolean right = i % 3 != 0;
			UserAnswer answer = new UserAnswer(i, q.getSubjectId(), right ? q.getRightAnswerId() : wrongAnswerId(q),
					1000 * i, right);
			exam.saveUserAnswer(answer);
			// Notes are joined with '|' in question order, with no separator before the first.
			note.append(i > 0 ? "|" : "").append(answer.genNote());
		}
		// Asking for the index one past the last question fails with the server's message.
		assertEquals("没有更多题目了", runFailing(new GetNextQuizAction(exam.getExamId(), exam.getTotalCount())));

		ExamResult result = run(new SaveExamDoneAction(note.toString(), exam.getExamId()));
		// The server's score has to agree with Exam.computeScore on the same answers to within
		// 0.01, and since every question was answered, processTime equals the total count.
		assertEquals(exam.computeScore(), result.getScore(), 0.01f);
		assertEquals(exam.getTotalCount(), result.getProcessTime());
	}

	@Test
	public void toolRefusedForLackOfGold() {
		run(new LoginAction("13800000003", PASSWORD));
		Exam exam = run(new StartExamAction(1, Exam.Type.YZDD.getCode()));
		// Both tools, 0 and 1, are refused on this account's empty balance, and the checked
		// balance afterwards is still 0.
		assertEquals("金币不足", runFailing(new PostExamHackAction(0, exam.getExamId(), 1)));
		assertEquals("金币不足", runFailing(new PostExamHackAction(1, exam.getExamId(), 1)));
		assertEquals(0, run(new GetUserInfoAction(0)).getGoldValue());
	}

	@Test
	public void laterStageRefusedBeforeBuyVipAndGivenAfter() {
		loginFromStart("13800000001");
		Exam exam = run(new StartRealExamAction());
		assertEquals("阶段1", exam.getCurLevel());
		Question q = exam.getQuestions().get(0);
		// Answers every question right until processTime reaches subjectCount, the last question
		// of stage 1, where isOK is expected to be 1.
		while (true) {
			ExamResult result = run(new SaveRealExamDoneAction(q.getTestId(), note(q, true)));
			if (result.getProcessTime() == result.getSubjectCount()) {
				assertEquals(1, result.getIsOK());
				break;
			}
			q = run(new GetNextRealExamAction(0, q.getTestId()));
		}

		// Starting again after stage 1 is refused until BuyVipAction has been run.
		assertEquals("用户没有购买全真题", runFailing(new StartRealExamAction()));
		run(new BuyVipAction());
		assertEquals("阶段2", run(new StartRealExamAction()).getCurLevel());
		// The starting balance of 700000 drops by exactly BuyVipAction.Fee.
		assertEquals(700000 - BuyVipAction.Fee, run(new GetUserInfoAction(0)).getGoldValue());
	}

	@Test
	public void wrongRealExamAnswerComesBackInReview() {
		loginFromStart("13800000002");
		Question first = run(new StartRealExamAction()).getQuestions().get(0);
		assertEquals(0, run(new SaveRealExamDoneAction(first.getTestId(), note(first, false))).getIsOK());
		Question second = run(new GetNextRealExamAction(0, first.getTestId()));
		run(new SaveRealExamDoneAction(second.getTestId(), note(second, true)));

		// Only the wrongly answered first question comes back for review; the right second one
		// does not.
		Exam review = run(new GetEditTestAction());
		assertEquals(1, review.getTotalCount());
		assertEquals(first.getTestId(), review.getQuestions().get(0).getTestId());
	}

	/** The note the answer screens send for one answer. */
	private static String note(Question q, boolean right) {
		// Position 0 and a time of 3000 are fixed, because the real-exam actions take one note per
		// question.
		return new UserAnswer(0, q.getSubjectId(), right ? q.getRightAnswerId() : wrongAnswerId(q), 3000, right).genNote();
	}

	private static int wrongAnswerId(Question q) {
		// Returns the first option not marked true; a question whose options are all right fails
		// the test.
		for (Question.Option option : q.getOptions()) {
			if (!option.getIsTrue()) {
				return option.getAnswerId();
			}
		}
		throw new AssertionError("no wrong option");
	}
}
