/*
 * Action that saves a finished exam through ExamService.saveExamDone, passing user id, exam id and
 * note as strings.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.model.ExamResult;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.hermes.frame.action.Action;

public class SaveExamDoneAction implements Action<ExamResult> {

    private String note;
    private String examId;
    private String uid;

    public SaveExamDoneAction() {
    }

    /**
     * The uid is read from UserAgent.INSTANCE here at construction, not when execute runs, and the
     * int id becomes text, so 7 is sent as "7".
     */
    public SaveExamDoneAction(String note, int examId) {
        this.note = note;
        this.examId = String.valueOf(examId);
        uid = UserAgent.INSTANCE.getUidStr();
    }

    @Override
    public ExamResult execute() throws Exception {
        return ExamService.saveExamDone(uid, examId, note);
    }

}
