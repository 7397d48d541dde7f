/*
 * Action that searches users by text and page through ContactService.searchUserList and wraps the
 * returned list in a new SearchUserInfo.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.model.SearchUserInfo;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;

import java.util.List;

public class SearchUserListAction implements Action<SearchUserInfo> {

    private String text;
    private int pageIndex;

    public SearchUserListAction() {
    }

    public SearchUserListAction(String text, int pageIndex) {
        this.text = text;
        this.pageIndex = pageIndex;
    }

    /**
     * Declares only BizException, so a caller catching BizException covers every checked failure
     * of this call; the list goes to SearchUserInfo exactly as the service returned it.
     */
    @Override
    public SearchUserInfo execute() throws BizException {
        List<UserFriendInfo> list = ContactService.searchUserList(text, pageIndex);
        return new SearchUserInfo(list);
    }

}
