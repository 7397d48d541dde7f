/*
 * Shows a bottom payment popup that lists an item's text, its gold cost and the user's balance,
 * and dims the host activity while it is open. The constructor inflates the layout, fills the
 * texts from PayInfo and wires both buttons itself; dismiss undoes the dimming. When the balance
 * covers the cost, confirming posts the host-supplied action string on EventBus. When the balance
 * is short, it opens PersonalAccountActivity instead. The popup closes in both cases.
 */
package com.oblelix.android.app.affairs.view.popview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.activity.pay.PersonalAccountActivity;
import com.oblelix.android.app.affairs.view.util.span.SpanEnum;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;

import java.io.Serializable;

public class DownloadWindow extends PopupWindow {

    /**
     * Carries what the popup shows: the item text, the price and the user's current balance,
     * compared in the same unit.
     */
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
         * A cost of zero or less never counts as short. For example, cost 30 with value 20 is
         * short, while cost 20 with value 20 is not.
         */
        public boolean isNoEnoughGold() {
            return cost > 0 && cost > value;
        }
    }

    private View mMenuView;

    @InjectView(R.id.btn_simple_pay_cancel) Button mBtnSimplePayCancel;
    @InjectView(R.id.tv_simple_pay_content) TextView mTvSimplePayContent;
    @InjectView(R.id.tv_simple_pay_cost) TextView mTvSimplePayCost;
    @InjectView(R.id.tv_simple_pay_value) TextView mTvSimplePayValue;
    @InjectView(R.id.tv_simple_pay_no_enough) TextView mTvSimplePayNoEnough;
    @InjectView(R.id.btn_simple_pay_confirm) Button mBtnSimplePayConfirm;

    @Restore
    PayInfo payInfo;
    @Restore
    String confirmAction;
    /**
     * Host activity: the constructor and dismiss change its window alpha, and it starts the
     * account screen.
     */
    Activity mContext;
    LayoutInflater inflater;

    /**
     * payInfo must be non-null, since its fields are read while building the texts.
     */
    public DownloadWindow(Activity context, PayInfo payInfo, String confirmAction) {
        super(context);
        this.mContext = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.fragment_simple_pay_dialog, null);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        setAnimationStyle(R.style.AnimBottom);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

        // Halves the alpha of the whole host window, not just a backdrop. Only the overridden
        // dismiss sets it back to 1, so closing the popup any other way leaves the host dimmed.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);

        this.payInfo = payInfo;
        this.confirmAction = confirmAction;
        mTvSimplePayContent = (TextView) mMenuView.findViewById(R.id.tv_simple_pay_content);
        mTvSimplePayContent.setText(context.getString(R.string.pay_info_content, this.payInfo.content));
        mTvSimplePayCost = (TextView) mMenuView.findViewById(R.id.tv_simple_pay_cost);
        SpanEnum.PAY_COST.genSpanned(mTvSimplePayCost, context.getString(R.string.pay_info_cost, this.payInfo.cost));
        mTvSimplePayValue = (TextView) mMenuView.findViewById(R.id.tv_simple_pay_value);
        SpanEnum.PAY_SURPLUS.genSpanned(mTvSimplePayValue, context.getString(R.string.pay_info_value, this.payInfo.value));
        mTvSimplePayNoEnough = (TextView) mMenuView.findViewById(R.id.tv_simple_pay_no_enough);
        // The warning and the button text depend on the same check. When gold is short, the button
        // reads pay_now and confirming leads to the account screen.
        mTvSimplePayNoEnough.setVisibility(this.payInfo.isNoEnoughGold() ? View.VISIBLE : View.GONE);
        mBtnSimplePayConfirm = (Button) mMenuView.findViewById(R.id.btn_simple_pay_confirm);
        mBtnSimplePayConfirm.setText(this.payInfo.isNoEnoughGold() ? R.string.pay_now : R.string.pay_confirm);
        // Listeners are set directly on the views found here, so clicks work without any injection
        // step.
        mBtnSimplePayConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickConfirm();
            }
        });
        mMenuView.findViewById(R.id.btn_simple_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Restores full opacity after the popup itself has closed. Cancel, confirm and outside
        // calls to dismiss all pass through here.
        super.dismiss();

        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
    }

    /**
     * With enough gold, posts the confirm action the host passed in.
     */
    @OnClick(R.id.btn_simple_pay_confirm) void onClickConfirm() {
        // When gold is short, no event is posted; the user is sent to top up instead.
        if (payInfo.isNoEnoughGold()) {
            navi2Page(PersonalAccountActivity.class);
        } else {
            EventBus.postEvent(confirmAction);
        }

        // Runs after either branch, so the popup always closes and the host window is undimmed.
        dismiss();
    }

    @OnClick(R.id.btn_simple_pay_cancel) void onClickCancel() {
        dismiss();
    }

    protected void navi2Page(Class<?> toActivity) {
        navi2Page(toActivity, null, false);
    }

    /**
     * Does nothing when mContext is null. Args are copied into the intent only when given.
     * isFinishSelf also finishes the host activity after the new one is started.
     */
    protected void navi2Page(Class<?> toActivity, Bundle args, boolean isFinishSelf) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, toActivity);
            if (args != null) intent.putExtras(args);
            mContext.startActivity(intent);
            if (isFinishSelf) mContext.finish();
        }
    }
}
