/*
 * Action that requests one page of consumption history through PayService.recordConsumHist and
 * returns null as None.
 */
package com.oblelix.android.app.affairs.action.pay;

import com.oblelix.android.app.affairs.service.biz.PayService;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

public class GetCostRecordAction implements Action<None> {

    /**
     * Package-private, so classes in this package can set the page after construction; it is 0 by
     * default.
     */
    int pageIndex;

    public GetCostRecordAction() {
    }

    public GetCostRecordAction(int pageIndex) {
		this.pageIndex = pageIndex;
	}

    @Override
    public None execute() throws Exception {
        PayService.recordConsumHist(pageIndex);
        return null;
    }

}
