package com.oblelix.android.app.affairs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Result of a finished practice exam (/exam/examdone) or of one real-exam answer (/test/TestDone).
 * Serializable because the result dialog receives it in its arguments Bundle.
 */
public class ExamResult implements Serializable {
    /**
     * 本次得分
     */
    @JsonProperty("Score")
    private float score;
    /**
     * 连对加分
     */
    @JsonProperty("LineBonus")
    private float lineBonus;
    @JsonProperty("GoldMoney")
    private int goldMoney;
    @JsonProperty("Exp")
    private int exp;
    @JsonProperty("ResultMsg")
    private String resultMsg;
    /**
     * 新名次减旧名次，小于0表示名次上升
     */
    @JsonProperty("RankingRiseCount")
    private int rankingRiseCount;
    /**
     * Rank after this exam. Moving from 10th to 7th gives rankingRiseCount = 7 - 10 = -3.
     */
    @JsonProperty("Ranking")
    private int ranking;
    /**
     * 已做题数（全真刷题）
     */
    @JsonProperty("ProcessTime")
    private int processTime;
    @JsonProperty("SubjectCount")
    private int subjectCount;
    /**
     * 正确率，如 "85%"
     */
    @JsonProperty("PassRate")
    private String passRate;
    /**
     * 0 表示继续答题
     */
    @JsonProperty("IsOK")
    private int isOK;
    /**
     * The client's own total, set locally; not sent by the server.
     */
    private float allScore;

    public float getScore() {
        return score;
    }

    public float getLineBonus() {
        return lineBonus;
    }

    public int getGoldMoney() {
        return goldMoney;
    }

    public int getExp() {
        return exp;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public int getRankingRiseCount() {
        return rankingRiseCount;
    }

    public int getRanking() {
        return ranking;
    }

    public int getProcessTime() {
        return processTime;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public String getPassRate() {
        return passRate;
    }

    public int getIsOK() {
        return isOK;
    }

    public void setAllScore(float allScore) {
        this.allScore = allScore;
    }
}
