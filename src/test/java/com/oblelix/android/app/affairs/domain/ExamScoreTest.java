package com.oblelix.android.app.affairs.domain;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The score rule of the practice exams: base score plus a bonus for speed, only for right answers.
 */
public class ExamScoreTest {

	@Test
	public void typeScoresBaseAndSpeedBonus() {
		// 18.4 is the 12 base plus a 6.4 bonus at 2 s, which fits a bonus of 8 that drops to
		// nothing over 10 s.
		assertEquals(18.4f, Exam.Type.YMDX.computeScore(2000), 0.001f);
		// YZDD scores half of YMDX; QZST scores nothing here.
		assertEquals(9.2f, Exam.Type.YZDD.computeScore(2000), 0.001f);
		assertEquals(0f, Exam.Type.QZST.computeScore(2000), 0.001f);
		// slower than ten seconds earns the base score only
		assertEquals(12f, Exam.Type.YMDX.computeScore(25000), 0.001f);
	}

	@Test
	public void examSumsOnlyRightAnswersAndSkipsPadding() {
		Exam exam = new Exam(1, 10, Exam.Type.YMDX);
		exam.saveUserAnswer(new UserAnswer(0, 11, 1, 2000, true));
		exam.saveUserAnswer(new UserAnswer(1, 12, 2, 2000, false));
		// A right answer in no time scores 12 plus the full 8, which is the 20 in the sum.
		exam.saveUserAnswer(new UserAnswer(4, 15, 3, 0, true));
		assertEquals(18.4f + 20f, exam.computeScore(), 0.001f);
		// Position 2 was never saved, so it gives null.
		assertEquals(null, exam.getUserAnswer(2));
	}
}
