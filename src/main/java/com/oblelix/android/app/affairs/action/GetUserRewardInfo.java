/*
 * Returns the reward information string from UserService.getRewardInfo unchanged.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetUserRewardInfo implements Action<String> {

    @Override
    public String execute() throws Exception {
        return UserService.getRewardInfo();
    }
}
