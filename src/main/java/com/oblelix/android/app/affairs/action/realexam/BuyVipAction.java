/*
 * Action that calls UserService.buyVip and returns its String result; it keeps no per-request
 * fields.
 */
package com.oblelix.android.app.affairs.action.realexam;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class BuyVipAction implements Action<String> {

	public static final int Fee=600000;
	

    @Override
    public String execute() throws Exception {
        return UserService.buyVip();
    }

}
