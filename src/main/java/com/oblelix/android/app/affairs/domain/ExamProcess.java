/*
 * Wraps an Exam with a lifecycle state and turns lifecycle and navigation steps into EventBus
 * posts. onCreateExam must come first, because onStartExam and onResumeQuestion use the exam
 * without a null check. The navigation methods return null or false while no exam is set. Each
 * move to a different question sets the state to STATE_DOING and posts the resume event with the
 * exam.
 */
package com.oblelix.android.app.affairs.domain;

import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.commons.bus.EventBus;

import java.io.Serializable;

public class ExamProcess implements Serializable {

	public static final int STATE_CREATE = 0;
	public static final int STATE_DOING = 1;
	public static final int STATE_DONE = 2;

	private Exam exam;
	private int state;

	public Exam getExam() {
		return exam;
	}

	public void onCreateExam(Exam exam) {
		this.exam = exam;
		state = STATE_CREATE;
	}

	public void onStartExam() {
		exam.resetExam();
	}

	public void onResumeQuestion() {
		state = STATE_DOING;
		EventBus.postEvent(ExamEvent.EVENT_EXAM_RESUME_QUESTION, exam);
	}

	public void onPauseExam() {
		EventBus.postEvent(ExamEvent.EVENT_EXAM_PAUSE);
	}

	public void onStopExam() {
		EventBus.postEvent(ExamEvent.EVENT_EXAM_STOP);
	}

	public void onCommitExam() {
		EventBus.postEvent(ExamEvent.EVENT_EXAM_COMMIT);
	}

	public void onExitExam() {
		EventBus.postEvent(ExamEvent.EVENT_EXAM_EXIT);
	}

    /**
     * Behaves the same as checkState.
     */
    public boolean isState(int state) {
        return this.state == state;
    }

	public int getState() {
		return state;
	}

    public boolean checkState(int state){
        return state == this.state;
    }

	public Question getCurrentQuestion() {
		return exam == null ? null : exam.getCurrentQuestion();
	}

	public boolean hasNextQuestion() {
		return exam == null ? false : exam.hasNextQuestion();
	}

	public boolean hasPrevQuestion() {
		return exam == null ? false : exam.hasPrevQuestion();
	}

	/**
	 * Asking for the current position returns that question without posting. Any other position,
	 * even one out of range, jumps there and posts the resume event.
	 */
	public Question nextQuestion(int position) {
		if (exam == null)
			return null;
		if (position == exam.getCurrentIndex()) {
			return getCurrentQuestion();
		}
		Question q = exam.gotoQuestion(position);
		onResumeQuestion();
		return q;
	}

	/**
	 * Advances only when the next question is already loaded and non-null, not merely when it lies
	 * within totalCount.
	 */
	public Question nextQuestion() {
		if (exam == null || !exam.hasNextQuestionValue()) {
			return null;
		} else {
			Question q = exam.nextQuestion();
            onResumeQuestion();
			return q;
		}
	}

	public Question prevQuestion() {
		if (exam == null) {
			return null;
		} else {
			Question q = exam.prevQuestion();
            // Posts only when the index actually moved, so nothing is posted at the first
            // question.
            if(q != null){
                onResumeQuestion();
            }

			return q;
		}

	}

	public boolean isCurrentHasDone() {
		return exam != null && exam.getCurrUserAnswer() != null;
	}
}
