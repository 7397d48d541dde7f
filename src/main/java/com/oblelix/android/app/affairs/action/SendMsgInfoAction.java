/*
 * Action that sends a message to a friend within a thread through ContactService.sendMessage.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;

public class SendMsgInfoAction implements Action<Boolean> {

    private int threadId, friendUid;
    private String message;
    private String nickName;

    public SendMsgInfoAction() {
    }

    /**
     * The parameter order puts nickName before message, both here and in the sendMessage call, so
     * swapping the two strings still compiles but sends the wrong text.
     */
    public SendMsgInfoAction(int threadId, int friendUid, String nickName, String message) {
        this.threadId = threadId;
        this.friendUid = friendUid;
        this.message = message;
        this.nickName = nickName;
    }

    /**
     * Returns true whenever sendMessage returns; a failure shows up only as an exception.
     */
    @Override
    public Boolean execute() throws Exception {
        ContactService.sendMessage(threadId, friendUid, nickName, message);
        return true;
    }

}
