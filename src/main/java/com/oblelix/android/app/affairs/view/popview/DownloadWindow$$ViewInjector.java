/*
 * Binds the views of a DownloadWindow layout to its fields and click handlers through ButterKnife,
 * and clears those fields again. inject looks up each id in source, casts it to the field's widget
 * type and stores it on target. The confirm and cancel buttons also get listeners that forward to
 * onClickConfirm and onClickCancel. reset sets all six fields back to null.
 */
package com.oblelix.android.app.affairs.view.popview;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class DownloadWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DownloadWindow target, Object source) {
    View view;
    // The description string only appears in the error ButterKnife raises when the id is missing
    // from source; a view of another widget type fails at the cast instead.
    view = finder.findRequiredView(source, R.id.tv_simple_pay_content, "field 'mTvSimplePayContent'");
    target.mTvSimplePayContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_simple_pay_cost, "field 'mTvSimplePayCost'");
    target.mTvSimplePayCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_simple_pay_value, "field 'mTvSimplePayValue'");
    target.mTvSimplePayValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_simple_pay_confirm, "field 'mBtnSimplePayConfirm' and method 'onClickConfirm'");
    target.mBtnSimplePayConfirm = (Button) view;
    // The anonymous listener captures the final target parameter, so the click keeps reaching that
    // window after inject returns.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClickConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_simple_pay_cancel, "field 'mBtnSimplePayCancel' and method 'onClickCancel'");
    target.mBtnSimplePayCancel = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onClickCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_simple_pay_no_enough, "field 'mTvSimplePayNoEnough'");
    target.mTvSimplePayNoEnough = (TextView) view;
  }

  public static void reset(DownloadWindow target) {
    target.mTvSimplePayContent = null;
    target.mTvSimplePayCost = null;
    target.mTvSimplePayValue = null;
    target.mBtnSimplePayConfirm = null;
    target.mBtnSimplePayCancel = null;
    target.mTvSimplePayNoEnough = null;
  }
}
