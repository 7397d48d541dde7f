/*
 * Updates one field of the logged-in user's profile: the uid comes from UserAgent at execute time,
 * and property picks the UserService call that receives value.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.model.Property;
import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.hermes.frame.action.Action;

public class PutPropertyAction implements Action<Boolean> {

    private Property property;
    private String value;

    public PutPropertyAction() {
    }

    public PutPropertyAction(Property property, String value) {
        this.property = property;
        this.value = value;
    }

    @Override
    public Boolean execute() throws Exception {
        int id = UserAgent.INSTANCE.getUid();
        // A null property, as the no-arg constructor leaves it, makes this enum switch throw
        // NullPointerException; a value matching neither case changes nothing but still returns
        // true.
        switch (property) {
            case NICKNAME:
                UserService.modifyNickName(id, value);
                break;
            case EMAIL:
                UserService.modifyEmail(id, value);
                break;
        }
        return true;
    }
}
