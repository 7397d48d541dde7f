/*
 * Action that checks an SMS code for a mobile number through UserService.registerValidate, then
 * reports the login state from UserAgent.INSTANCE.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.hermes.frame.action.Action;

public class ValidateRegSmsAction implements Action<Boolean> {

    private String mobileNo;
    private String code;

    public ValidateRegSmsAction() {
    }

    public ValidateRegSmsAction(String mobileNo, String code) {
        this.mobileNo = mobileNo;
        this.code = code;
    }

    /**
     * The result comes from UserAgent, not from registerValidate; if validation throws, the
     * exception reaches the caller instead of a false result.
     */
    @Override
    public Boolean execute() throws Exception {
        UserService.registerValidate(mobileNo, code);
        return UserAgent.INSTANCE.isLogin();
    }

}
