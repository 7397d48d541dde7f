/*
 * Carries one quiz question read from JSON: ids, title, card picture and unlock cost, pass flag,
 * and a list of options. Callers find the correct choice in one of two ways: by its position
 * through getAnswerIndex, or by the server's answer id through getRightAnswerId. Each option can
 * also turn the first letter of its text into an index.
 */
package com.oblelix.android.app.affairs.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {
    /**
     * 试题ID
     */
    @JsonProperty("TestId")
    private int testId;
    /**
     *考试分类ID
     */
    @JsonProperty("ExamId")
    private int examId;
    /**
     * 试题标题
     */
    @JsonProperty("AnswerTitle")
    private String answerTitle;
    /**
     * 左侧图片的地址
     */
    @JsonProperty("CardPicUrl")
    private String cardPicUrl;
    /**
     * 左侧图片是否需要
     */
    @JsonProperty("HasCard")
    private int hasCard;
    /**
     * 当前卡牌可产生的卡牌数量
     */
    @JsonProperty("GetCard")
    private int getCard;
    /**
     * 卡片ID
     */
    @JsonProperty("CardId")
    private int cardId;
    /**
     * 选项
     */
    @JsonProperty("Options")
    private List<Option> options;
    /**
     * 题目所属学科
     */
    @JsonProperty("SubjectId")
    private int subjectId;
    /**
     * 解锁卡片所花的游戏币
     */
    @JsonProperty("CardGolds")
    private int cardGolds;
    /**
     * 是否可以破关
     */
    @JsonProperty("CanPass")
    private int canPass;
    /**
     * 卡片的当前等级
     */
    @JsonProperty("CurLevel")
    private String CurLevel;

    public int getGetCard() {
        return getCard;
    }

    public int getCardId() {
        return cardId;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    /**
     * The server sends HasCard as an int, and only the value 1 counts as true, so 0, 2 or any
     * other number reads as false.
     */
    public boolean hasCard() {
        return hasCard == 1 ? true : false;
    }

    public int getExamId() {
        return examId;
    }

    public String getAnswerTitle() {
        return answerTitle;
    }

    public List<Option> getOptions() {
        return options;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getCardGolds() {
        return cardGolds;
    }

    public String getCurLevel() {
        return CurLevel;
    }

    /**
     * Returns the position of the first option flagged true among those scanned, or -1 if there is
     * none; a null options list throws here.
     */
    public int getAnswerIndex() {
        int size = options.size();
        // With more than five options, only the first half is scanned, rounded down: seven options
        // give size 3, so positions 0 to 2 are checked. With five or fewer options, every one is
        // checked.
        if (size > 5) {
            size = size / 2;
        }
        for (int i = 0; i < size; i++) {
            if (options.get(i).getIsTrue() == true) {
                return i;
            }
        }
        return -1;
    }

    public int getCanPass() {
        return canPass;
    }

    /**
     * Unlike getAnswerIndex, this scans every option and returns the AnswerId of the first correct
     * one rather than its position, or -1 when none is flagged.
     */
    public int getRightAnswerId() {
        for (int i = 0;i < options.size();i ++) {
            if (options.get(i).getIsTrue()) {
                return options.get(i).getAnswerId();
            }
        }
        return -1;
    }

    public int getTestId() {
        return testId;
    }

    public static class Option implements Serializable {
        /**
         * 答案ID
         */
        @JsonProperty("AnswerId")
        private int answerId;
        /**
         * 是否正确答案
         */
        @JsonProperty("IsTrue")
        private boolean isTrue;
        /**
         * 答案
         */
        @JsonProperty("Answer")
        private String answer;

        public int getAnswerId() {
            return answerId;
        }

        public boolean getIsTrue() {
            return isTrue;
        }

        public String getAnswer() {
            return answer;
        }

        /**
         * Maps the first letter of the answer, case-insensitively, to a zero-based index: "B.
         * text" gives 'b' - 'a' = 1. Empty or null text gives -1, and a leading digit gives a
         * negative char difference.
         */
        public int genAnswerId() {
            return TextUtils.isEmpty(answer) ? -1 : answer.toLowerCase().charAt(0) - 'a';
        }
    }
}
