/*
 * Requests page pageIndex of the card package directory through UserService; nothing from the call
 * is returned, so execute yields null.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

public class GetCardPackageDirAction implements Action<None> {
    int pageIndex;

    public GetCardPackageDirAction() {
    }

    public GetCardPackageDirAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public None execute() throws Exception {
        UserService.cardPackageDirList(pageIndex);
        return null;
    }
}
