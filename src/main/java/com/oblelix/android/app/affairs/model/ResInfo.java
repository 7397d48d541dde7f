/*
 * Row holding one news item's HTML body, looked up by resId.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 资讯正文（HTML），从接口读取并按资讯 id 存入表 ResInfo。
 */
@Table(name = "ResInfo", id = "_id")
public class ResInfo extends Model {
    @Column(name = "resId")
    @JsonProperty("Id")
    private int resId;

    @Column(name = "html")
    @JsonProperty("ResourceHtml")
    private String html;

    /**
     * NewsService overwrites the parsed Id with the numeric id it requested, so its
     * delete-by-resId before save matches the right row.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }
}
