package com.oblelix.android.app.affairs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a score ranking (/exam/allrang, samerang, datarang) with the caller's own rank and
 * score; the rows are stored in table RangItems.
 */
public class NormalRang implements Serializable {
    /**
     * The caller's own place in this ranking, sent alongside each page.
     */
    @JsonProperty("CurRang")
    private int curRang;
    @JsonProperty("FinalScore")
    private float finalScore;
    /**
     * Server time in epoch seconds.
     */
    @JsonProperty("ServerTimeSpan")
    private long serverTimeSpan;
    /**
     * The rows of this page. This may be null when the server sends no List, and
     * ExamService.getNormalRang skips it then.
     */
    @JsonProperty("List")
    private List<RangItem> list;

    public int getCurRang() {
        return curRang;
    }

    public float getFinalScore() {
        return finalScore;
    }

    public long getServerTimeSpan() {
        return serverTimeSpan;
    }

    public List<RangItem> getList() {
        return list;
    }

    public void setList(List<RangItem> list) {
        this.list = list;
    }
}
