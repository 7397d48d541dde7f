/*
 * Hands one received chat message to ContactService.receivedMessage and returns true when that
 * call does not throw.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;

public class ReceivedMsgInfoAction implements Action<Boolean> {
    private int friendUid;//发送人的id
    private String nickName;//发送人昵称
    private String message;//消息内容
    private long datetime;//消息时间

    /**
     * Comes first in the constructor and in the receivedMessage call, unlike its place among the
     * fields.
     */
    private int threadId;

    public ReceivedMsgInfoAction() {
    }

    /**
     * Argument order is threadId, friendUid, nickName, message, datetime, matching the order
     * execute forwards them in.
     */
    public ReceivedMsgInfoAction(int threadId, int friendUid, String nickName, String message, long datetime) {
        this.threadId = threadId;
        this.friendUid = friendUid;
        this.message = message;
        this.datetime = datetime;
        this.nickName = nickName;
    }

    @Override
    public Boolean execute() throws Exception {
        ContactService.receivedMessage(threadId,friendUid, nickName, message, datetime);
        return true;
    }
}
