/*
 * Jackson fills dailyId, title and introdu, while uid and kind have no JSON keys and stay 0 until
 * their setters run before saving. There are no getters.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 资讯列表项（每日/每月），从接口读取并按用户 uid 与种类 kind 存入表 Daily。
 * 服务器的 "Id" 存在 dailyId 列，_id 归 Model 所有。
 */
@Table(name = "Daily", id = "_id")
public class Daily extends Model {
    @Column(name = "dailyId")
    @JsonProperty("Id")
    private int dailyId;

    @Column(name = "title")
    @JsonProperty("Title")
    private String title;

    @Column(name = "introdu")
    @JsonProperty("Introdu")
    private String introdu;

    /**
     * Both uid and kind must be set before save, or the row is stored with 0 in these columns.
     */
    @Column(name = "uid")
    private int uid;

    @Column(name = "kind")
    private int kind;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
