/*
 * Wraps a registration request as an Action: execute passes the five stored strings to
 * UserService.register, then reports the login state held by UserAgent.INSTANCE. The no-argument
 * constructor leaves every field null.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.hermes.frame.action.Action;

public class RegisterAction implements Action<Boolean> {

    private String account;
    private String password;
    private String ask;
    private String answer;
    private String email;

    public RegisterAction() {
    }

    public RegisterAction(String account, String password, String ask, String answer, String email) {
        this.account = account;
        this.password = password;
        this.ask = ask;
        this.answer = answer;
        this.email = email;
    }

    /**
     * The result comes from UserAgent after register returns, not from register itself; if
     * register throws, the exception reaches the caller instead of a false result.
     */
    @Override
    public Boolean execute() throws Exception {
        UserService.register(account, password, ask, answer, email);
        return UserAgent.INSTANCE.isLogin();
    }

}
