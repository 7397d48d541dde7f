/*
 * execute calls ContactService.addFriend for uid, as AddFriendAction does, and returns true when
 * no BizException is thrown.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetMsgAction implements Action<Boolean> {
    private int uid;

    public GetMsgAction() {
    }

    public GetMsgAction(int uid) {
        this.uid = uid;
    }

    @Override
    public Boolean execute() throws BizException {
        ContactService.addFriend(uid);
        return true;
    }
}
