/*
 * Action that submits a finished test with a note through ExamService.saveRealExamDone and returns
 * the ExamResult.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.model.ExamResult;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.hermes.frame.action.Action;

public class SaveRealExamDoneAction implements Action<ExamResult> {

    private int testId;
    private String note;

    public SaveRealExamDoneAction() {

    }

    /**
     * The testId stays an int, and unlike SaveExamDoneAction no user id is captured or sent with
     * this call.
     */
    public SaveRealExamDoneAction(int testId, String note) {
        this.testId = testId;
        this.note = note;
    }

    @Override
    public ExamResult execute() throws Exception {
        return ExamService.saveRealExamDone(testId, note);
    }

}
