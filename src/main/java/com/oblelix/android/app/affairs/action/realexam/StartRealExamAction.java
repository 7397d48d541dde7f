/*
 * Action that starts a test through ExamService.startRealExam, reading the force value from
 * RushActivity.INSTANCE when execute runs.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.app.affairs.view.activity.RealExamActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.hermes.frame.action.Action;

public class StartRealExamAction implements Action<Exam> {

    /**
     * Clears the static RealExamActivity.instanceExam at construction, before execute runs, so it
     * holds null until something sets it again.
     */
    public StartRealExamAction() {
        RealExamActivity.instanceExam = null;
    }

    @Override
    public Exam execute() throws Exception {
        return ExamService.startRealExam(RushActivity.INSTANCE.force);
    }
}
