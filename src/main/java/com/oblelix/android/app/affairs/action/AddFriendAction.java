/*
 * Wraps ContactService.addFriend as an Action: execute adds uid as a friend and returns true, and
 * any failure surfaces as a BizException instead.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;

public class AddFriendAction implements Action<Boolean> {
    private int uid;

    public AddFriendAction() {
    }

    public AddFriendAction(int uid) {
        this.uid = uid;
    }

    @Override
    public Boolean execute() throws BizException {
        ContactService.addFriend(uid);
        return true;
    }
}
