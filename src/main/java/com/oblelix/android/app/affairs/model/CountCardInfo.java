/*
 * Card statistics parsed by Jackson, read-only and not stored.
 */
package com.oblelix.android.app.affairs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 卡包统计：拥有卡片数、卡片每日可得金币和加成比例（百分数）。
 */
public class CountCardInfo {
    @JsonProperty("MyCount")
    private int myCount;

    @JsonProperty("GoldMoney")
    private int goldMoney;

    /**
     * A whole-number percentage: 15 means a 15 percent bonus.
     */
    @JsonProperty("Rate")
    private int rate;

    public int getMyCount() {
        return myCount;
    }

    public int getGoldMoney() {
        return goldMoney;
    }

    public int getRate() {
        return rate;
    }
}
