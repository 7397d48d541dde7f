/*
 * Takes no parameters; execute returns the current user's exam state straight from
 * ExamService.getMyExamState.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.model.ExamState;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.hermes.frame.action.Action;

/**
 * 我的考试情况
 */
public class GetMyExamAction implements Action<ExamState> {

    @Override
    public ExamState execute() throws Exception {
        return ExamService.getMyExamState();
    }
}
