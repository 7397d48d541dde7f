/*
 * Fetches one page of the user's friends from ContactService, prints each friend's uid and
 * nickname to standard output, and returns the list wrapped in a SearchUserInfo.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.model.SearchUserInfo;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;

import java.util.List;

public class GetFriendListAction implements Action<SearchUserInfo> {
    private int pageIndex;//页码

    public GetFriendListAction() {
    }

    public GetFriendListAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public SearchUserInfo execute() throws BizException {
        List<UserFriendInfo> list = ContactService.getMyFriendList(pageIndex);
        // The loop needs getMyFriendList to return a non-null list.
        for (UserFriendInfo friend : list) {
            System.out.println("userid:" + friend.getFriendUid() + " nick:" + friend.getNickName());
        }
        return new SearchUserInfo(list);
    }
}
