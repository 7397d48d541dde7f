/*
 * Action that adds a subject for a user through UserService.addKeynote and returns that call's
 * String result.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class AddKeynoteAction implements Action<String> {

    private int uid;
    private int subjectId;

    public AddKeynoteAction() {
    }

    /**
     * Both ids come from the caller; unlike SaveExamDoneAction, the uid is not read from
     * UserAgent.
     */
    public AddKeynoteAction(int uid, int subjectId) {
        this.uid = uid;
        this.subjectId = subjectId;
    }

    @Override
    public String execute() throws Exception {
        return UserService.addKeynote(uid, subjectId);
    }

}
