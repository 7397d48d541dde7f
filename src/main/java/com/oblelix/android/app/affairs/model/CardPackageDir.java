/*
 * Month directory of the card package; Jackson parses it and ActiveAndroid stores it with column
 * names that match the fields, and it has no local-only fields.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 卡包目录（每月一册），从接口读取并存入表 CardPackageDir。CateTitle 形如 "2015-03"。
 */
@Table(name = "CardPackageDir", id = "_id")
public class CardPackageDir extends Model {
    /**
     * The month title, such as "2015-03", names the directory; a card's cardCate holds this title
     * to group cards.
     */
    @Column(name = "cateTitle")
    @JsonProperty("CateTitle")
    private String cateTitle;

    @Column(name = "cardName")
    @JsonProperty("CardName")
    private String cardName;

    /**
     * 文本形式的已有卡片数，直接用于 setText。
     */
    @Column(name = "myCount")
    @JsonProperty("MyCount")
    private String myCount;

    public String getCateTitle() {
        return cateTitle;
    }

    public String getCardName() {
        return cardName;
    }

    public String getMyCount() {
        return myCount;
    }
}
