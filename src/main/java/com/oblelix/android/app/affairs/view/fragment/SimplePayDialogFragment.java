/*
 * A confirm-or-cancel pay dialog. It shows an item's content, its cost and the user's current
 * value from a PayInfo. When the cost is more than the user has, it shows a not-enough notice and
 * relabels the confirm button. In that case confirm opens PersonalAccountActivity; otherwise
 * confirm posts the event named by confirmAction on EventBus. Both buttons then close the dialog.
 * Create it through newInstance so that payInfo and confirmAction are in the arguments before
 * afterCreate reads them.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.activity.pay.PersonalAccountActivity;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.app.affairs.view.util.span.SpanEnum;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;

import java.io.Serializable;

public class SimplePayDialogFragment extends BaseDialogFragment {

    /**
     * Read in afterCreate and again on each confirm click, so it must be non-null by the time the
     * view is built.
     */
    @Restore
    PayInfo payInfo;
    @InjectView(R.id.tv_simple_pay_content)
    TextView mTvSimplePayContent;
    @InjectView(R.id.tv_simple_pay_cost)
    TextView mTvSimplePayCost;
    @InjectView(R.id.tv_simple_pay_value)
    TextView mTvSimplePayValue;
    @InjectView(R.id.btn_simple_pay_confirm)
    Button mBtnSimplePayConfirm;
    @InjectView(R.id.btn_simple_pay_cancel)
    Button mBtnSimplePayCancel;
    @InjectView(R.id.tv_simple_pay_no_enough)
    TextView mTvSimplePayNoEnough;

    @Restore
    String confirmAction;

    public static SimplePayDialogFragment newInstance(PayInfo payInfo, String confirmAction) {
        SimplePayDialogFragment fragment = new SimplePayDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("payInfo", payInfo);
        args.putString("confirmAction", confirmAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_pay_dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTvSimplePayContent.setText(getString(R.string.pay_info_content, payInfo.content));
        SpanEnum.PAY_COST.genSpanned(mTvSimplePayCost,
                getString(R.string.pay_info_cost, payInfo.cost));
        SpanEnum.PAY_SURPLUS.genSpanned(mTvSimplePayValue,
                getString(R.string.pay_info_value, payInfo.value));
        // The shortfall check runs twice, for the notice visibility and the button label, and both
        // use the same PayInfo. For example, cost 50 and value 30 shows the notice and the pay_now
        // label.
        mTvSimplePayNoEnough.setVisibility(payInfo.isNoEnoughGold() ? View.VISIBLE : View.GONE);
        mBtnSimplePayConfirm.setText(payInfo.isNoEnoughGold() ? R.string.pay_now : R.string.pay_confirm);
    }

    /**
     * Posts confirmAction only when the user can afford the cost; otherwise it sends the user to
     * top up. Either way dismiss runs last, so the dialog closes after a single tap.
     */
    @OnClick(R.id.btn_simple_pay_confirm)
    void onClickConfirm() {
        if (payInfo.isNoEnoughGold()) {
            navi2Page(PersonalAccountActivity.class);
        } else {
            EventBus.postEvent(confirmAction);
        }
        this.dismiss();
    }

    @OnClick(R.id.btn_simple_pay_cancel)
    void onClickCancel() {
        this.dismiss();
    }

    public static class PayInfo implements Serializable {

        private String content;
        private int cost;
        private int value;

        public PayInfo(String content, int cost, int value) {
            this.content = content;
            this.cost = cost;
            this.value = value;
        }

        /**
         * True only for a positive cost above value. Cost 50 with value 30 gives true. Cost 0 with
         * value -5 gives false, because cost > 0 fails first, so a free item is never flagged as
         * short.
         */
        public boolean isNoEnoughGold() {
            return cost > 0 && cost > value;
        }

    }

}
