/*
 * Returns the integer gold amount from UserService.getRewardGold unchanged.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetUserRewardTake implements Action<Integer> {
    @Override
    public Integer execute() throws Exception {
        return UserService.getRewardGold();
    }
}
