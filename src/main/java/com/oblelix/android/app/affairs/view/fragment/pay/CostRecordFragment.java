/*
 * Fills the consumption-record tab of the shared record list. Rows come from the CostRecord table,
 * each page is fetched by GetCostRecordAction, and a row shows the record's title, its gold value
 * and its creation time.
 */
package com.oblelix.android.app.affairs.view.fragment.pay;

import android.widget.TextView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.pay.GetCostRecordAction;
import com.oblelix.android.app.affairs.model.CostRecord;
import com.oblelix.android.hermes.frame.action.Action;
import com.oblelix.android.hermes.frame.action.None;

/**
 * 消费记录
 */
public class CostRecordFragment extends RecordListFragment<CostRecord> {

    @Override
    protected Class<CostRecord> getModelClass() {
        return CostRecord.class;
    }

    @Override
    protected Action<None> newPageAction(int page) {
        return new GetCostRecordAction(page);
    }

    /**
     * The gold value is turned into a String before it is formatted, so record_cost_gold receives
     * text rather than a number.
     */
    @Override
    protected void populateRow(CostRecord item, TextView title, TextView value, TextView time) {
        title.setText(item.getTitle());
        value.setText(getString(R.string.record_cost_gold, String.valueOf(item.getGoldValue())));
        time.setText(item.getCreateTime());
    }
}
