/*
 * Binds SimpleDialogFragment's title and message views and its confirm and cancel buttons from the
 * given source. Each button is wired to call the matching method on the target. reset nulls the
 * four fields but leaves the click listeners on the views.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

/**
 * Binds the dialog's title, message and both buttons; each button also gets its click handler.
 */
public class SimpleDialogFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners can call it. A missing id raises an error quoting
   * both the field and the method description.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.SimpleDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_simple_title, "field 'mTvSimpleTitle'");
    target.mTvSimpleTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_simple_message, "field 'mTvSimpleMessage'");
    target.mTvSimpleMessage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_simple_confirm, "field 'mBtnSimpleConfirm' and method 'onClickConfirm'");
    target.mBtnSimpleConfirm = (android.widget.Button) view;
    // The clicked view p0 is ignored; each click calls onClickConfirm with no arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickConfirm();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_simple_cancel, "field 'mBtnSimpleCancel' and method 'onClickCancel'");
    target.mBtnSimpleCancel = (android.widget.Button) view;
    // As with confirm, each click calls onClickCancel on the target, whatever view is passed.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClickCancel();
        }
      });
  }

  /**
   * Clears every bound view.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.SimpleDialogFragment target) {
    target.mTvSimpleTitle = null;
    target.mTvSimpleMessage = null;
    target.mBtnSimpleConfirm = null;
    target.mBtnSimpleCancel = null;
  }
}
