/*
 * Plain Jackson mapping of the staged-exam progress response; every field is read-only and nothing
 * is stored. Each field maps one capitalised server key, so a missing key leaves an int field at 0
 * and a String field at null. Counts typed as String keep the server's text for display or
 * comparison, and the int counts can be used directly in arithmetic.
 */
package com.oblelix.android.app.affairs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Progress of the staged real exam from /test/IndexInfo. Counts the screen compares or shows as
 * text are Strings; the keynote and wrong-question counts size the Exams ExamService builds.
 */
public class IndexInfo {
    @JsonProperty("UserExamType")
    private String userExamType;
    /**
     * 同类考生人数
     */
    @JsonProperty("UserExamCount")
    private int userExamCount;
    /**
     * 可做题总数
     */
    @JsonProperty("TestCount")
    private String testCount;
    /**
     * 已做题总数
     */
    @JsonProperty("ProcessCount")
    private String processCount;
    /**
     * Unlike the String totals, these two counts are ints.
     */
    @JsonProperty("CurTestCount")
    private int curTestCount;
    @JsonProperty("CurProcessCount")
    private int curProcessCount;
    /**
     * 当前阶段，如 "阶段1"
     */
    @JsonProperty("TestLeve")
    private String testLeve;
    /**
     * Kept as the server's raw text; no date parsing happens here.
     */
    @JsonProperty("TestDateRang")
    private String testDateRang;
    /**
     * The getters for these two ranks use upper-case YZ and YM, matching the server keys rather
     * than the field names.
     */
    @JsonProperty("YZCurRang")
    private String yzCurRang;
    @JsonProperty("YMCurRang")
    private String ymCurRang;
    /**
     * 重点题数
     */
    @JsonProperty("KeynoteCount")
    private int keynoteCount;
    /**
     * 本阶段错题数
     */
    @JsonProperty("EditCount")
    private int editCount;
    /**
     * 本阶段已改正的错题数
     */
    @JsonProperty("EditProcessCount")
    private int editProcessCount;

    public String getUserExamType() {
        return userExamType;
    }

    public int getUserExamCount() {
        return userExamCount;
    }

    public String getTestCount() {
        return testCount;
    }

    public String getProcessCount() {
        return processCount;
    }

    public int getCurTestCount() {
        return curTestCount;
    }

    public int getCurProcessCount() {
        return curProcessCount;
    }

    public String getTestLeve() {
        return testLeve;
    }

    public String getTestDateRang() {
        return testDateRang;
    }

    public String getYZCurRang() {
        return yzCurRang;
    }

    public String getYMCurRang() {
        return ymCurRang;
    }

    /**
     * Used directly as a size, so a missing key gives 0.
     */
    public int getKeynoteCount() {
        return keynoteCount;
    }

    /**
     * The wrong questions left in the stage are getEditCount minus getEditProcessCount, so 10 and
     * 3 leave 7.
     */
    public int getEditCount() {
        return editCount;
    }

    public int getEditProcessCount() {
        return editProcessCount;
    }
}
