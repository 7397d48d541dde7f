/*
 * One card that is parsed from JSON and saved with ActiveAndroid. The server fields have getters
 * only, and cardCate is the one field set locally before saving so that cards can be grouped by
 * directory. Besides being a Model, it implements Serializable, so the object can be put into a
 * Bundle or Intent extra.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 卡包中的一张卡片，从接口读取并按所属目录 cardCate 存入表 CardPackageResult。
 */
@Table(name = "CardPackageResult", id = "_id")
public class CardPackageResult extends Model implements Serializable {
    @Column(name = "cardId")
    @JsonProperty("CardId")
    private String cardId;

    @Column(name = "cardName")
    @JsonProperty("CardName")
    private String cardName;

    @Column(name = "cardGolds")
    @JsonProperty("CardGolds")
    private int cardGolds;

    /**
     * 大于 0 表示用户已拥有该卡。
     */
    @Column(name = "hasCard")
    @JsonProperty("HasCard")
    private int hasCard;

    @Column(name = "picUrl")
    @JsonProperty("PicUrl")
    private String picUrl;

    @Column(name = "picBackUrl")
    @JsonProperty("PicBackUrl")
    private String picBackUrl;

    /**
     * 所属目录标题，本地设置，不来自 JSON。
     */
    @Column(name = "cardCate")
    private String cardCate;

    public String getCardId() {
        return cardId;
    }

    public String getCardName() {
        return cardName;
    }

    public int getCardGolds() {
        return cardGolds;
    }

    public int getHasCard() {
        return hasCard;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicBackUrl() {
        return picBackUrl;
    }

    /**
     * Call this before save; a card that is parsed but not tagged is stored with a null cardCate.
     */
    public void setCardCate(String cardCate) {
        this.cardCate = cardCate;
    }
}
