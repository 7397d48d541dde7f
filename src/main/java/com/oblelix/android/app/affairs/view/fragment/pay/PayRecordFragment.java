/*
 * Fills the recharge-record tab of the shared record list, backed by the PayRecord table and pages
 * fetched by GetPayRecordAction.
 */
package com.oblelix.android.app.affairs.view.fragment.pay;

import android.widget.TextView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.pay.GetPayRecordAction;
import com.oblelix.android.app.affairs.model.PayRecord;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

/**
 * 充值记录
 */
public class PayRecordFragment extends RecordListFragment<PayRecord> {

    @Override
    protected Class<PayRecord> getModelClass() {
        return PayRecord.class;
    }

    @Override
    protected Action<None> newPageAction(int page) {
        return new GetPayRecordAction(page);
    }

    /**
     * Unlike the cost tab, this title is built from the record's money amount through
     * record_pay_title instead of a stored title, and the gold value is passed to record_pay_gold
     * as a String.
     */
    @Override
    protected void populateRow(PayRecord item, TextView title, TextView value, TextView time) {
        title.setText(getString(R.string.record_pay_title, item.getRecordMoney()));
        value.setText(getString(R.string.record_pay_gold, String.valueOf(item.getGoldValue())));
        time.setText(item.getCreateTime());
    }
}
