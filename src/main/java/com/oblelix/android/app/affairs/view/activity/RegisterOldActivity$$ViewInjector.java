/*
 * Binds the registration screen's views onto the fields of a RegisterOldActivity and clears them
 * again. inject looks up each of the eleven views by resource id through the Finder in source,
 * casts it to the field's widget type and stores it. reset sets the same eleven fields back to
 * null, so it only makes sense after inject has run on the same target.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class RegisterOldActivity$$ViewInjector {
  /**
   * The quoted description names the target field; ButterKnife puts it in the error it raises when
   * a required view is missing from source, so a layout without any of these ids fails here rather
   * than later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.RegisterOldActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cet_register_account, "field 'mCetRegisterAccount'");
    target.mCetRegisterAccount = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.cet_register_password, "field 'mCetRegisterPassword'");
    target.mCetRegisterPassword = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.cet_register_email, "field 'mCetRegisterEmail'");
    target.mCetRegisterEmail = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.sp_register_question, "field 'mSpRegisterQuestion'");
    target.mSpRegisterQuestion = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.cet_register_answer, "field 'mCetRegisterAnswer'");
    target.mCetRegisterAnswer = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    view = finder.findRequiredView(source, R.id.btn_register_action, "field 'mBtnRegisterAction'");
    target.mBtnRegisterAction = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.csh_register_header, "field 'mCshRegisterHeader'");
    target.mCshRegisterHeader = (com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.vg_register_group, "field 'mVgRegisterGroup'");
    target.mVgRegisterGroup = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.cb_register_protocol, "field 'mCbRegisterProtocol'");
    target.mCbRegisterProtocol = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.cet_register_validate, "field 'mCetRegisterValidate'");
    target.mCetRegisterValidate = (com.oblelix.android.commons.ui.widget.CustomEditText) view;
    // The view under this id is cast to Chronometer, so the layout must declare a Chronometer
    // there; any other widget type makes this cast throw a ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_register_send, "field 'mTvRegisterSend'");
    target.mTvRegisterSend = (android.widget.Chronometer) view;
  }

  /**
   * Only the field references are cleared; listeners that the activity set on these views stay
   * attached to the views themselves.
   */
  public static void reset(com.oblelix.android.app.affairs.view.activity.RegisterOldActivity target) {
    target.mCetRegisterAccount = null;
    target.mCetRegisterPassword = null;
    target.mCetRegisterEmail = null;
    target.mSpRegisterQuestion = null;
    target.mCetRegisterAnswer = null;
    target.mBtnRegisterAction = null;
    target.mCshRegisterHeader = null;
    target.mVgRegisterGroup = null;
    target.mCbRegisterProtocol = null;
    target.mCetRegisterValidate = null;
    target.mTvRegisterSend = null;
  }
}
