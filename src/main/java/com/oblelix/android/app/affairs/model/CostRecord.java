/*
 * One gold spending entry: Jackson fills the title, amount and time from the server, and uid is
 * set locally so that stored rows can be filtered by user.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 金币消费记录，从接口读取并按用户 uid 存入表 CostRecord。
 */
@Table(name = "CostRecord", id = "_id")
public class CostRecord extends Model {
    @Column(name = "title")
    @JsonProperty("Title")
    private String title;

    /**
     * 消费金币
     */
    @Column(name = "goldValue")
    @JsonProperty("GoldValue")
    private int goldValue;

    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @Column(name = "createTime")
    @JsonProperty("CreateTime")
    private String createTime;

    /**
     * Has no JSON key, so it stays 0 until setUid is called.
     */
    @Column(name = "uid")
    private int uid;

    public String getTitle() {
        return title;
    }

    public int getGoldValue() {
        return goldValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
