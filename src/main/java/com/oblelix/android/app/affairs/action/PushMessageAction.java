/*
 * Sends msg to friendUid through ContactService.pushMessage and returns true when no BizException
 * is thrown; the result carries no other information about delivery.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;

public class PushMessageAction implements Action<Boolean> {
    private int friendUid;
    private String msg;

    public PushMessageAction() {
    }

    public PushMessageAction(int friendUid, String msg) {
        this.friendUid = friendUid;
        this.msg = msg;
    }

    @Override
    public Boolean execute() throws BizException {
        ContactService.pushMessage(friendUid, msg);
        return true;
    }
}
