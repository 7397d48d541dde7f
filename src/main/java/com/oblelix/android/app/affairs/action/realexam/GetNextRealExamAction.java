/*
 * Action that fetches the next Question through ExamService.nextRealExam from a stored force value
 * and test id.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetNextRealExamAction implements Action<Question> {

    private int mForce;
    private int mTestId;

    public GetNextRealExamAction() {

    }

    /**
     * Both ints pass through unchanged; the no-argument constructor leaves them at 0.
     */
    public GetNextRealExamAction(int force, int testId) {
        mForce = force;
        mTestId = testId;
    }

    @Override
    public Question execute() throws Exception {
        return ExamService.nextRealExam(mForce, mTestId);
    }

}
