/*
 * Lists the event keys of the exam flow and its result screen, matched by string value.
 */
package com.oblelix.android.app.affairs.domain;

public class ExamEvent {

	/**
	 * ExamProcess posts COMMIT, PAUSE, STOP and EXIT with no payload.
	 */
	public static final String EVENT_EXAM_COMMIT = "eExamCommit";
	public static final String EVENT_EXAM_PAUSE = "eExamPause";
	public static final String EVENT_EXAM_STOP = "eExamStop";
	/**
	 * Posted by ExamProcess.onResumeQuestion with the current Exam as payload, so its listeners
	 * receive the exam object itself.
	 */
	public static final String EVENT_EXAM_RESUME_QUESTION = "eExamResumeQuiz";
	public static final String EVENT_EXAM_ANSWER = "eExamAnswer";
	public static final String EVENT_EXAM_REFRESH_TAB = "eExamRefreshTab";
	public static final String EVENT_EXAM_RESULT_CONTINUE = "eExamResultContinue";
	public static final String EVENT_EXAM_RESULT_PAUSE = "eExamResultPause";
	public static final String EVENT_EXAM_EXIT = "eExamExit";

	/**
	 * The result, card, refresh and rush keys below are not posted by ExamProcess. Each value must
	 * stay unique, because a listener subscribes by value.
	 */
	public static final String EVENT_EXAM_RESULT_RESUME = "eExamResultResume";
	public static final String EVENT_EXAM_RESULT_EDIT = "eExamResultEdit";
	public static final String EVENT_EXAM_RESULT_NEXTSTAGE = "eExamResultNextStage";
	/**
	 * Event key of closing the exam result.
	 */
	public static final String EVENT_EXAM_RESULT_CLOSE = "eExamResultClose";
	public static final String EVENT_EXAM_RESULT_RESTART = "eExamResultRestart";
	public static final String EVENT_EXAM_RESULT_KEYNOTE = "eExamResultKeyNote";

	public static final String EVENT_EXAM_CARD_DISMISS = "eExamCardDismiss";
	public static final String EVENT_EXAM_REFRESH_INFO = "eExamRefreshInfo";
	public static final String EVENT_EXAM_REFRESH_RANK = "eExamRefreshRank";

	public static final String EVENT_RUSH_FINISH = "eRushFinish";

	// 消息界面事件通知
	public static final String EVENT_CONTACT_REFRESH_MSG_COUNT = "eContactRefreshMsgCount";

}
