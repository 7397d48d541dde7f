package com.oblelix.android.app.affairs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's exam state from /user/myexam: the 一站到底 rank and the 一马当先 entries left today.
 */
public class ExamState {
    /**
     * Rank in 一站到底; the 一马当先 rank comes in AwardRang instead.
     */
    @JsonProperty("UserOrder")
    private int userOrder;
    @JsonProperty("UserCanDo")
    private int userCanDo;

    public int getUserOrder() {
        return userOrder;
    }

    public int getUserCanDo() {
        return userCanDo;
    }
}
