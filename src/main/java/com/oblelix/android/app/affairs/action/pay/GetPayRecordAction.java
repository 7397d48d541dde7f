/*
 * Action that requests one page of payment history through PayService.recordHist and returns null
 * as None.
 */
package com.oblelix.android.app.affairs.action.pay;

import com.oblelix.android.app.affairs.service.biz.PayService;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

public class GetPayRecordAction implements Action<None> {

    /**
     * Package-private, so classes in this package can set the page after construction; it is 0 by
     * default.
     */
    int pageIndex;

    public GetPayRecordAction() {
    }

    public GetPayRecordAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public None execute() throws Exception {
        PayService.recordHist(pageIndex);
        return null;
    }

}
