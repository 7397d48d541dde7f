/*
 * Fetches the question for examId and index from ExamService.nextQuestion and returns it
 * unchanged; both values stay 0 with the no-arg constructor.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.model.Question;
import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetNextQuizAction implements Action<Question> {
    private int examId;
    private int index;

    public GetNextQuizAction() {
    }

    public GetNextQuizAction(int examId, int index) {
        this.examId = examId;
        this.index = index;
    }

    @Override
    public Question execute() throws Exception {
        return ExamService.nextQuestion(examId, index);
    }
}
