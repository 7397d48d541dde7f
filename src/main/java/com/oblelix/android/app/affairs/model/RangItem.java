/*
 * Represents one ranking entry. Jackson fills the score, picture, account, category and user id
 * from JSON, and ActiveAndroid stores each field marked @Column in the RangItems table, keyed by
 * _id.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

@Table(name = "RangItems", id = "_id")
public class RangItem extends Model {
    @Column
    @JsonProperty("FinalScore")
    private String finalScore;

    @Column
    @JsonProperty("UserPicUrl")
    private String userPicUrl;

    @Column
    @JsonProperty("Account")
    private String account;

    @Column
    @JsonProperty("ExamCate")
    private String examCate;
    @Column
    @JsonProperty("Uid")
    private int uid;
    /**
     * kind has no JSON key, so parsing leaves it at 0. Callers assign it through setKind, and it
     * is saved with the row like the other columns.
     */
    @Column
    private int kind;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getExamCate() {
        return examCate;
    }

    public String getAccount() {
        return account;
    }

    public String getUserPicUrl() {
        return userPicUrl;
    }

    public String getFinalScore() {
        return finalScore;
    }

    public int getUid() {
        return uid;
    }
}
