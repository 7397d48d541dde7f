/*
 * Holds a payment order's code and return URL, which Jackson fills from the annotated JSON keys;
 * callers can only read them, since the class has no setters.
 */
package com.oblelix.android.app.affairs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PayOrder implements Serializable {
    /**
     * 充值订单ID
     */
    @JsonProperty("OrderCode")
    private String OrderCode;
    @JsonProperty("ReBackUrl")
    private String rebackUrl;

    public String getOrderCode() {
        return OrderCode;
    }

    public String getRebackUrl() {
        return rebackUrl;
    }

}
