/*
 * Holds one exam session: the question list, a cursor into that list, and the user's answers
 * stored by question index. It scores those answers through the exam's Type. Every constructor
 * records ids and card details and then calls resetExam, so the answer list exists from the start.
 * ExamProcess, in the same package, moves currentIndex through the package-private navigation
 * methods, while saveUserAnswer, computeScore and genUserAnswerNote read and write the answer
 * list.
 */
package com.oblelix.android.app.affairs.domain;

import android.util.Log;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.app.affairs.view.util.DateTimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Exam implements Serializable {

	private int examId;
	private int totalCount;
	private List<Question> questions;
	private List<UserAnswer> userAnswers;

	private final Type examType;
	private int currentIndex;
	private boolean hasCard;
    private int cardId;
    private int cardGolds;
    private String cardPicUrl;
    private String curLevel;
    private int processTotal;

    public int getProcessTotal() {
        return processTotal;
    }

    public String getCurLevel() {
        return curLevel;
    }

    /**
     * Creates the list lazily with capacity totalCount, so insertQuestion can add to it before
     * setQuestions has been called.
     */
    public List<Question> getQuestions() {
		if (questions == null) {
			questions = new ArrayList<Question>(totalCount);
		}
		return questions;
	}

	/**
	 * Sums the Type score of each answer marked true. Null padding slots and wrong answers add
	 * nothing, and an empty answer list gives 0.
	 */
	public float computeScore() {
		float score = 0;
		if (userAnswers != null) {
			for (UserAnswer ua : userAnswers) {
				if (ua != null && ua.isTrue()) {
					score += examType.computeScore(ua.getCost());
				}
			}
		}
		return score;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public List<UserAnswer> getUserAnswers() {
		return userAnswers;
	}

	public void setUserAnswers(List<UserAnswer> userAnswers) {
		this.userAnswers = userAnswers;
	}

	/**
	 * Each constant carries a code, a base score and a ratio that turns a lower cost into a bigger
	 * bonus.
	 */
	public static enum Type implements Serializable {
		YZDD(1, 6, 0.4f), YMDX(2, 12, 0.8f), QZST(3, 0, 0.0f);

		private int code;
		private float baseScore;// 基本分
		private float ratio;

		/**
		 * Adds a cost bonus to the base score, with the cost capped at 10000, and truncates the
		 * bonus to whole hundredths. Example for YZDD with cost 2000: remained is 8000, floatScore
		 * is (int)(8000*0.4/10) = 320, and the result is (600+320)/100 = 9.2. A cost of 10000 or
		 * more gives just 6.0, and QZST always gives 0.
		 */
		public float computeScore(int cost) {
			int remained = Math.max(0, (10000 - cost));
			int floatScore = (int) (remained * ratio / 10);
			return (baseScore * 100 + floatScore) / 100;
		}

		private Type(int code, int baseScore, float ratio) {
			this.code = code;
			this.baseScore = baseScore;
			this.ratio = ratio;
		}

		public int getCode() {
			return code;
		}

		/**
		 * YZDD maps to one title string and every other type shares the other.
		 */
		public int getResId() {
			return this == YZDD ? R.string.title_station_end
					: R.string.title_lead;
		}

		/**
		 * YZDD builds its tip with one DateTimeUtils method and all other types use the other.
		 */
		public String genScopeTip(long animTime) {
			return this == YZDD ? DateTimeUtils.getInstance().timeTipPrevMonth(
					animTime)
					: DateTimeUtils.getInstance().timeTipYesteday(animTime);
		}

	}

	public Exam(int examId, int totalCount, Type examType) {
		this.examId = examId;
		this.totalCount = totalCount;
		this.examType = examType;
		resetExam();
	}

	public void insertQuestion(int index, Question question) {
		getQuestions().add(index, question);
	}

    public Exam(int examId, int totalCount, Type examType,boolean hasCard,int cardId,int cardGolds,String cardPicUrl) {
        this.examId = examId;
        this.totalCount = totalCount;
        this.examType = examType;
        this.cardGolds = cardGolds;
        this.cardId = cardId;
        this.cardPicUrl = cardPicUrl;
        this.hasCard = hasCard;
        resetExam();
    }

    public Exam(int examId, int totalCount,int processTotal, Type examType,boolean hasCard,int cardId,int cardGolds,String cardPicUrl,String curLevel) {
		this.examId = examId;
		this.totalCount = totalCount;
        this.processTotal = processTotal;
		this.examType = examType;
		this.cardGolds = cardGolds;
		this.cardId = cardId;
        this.cardPicUrl = cardPicUrl;
        this.hasCard = hasCard;
        this.curLevel = curLevel;
		resetExam();
	}

	/**
	 * Clears the existing answer list in place instead of replacing it, so a list obtained earlier
	 * from getUserAnswers is emptied too.
	 */
	public void resetExam() {
		currentIndex = 0;

		if (userAnswers == null) {
			userAnswers = new ArrayList<UserAnswer>(totalCount);
		}
		userAnswers.clear();
	}

	/**
	 * Reads the questions field directly, so questions must first be set or created through
	 * getQuestions or insertQuestion. An index outside the list gives null.
	 */
	public Question getCurrentQuestion() {
		return currentIndex >= 0 && currentIndex < questions.size() ? questions
				.get(currentIndex) : null;
	}

	/**
	 * Compares only against totalCount. hasNextQuestionValue also requires the next slot to be
	 * loaded and non-null.
	 */
	boolean hasNextQuestion() {
		return totalCount > currentIndex + 1;
	}

	public boolean hasNextQuestionValue() {
		return totalCount > currentIndex + 1 && questions != null && questions.size() > currentIndex + 1 && questions.get(currentIndex + 1) != null;
	}

	boolean hasPrevQuestion() {
		return currentIndex > 0;
	}

	/**
	 * There is no bounds check here: an out-of-range index is stored as is and the method returns
	 * null.
	 */
	Question gotoQuestion(int index) {
		currentIndex = index;
		return getCurrentQuestion();
	}

	/**
	 * At the last question, where currentIndex + 1 equals totalCount, it returns null and leaves
	 * the index unchanged.
	 */
	Question nextQuestion() {
		if (hasNextQuestion()) {
			currentIndex++;
			return getCurrentQuestion();
		}
		return null;
	}

	Question prevQuestion() {
		if (hasPrevQuestion()) {
			currentIndex--;
			return getCurrentQuestion();
		}
		return null;
	}

	public int getExamId() {
		return examId;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Stores the answer at its own index and pads with nulls when answers arrive out of order.
	 * With one answer stored and index 3, slots 1 and 2 become null and the answer lands at 3. An
	 * index already filled is overwritten, and a null answer is ignored.
	 */
	public void saveUserAnswer(UserAnswer userAnswer) {
		if (userAnswer != null) {
			int pos = userAnswer.getIndex();
			while (userAnswers.size() < pos) {
				userAnswers.add(null);
			}
			if (userAnswers.size() == pos) {
				userAnswers.add(pos, userAnswer);
			} else {
				userAnswers.set(pos, userAnswer);
			}

		}
	}

	/**
	 * Builds the note for every answered question, skipping null slots and answerId 0.
	 */
	public String genUserAnswerNote() {
		StringBuilder sb = new StringBuilder();
		StringBuilder answerlog = new StringBuilder();
		if (userAnswers != null) {
			for (UserAnswer ua : userAnswers) {
				if (ua != null && ua.getAnswerId() != 0) {
					sb.append(ua.genNote()).append('|');
					// The parallel answerlog records the score, or 0, for each noted answer and is
					// used only for the debug log.
					answerlog.append(ua.isTrue() ? examType.computeScore(ua.getCost())
							: 0).append('|');
				}
			}
		}
		// Drops the trailing '|', so two answers give "12,3,2500|13,1,800". With no notes, rt
		// stays empty.
		int len = sb.length();
		String rt = "";
		if (len > 0) {
			rt = sb.toString().substring(0, len - 1);

            Log.d("answer note:", answerlog.toString());

        }
		return rt;
	}

	public UserAnswer getCurrUserAnswer() {
		return getUserAnswer(getCurrentIndex());
	}

	/**
	 * Returns null past the end and for null padding slots, so callers can read null as
	 * unanswered.
	 */
	public UserAnswer getUserAnswer(int index) {
		return userAnswers == null || userAnswers.isEmpty()
				|| index >= userAnswers.size() ? null : userAnswers.get(index);
	}

    public int getCardGolds() {
        return cardGolds;
    }

    public boolean getHasCard(){
        return hasCard;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public int getCardId() {
        return cardId;
    }
}
