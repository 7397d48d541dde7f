/*
 * Binds the five login-screen views into LoginActivity's fields and clears them again. inject
 * looks up each view by its resource id in source through the ButterKnife finder and casts it to
 * the field's type. reset sets the same fields back to null.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.commons.ui.widget.CustomEditText;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // The quoted field name is what findRequiredView reports when the id is not found in source. A
    // layout that lacks any of these ids fails here rather than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.cet_login_account, "field 'mCetAccount'");
    target.mCetAccount = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.cet_login_password, "field 'mCetPassword'");
    target.mCetPassword = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.btn_login_action, "field 'mBtnLogin'");
    target.mBtnLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'mTvRegister'");
    target.mTvRegister = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_login_forgot, "field 'mTvForgotPassword'");
    target.mTvForgotPassword = (TextView) view;
  }

  public static void reset(LoginActivity target) {
    target.mCetAccount = null;
    target.mCetPassword = null;
    target.mBtnLogin = null;
    target.mTvRegister = null;
    target.mTvForgotPassword = null;
  }
}
