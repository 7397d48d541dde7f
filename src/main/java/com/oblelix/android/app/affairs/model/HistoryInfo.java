package com.oblelix.android.app.affairs.model;

import java.util.List;

/**
 * Wraps the stage history rows of the real exam (/test/GetTestHist) for HistoryActivity.
 */
public class HistoryInfo {
    /**
     * Public and not copied: later changes to the passed list show here.
     */
    public List<RealExamHistoryInfo> list;

    public HistoryInfo(List<RealExamHistoryInfo> list) {
        this.list = list;
    }
}
