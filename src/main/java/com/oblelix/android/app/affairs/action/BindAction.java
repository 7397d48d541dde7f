/*
 * Binds a login identity by choosing one ContactService call from type: type 0 passes only bindId,
 * and types 1 and 2 also pass bindToken.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.base.BizException;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.hermes.frame.action.Action;

public class BindAction implements Action<Boolean> {
    private String bindId;
    private String bindToken;
    private int type;//第三方登录类型 ,0=客户端登录 1=新浪 2=腾讯QQ

    public BindAction() {
    }

    public BindAction(int type, String bindId, String bindToken) {
        this.bindId = bindId;
        this.bindToken = bindToken;
        this.type = type;
    }

    @Override
    public Boolean execute() throws BizException {
        // Any other type matches no case, so nothing is bound yet execute still returns true; true
        // only means that no exception was thrown.
        switch (type) {
            case 0:
                ContactService.clientBind(bindId);
                break;
            case 1:
                ContactService.sinaBind(bindId, bindToken);
                break;
            case 2:
                ContactService.qqBind(bindId, bindToken);
                break;
        }

        return true;
    }
}
