/*
 * Forwards checkType and the userList string to ContactService.checkUserJoin and returns its
 * string reply as is; a BizException from the service reaches the caller.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;

/**
 * 检查微客户名单是否已经注册双师
 */
public class CheckUserJoinAction implements Action<String> {
    private int checkType;
    private String userList;

    public CheckUserJoinAction() {
    }

    public CheckUserJoinAction(int checkType, String userList) {
        this.checkType = checkType;
        this.userList = userList;
    }

    @Override
    public String execute() throws BizException {
        return ContactService.checkUserJoin(checkType, userList);
    }
}
