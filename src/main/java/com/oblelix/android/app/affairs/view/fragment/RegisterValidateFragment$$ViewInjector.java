/*
 * Binds RegisterValidateFragment's header, its mobile and code fields, the Chronometer used as the
 * send control, and the action button to the views with matching ids in the given source. reset
 * sets those five fields back to null.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

/**
 * Binds the header, both input fields, the send countdown and the confirm button; the fragment
 * sets its own click listeners in afterCreate.
 */
public class RegisterValidateFragment$$ViewInjector {
  /**
   * A missing id raises an error quoting the field description, so every field is set after
   * inject. The send control is cast to Chronometer, so the view with id tv_register_send must be
   * one.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.RegisterValidateFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_register_header, "field 'mCshRegisterHeader'");
    target.mCshRegisterHeader = (com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.cet_register_mobile, "field 'mCetRegisterMobile'");
    target.mCetRegisterMobile = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.cet_register_validate, "field 'mCetRegisterValidate'");
    target.mCetRegisterValidate = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.tv_register_send, "field 'mTvRegisterSend'");
    target.mTvRegisterSend = (android.widget.Chronometer) view;
    view = finder.findRequiredView(source, R.id.btn_register_action, "field 'mBtnRegisterAction'");
    target.mBtnRegisterAction = (android.widget.Button) view;
  }

  /**
   * Clears every bound view.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.RegisterValidateFragment target) {
    target.mCshRegisterHeader = null;
    target.mCetRegisterMobile = null;
    target.mCetRegisterValidate = null;
    target.mTvRegisterSend = null;
    target.mBtnRegisterAction = null;
  }
}
