/*
 * Action that uploads a picture through UserService.uploadPicImage when one was given.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class SaveUserPicAction implements Action<Boolean> {

    private int type = -1;
    private String pic;

    public SaveUserPicAction() {
    }

    public SaveUserPicAction(int type) {
        this.type = type;
        pic = null;
    }

    public SaveUserPicAction(String pic) {
        this.pic = pic;
        type = -1;
    }

    /**
     * Only a non-null pic triggers the upload; an action built from an int type or with no
     * arguments does nothing and still returns true. Upload failures propagate as exceptions.
     */
    @Override
    public Boolean execute() throws Exception {
        if (pic != null) {
            UserService.uploadPicImage(pic);
        }
        return true;
    }

}
