/*
 * Requests one page of card package entries for cardCate through UserService.cardPackageList; the
 * call's result is not returned, and execute yields null as its None value.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

public class GetCardPackageAction implements Action<None> {
    int pageIndex;
    String cardCate;

    public GetCardPackageAction() {
    }

    public GetCardPackageAction(int pageIndex, String cardCate) {
        this.pageIndex = pageIndex;
        this.cardCate = cardCate;
    }

    @Override
    public None execute() throws Exception {
        UserService.cardPackageList(pageIndex, cardCate);
        return null;
    }
}
