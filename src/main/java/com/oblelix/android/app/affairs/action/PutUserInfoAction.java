/*
 * Sends password, nickname, email and type together to UserService.modifyUserInfo and returns true
 * once the call completes without throwing.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class PutUserInfoAction implements Action<Boolean> {
    private String password;
    private String nickname;
    private String email;
    /**
     * Passed through unchanged; its meaning is defined by UserService.modifyUserInfo.
     */
    private int type;

    public PutUserInfoAction() {
    }

    public PutUserInfoAction(String password, String nickname, String email, int type) {
        this.password = password;
        this.nickname = nickname;
        this.email = email;
        this.type = type;
    }

    @Override
    public Boolean execute() throws Exception {
        UserService.modifyUserInfo(password, nickname, email, type);
        return true;
    }
}
