package com.oblelix.android.app.affairs.service.entry;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the exam tools (/exam/delwrong, /exam/selecttrue): the gold prices of the next use of
 * each tool. kind is set locally to the tool used (1 = 选正确答案, 0 = 去错误答案).
 */
public class UserGoldEntry {
    @JsonProperty("DeleteGold")
    private int deleteGold;
    @JsonProperty("TrueGold")
    private int trueGold;
    @JsonIgnore
    private int kind;

    public int getDeleteGold() {
        return deleteGold;
    }

    public int getTrueGold() {
        return trueGold;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
