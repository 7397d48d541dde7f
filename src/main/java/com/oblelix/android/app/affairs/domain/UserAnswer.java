/*
 * An answered question held as plain values: its position in the exam, the subject and chosen
 * answer ids, a cost, and whether it was correct.
 */
package com.oblelix.android.app.affairs.domain;

import java.io.Serializable;

public class UserAnswer implements Serializable {

	private int index;
	private int subjectId;
	private int answerId;
	private int cost;

	private static final String NOTE_FORMAT = "%d,%d,%d";

	private boolean isTrue;

	public UserAnswer(int index, int subjectId, int answerId, int cost,
			boolean isTrue) {
		this.subjectId = subjectId;
		this.answerId = answerId;
		this.cost = cost;
		this.index = index;
		this.isTrue = isTrue;
	}

	public int getIndex() {
		return index;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public int getAnswerId() {
		return answerId;
	}

	public int getCost() {
		return cost;
	}

	/**
	 * Produces subjectId, answerId and cost joined by commas, e.g. "12,3,2500". Exam joins these
	 * notes with '|'.
	 */
	public String genNote() {
		return String.format(NOTE_FORMAT, subjectId, answerId, cost);
	}

	public boolean isTrue() {
		return isTrue;
	}

}
