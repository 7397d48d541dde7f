/*
 * Looks up the profile for uid through UserService.getUserInfo and returns it; the no-arg
 * constructor leaves uid at 0.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetUserInfoAction implements Action<UserInfo> {
    private int uid;

    public GetUserInfoAction() {
    }

    public GetUserInfoAction(int uid) {
        this.uid = uid;
    }

    @Override
    public UserInfo execute() throws Exception {
        return UserService.getUserInfo(uid);
    }
}
