/*
 * Binds RegisterSettingFragment's header, its password, nickname and email fields, and its action
 * button to the views with matching ids in the given source, casting each to its field type. reset
 * sets the same five fields back to null.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

/**
 * Binds the header, the three input fields and the save button; the fragment sets its own click
 * listener in afterCreate.
 */
public class RegisterSettingFragment$$ViewInjector {
  /**
   * findRequiredView raises an error quoting the field description when an id is not found, so all
   * five fields are set after inject. A view of the wrong type fails at its cast instead. No
   * listener is attached here.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.RegisterSettingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_register_header, "field 'mCshRegisterHeader'");
    target.mCshRegisterHeader = (com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.cet_register_password, "field 'mCetRegisterPassword'");
    target.mCetRegisterPassword = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.cet_register_nickname, "field 'mCetRegisterNickname'");
    target.mCetRegisterNickname = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.cet_register_email, "field 'mCetRegisterEmail'");
    target.mCetRegisterEmail = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.btn_register_action, "field 'mBtnRegisterAction'");
    target.mBtnRegisterAction = (android.widget.Button) view;
  }

  /**
   * Clears every bound view.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.RegisterSettingFragment target) {
    target.mCshRegisterHeader = null;
    target.mCetRegisterPassword = null;
    target.mCetRegisterNickname = null;
    target.mCetRegisterEmail = null;
    target.mBtnRegisterAction = null;
  }
}
