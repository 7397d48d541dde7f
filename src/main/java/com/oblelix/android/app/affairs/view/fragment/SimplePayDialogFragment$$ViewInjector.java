/*
 * Wires the pay dialog's views to SimplePayDialogFragment. inject looks up each view by id in
 * source, casts it to the field's widget type and stores it on target, and it also hooks the
 * confirm and cancel buttons to the fragment's click methods. reset clears the same six fields.
 * Call inject after the dialog's view exists and before the fragment reads its fields; call reset
 * once the view is gone.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class SimplePayDialogFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted text names the field
   * or method in that error, so each of these ids must exist in the layout that source comes from.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.SimplePayDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_simple_pay_content, "field 'mTvSimplePayContent'");
    target.mTvSimplePayContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_simple_pay_cost, "field 'mTvSimplePayCost'");
    target.mTvSimplePayCost = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_simple_pay_value, "field 'mTvSimplePayValue'");
    target.mTvSimplePayValue = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_simple_pay_confirm, "field 'mBtnSimplePayConfirm' and method 'onClickConfirm'");
    target.mBtnSimplePayConfirm = (android.widget.Button) view;
    // The listener captures target, so a click on the confirm button calls onClickConfirm on the
    // same fragment that got the fields.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_simple_pay_cancel, "field 'mBtnSimplePayCancel' and method 'onClickCancel'");
    target.mBtnSimplePayCancel = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_simple_pay_no_enough, "field 'mTvSimplePayNoEnough'");
    target.mTvSimplePayNoEnough = (android.widget.TextView) view;
  }
  /**
   * Sets only the view fields to null. The listeners stay on the views, but a view no longer in
   * use can't receive clicks.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.SimplePayDialogFragment target) {
    target.mTvSimplePayContent = null;
    target.mTvSimplePayCost = null;
    target.mTvSimplePayValue = null;
    target.mBtnSimplePayConfirm = null;
    target.mBtnSimplePayCancel = null;
    target.mTvSimplePayNoEnough = null;
  }
}
