/*
 * Action that creates a payment order for an amount through PayService.bookingOrder and returns
 * the resulting PayOrder.
 */
package com.oblelix.android.app.affairs.action.pay;

import com.oblelix.android.app.affairs.model.PayOrder;
import com.oblelix.android.app.affairs.service.biz.PayService;
import com.oblelix.android.hermes.frame.action.Action;

public class GetBookingOrderAction implements Action<PayOrder> {

    private double money;

    public GetBookingOrderAction() {
    }

    /**
     * The amount is stored as a double without checks, so zero or negative values reach
     * bookingOrder as given.
     */
    public GetBookingOrderAction(double money) {
        this.money = money;
    }

    @Override
    public PayOrder execute() throws Exception {
        return PayService.bookingOrder(money);
    }

}
