/*
 * Action that asks UserService.registerSendSms to send a registration SMS to the stored mobile
 * number.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

public class SendRegSmsAction implements Action<None> {

    private String mobileNo;

    public SendRegSmsAction() {
    }

    public SendRegSmsAction(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * Returns null as its None result; errors from the send propagate as exceptions.
     */
    @Override
    public None execute() throws Exception {
        UserService.registerSendSms(mobileNo);
        return null;
    }

}
