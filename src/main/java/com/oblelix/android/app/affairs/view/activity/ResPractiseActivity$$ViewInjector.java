/*
 * Binds the five views of the practice-resource screen onto a ResPractiseActivity and clears them
 * again. inject finds each view by id, casts it to the field's type and, for the download button,
 * also attaches a click listener that calls the target's onClickDownload. reset nulls the five
 * fields but leaves that listener on the button.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class ResPractiseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.ResPractiseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_pay_alipay_header, "field 'mCshPayAlipayHeader'");
    target.mCshPayAlipayHeader = (com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.tv_practise_detail_title, "field 'mTvPractiseDetailTitle'");
    target.mTvPractiseDetailTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_practise_detail_size, "field 'mTvPractiseDetailSize'");
    target.mTvPractiseDetailSize = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_practise_detail_cost, "field 'mTvPractiseDetailCost'");
    target.mTvPractiseDetailCost = (android.widget.TextView) view;
    // The listener captures the final target and ignores the clicked view p0, so every click on
    // this button goes to onClickDownload.
    view = finder.findRequiredView(source, R.id.btn_practise_detail_download, "field 'mBtnPractiseDetailDownload' and method 'onClickDownload'");
    target.mBtnPractiseDetailDownload = (android.widget.Button) view;
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClickDownload();
      }
    });
  }

  public static void reset(com.oblelix.android.app.affairs.view.activity.ResPractiseActivity target) {
    target.mCshPayAlipayHeader = null;
    target.mTvPractiseDetailTitle = null;
    target.mTvPractiseDetailSize = null;
    target.mTvPractiseDetailCost = null;
    target.mBtnPractiseDetailDownload = null;
  }
}
