/*
 * Action that starts an exam in a category through ExamService.startExam.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.hermes.frame.action.Action;

public class StartExamAction implements Action<Exam> {

    private int categoryId;
    private int examType;

    public StartExamAction() {
    }

    public StartExamAction(int categoryId, int examType) {
        this.categoryId = categoryId;
        this.examType = examType;
    }

    /**
     * The int examType selects the Exam.Type: exactly 1 maps to YZDD, and any other value,
     * including 0 from the no-argument constructor, maps to YMDX.
     */
    @Override
    public Exam execute() throws Exception {
        return ExamService.startExam(categoryId, examType == 1 ? Exam.Type.YZDD : Exam.Type.YMDX);
    }

}
