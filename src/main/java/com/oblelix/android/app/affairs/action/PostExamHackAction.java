/*
 * Requests one exam aid for a question and returns the UserGoldEntry from ExamService, tagged with
 * the mode that produced it.
 */
package com.oblelix.android.app.affairs.action;

import android.os.SystemClock;

import com.oblelix.android.app.affairs.service.biz.ExamService;
import com.oblelix.android.app.affairs.service.entry.UserGoldEntry;
import com.oblelix.android.hermes.frame.action.Action;

/**
 * kind – 模式：1=正确模式，其他=剔除错误模式
 */
public class PostExamHackAction implements Action<UserGoldEntry> {
    private int kind;
    private String examId;
    private int subjectId;

    public PostExamHackAction() {
    }

    /**
     * examId is kept as its decimal string, for example 7 becomes "7".
     */
    public PostExamHackAction(int kind, int examId, int subjectId) {
        this.kind = kind;
        this.examId = String.valueOf(examId);
        this.subjectId = subjectId;
    }

    @Override
    public UserGoldEntry execute() throws Exception {
        // Blocks the thread running the action for 500 ms before each request.
        SystemClock.sleep(500);
        UserGoldEntry goldEntry;
        if (kind == 1) {
            goldEntry = ExamService.examSelectTrue(examId, subjectId);
        } else {
            goldEntry = ExamService.examDelWrong(examId, subjectId);
        }
        // kind is copied onto the result so it records which mode produced it.
        goldEntry.setKind(kind);
        return goldEntry;
    }
}
