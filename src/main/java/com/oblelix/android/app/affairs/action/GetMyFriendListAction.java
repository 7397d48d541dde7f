/*
 * Calls ContactService.getMyFriendList for pageIndex and drops the returned list; execute yields
 * null, so callers get no data from this action itself, unlike GetFriendListAction.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

public class GetMyFriendListAction implements Action<None> {
    private int pageIndex;

    public GetMyFriendListAction() {
    }

    public GetMyFriendListAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public None execute() throws BizException {
        ContactService.getMyFriendList(pageIndex);
        return null;
    }
}
