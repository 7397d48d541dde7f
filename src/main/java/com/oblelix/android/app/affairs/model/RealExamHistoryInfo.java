/*
 * Describes one past exam stage read from JSON: a week number plus the status, begin, end and edit
 * times. The times are kept exactly as the server's strings, and no date parsing happens here.
 * Every field is private with only a getter, so it cannot change after parsing.
 */
package com.oblelix.android.app.affairs.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RealExamHistoryInfo implements Serializable {
    /**
     * 周次
     */
    @JsonProperty("Stage")
    private int Stage;
    /**
     * 状态
     */
    @JsonProperty("DiffDate")
    private String DiffDate;
    /**
     * 开启时间
     */
    @JsonProperty("BeginTime")
    private String BeginTime;
    /**
     * 结束时间
     */
    @JsonProperty("EndTime")
    private String EndTime;
    /**
     * 编辑时间
     */
    @JsonProperty("EditTime")
    private String EditTime;

    public int getStage() {
        return Stage;
    }

    public String getDiffDate() {
        return DiffDate;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getEditTime() {
        return EditTime;
    }
}
