/*
 * Action with no inputs that returns the String from UserService.toShare.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class ToShareAction implements Action<String> {

    @Override
    public String execute() throws Exception {
        return UserService.toShare();
    }

}
