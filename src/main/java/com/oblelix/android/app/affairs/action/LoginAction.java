/*
 * Logs in with account and password through UserService.login, then reports success by reading the
 * shared UserAgent login state rather than any result of the call.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.hermes.frame.action.Action;

public class LoginAction implements Action<Boolean> {
    private String account;
    private String password;

    public LoginAction() {
    }

    public LoginAction(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public Boolean execute() throws Exception {
        UserService.login(account, password);
        return UserAgent.INSTANCE.isLogin();
    }
}
