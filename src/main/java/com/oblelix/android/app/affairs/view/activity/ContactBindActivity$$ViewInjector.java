package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class ContactBindActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.ContactBindActivity target, Object source) {
    View view;
    // Both views are required; a missing id fails the inject call and names the field.
    view = finder.findRequiredView(source, R.id.csh_header, "field 'mCshHeader'");
    target.mCshHeader = (CustomSimpleHeader)view;
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind'");
    target.mBtnBind = (Button)view;
  }

  public static void reset(com.oblelix.android.app.affairs.view.activity.ContactBindActivity target) {
    target.mCshHeader = null;
    target.mBtnBind = null;
  }
}
