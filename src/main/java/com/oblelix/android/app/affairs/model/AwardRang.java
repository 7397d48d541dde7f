/*
 * Jackson maps the ranking response onto the outer object and its List field. The rows are
 * ActiveAndroid models, so the parsed objects can be saved to the AwardRangItems table, while the
 * outer object is not a table and is never stored. kind has no JSON key, so it stays 0 after
 * parsing until setKind tags each row before saving. setList lets a caller replace the parsed
 * rows.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the 一马当先 award ranking (/exam/awardrang) with the caller's rank and free entries
 * left today. Serializable because LeadFragment restores it; the rows are stored as AwardRangItem.
 */
public class AwardRang implements Serializable {
    /**
     * The caller's current rank in this ranking.
     */
    @JsonProperty("CurRang")
    private int curRang;
    /**
     * 今日剩余免费次数
     */
    @JsonProperty("Times")
    private int times;
    /**
     * Server time in epoch seconds.
     */
    @JsonProperty("ServerTimeSpan")
    private long serverTimeSpan;
    /**
     * Null when the response has no List key, so callers must check it before iterating.
     */
    @JsonProperty("List")
    private List<AwardRangItem> list;

    public int getCurRang() {
        return curRang;
    }

    public int getTimes() {
        return times;
    }

    public long getServerTimeSpan() {
        return serverTimeSpan;
    }

    public List<AwardRangItem> getList() {
        return list;
    }

    public void setList(List<AwardRangItem> list) {
        this.list = list;
    }

    /**
     * Award ranking row stored in table AwardRangItems; kind is set locally to tell the tabs apart.
     */
    @Table(name = "AwardRangItems", id = "_id")
    public static class AwardRangItem extends Model {
        @Column(name = "uid")
        @JsonProperty("Uid")
        private int uid;
        @Column(name = "account")
        @JsonProperty("Account")
        private String account;
        @Column(name = "userPicUrl")
        @JsonProperty("UserPicUrl")
        private String userPicUrl;
        @Column(name = "examCate")
        @JsonProperty("ExamCate")
        private String examCate;
        @Column(name = "firstRangCount")
        @JsonProperty("FirstRangCount")
        private int firstRangCount;
        @Column(name = "secondRangCount")
        @JsonProperty("SecondRangCount")
        private int secondRangCount;
        @Column(name = "thirdRangCount")
        @JsonProperty("ThirdRangCount")
        private int thirdRangCount;
        /**
         * Without a setKind call, every stored row keeps kind 0 and rows from different tabs
         * cannot be told apart.
         */
        @Column(name = "kind")
        private int kind;

        public int getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        public String getUserPicUrl() {
            return userPicUrl;
        }

        public String getExamCate() {
            return examCate;
        }

        public int getFirstRangCount() {
            return firstRangCount;
        }

        public int getSecondRangCount() {
            return secondRangCount;
        }

        public int getThirdRangCount() {
            return thirdRangCount;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }
    }
}
