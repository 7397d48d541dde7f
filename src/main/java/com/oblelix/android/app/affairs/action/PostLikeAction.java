/*
 * Sends a like for uid through UserService.postLike and returns the string that call gives back,
 * unchanged.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class PostLikeAction implements Action<String> {

    private int uid;

    public PostLikeAction() {
    }

    public PostLikeAction(int uid) {
        this.uid = uid;
    }

    @Override
    public String execute() throws Exception {
        return UserService.postLike(uid);
    }
}
