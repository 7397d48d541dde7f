/*
 * ActiveAndroid row for one top-up record. Jackson fills the columns from the server's JSON, and
 * the service then stamps uid so that records of several users can share the table.
 */
package com.oblelix.android.app.affairs.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 充值记录，从接口读取并按用户 uid 存入表 PayRecord。
 */
@Table(name = "PayRecord", id = "_id")
public class PayRecord extends Model {
    @Column(name = "orderCode")
    @JsonProperty("OrderCode")
    private String orderCode;

    /**
     * 充值金额（元）
     */
    @Column(name = "recordMoney")
    @JsonProperty("RecordMoney")
    private String recordMoney;

    /**
     * 到账金币
     */
    @Column(name = "goldValue")
    @JsonProperty("GoldValue")
    private int goldValue;

    /**
     * 订单状态
     */
    @Column(name = "state")
    @JsonProperty("State")
    private String state;

    @Column(name = "createTime")
    @JsonProperty("CreateTime")
    private String createTime;

    /**
     * Has no JSON name, so parsing leaves it 0. setUid must run before save, because PayService
     * deletes by this column when page 0 loads.
     */
    @Column(name = "uid")
    private int uid;

    public String getOrderCode() {
        return orderCode;
    }

    public String getRecordMoney() {
        return recordMoney;
    }

    public int getGoldValue() {
        return goldValue;
    }

    public String getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
