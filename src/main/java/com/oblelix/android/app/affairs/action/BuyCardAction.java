/*
 * Buys the card named by cardId through UserService.buyCard and returns that call's integer result
 * unchanged.
 */
package com.oblelix.android.app.affairs.action;

import com.oblelix.android.app.affairs.service.biz.UserService;
import com.oblelix.android.hermes.frame.action.Action;

public class BuyCardAction implements Action<Integer> {

    String cardId;

    public BuyCardAction() {
    }

    public BuyCardAction(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public Integer execute() throws Exception {
        return UserService.buyCard(cardId);
    }
}
