/*
 * Action with no inputs that returns the HistoryInfo from ExamService.getRealExamHistory
 * unchanged.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.model.HistoryInfo;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetHistoryAction implements Action<HistoryInfo> {

    @Override
    public HistoryInfo execute() throws Exception {
        return ExamService.getRealExamHistory();
    }

}
