/*
 * Returns the CountCardInfo from UserService.getUserCanGetGold unchanged; it takes no parameters
 * and adds no handling of its own.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.model.CountCardInfo;
import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetUserCanGetGold implements Action<CountCardInfo> {
    @Override
    public CountCardInfo execute() throws Exception {
        return UserService.getUserCanGetGold();
    }
}
