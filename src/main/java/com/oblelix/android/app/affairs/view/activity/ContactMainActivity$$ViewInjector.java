package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class ContactMainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.ContactMainActivity target, Object source) {
    View view;
    // Binds all five views; every one of them is required, and the order of these calls does not
    // matter.
    view = finder.findRequiredView(source, R.id.fl_contact_list, "field 'mFrameLayoutContact'");
    target.mFrameLayoutContact = (FrameLayout)view;
    view = finder.findRequiredView(source, R.id.fl_msg_list, "field 'mFrameLayoutMsg'");
    target.mFrameLayoutMsg = (FrameLayout)view;
    view = finder.findRequiredView(source, R.id.csh_contact_main_header, "field 'mCshHeader'");
    target.mCshHeader = (CustomSimpleHeader)view;
    view = finder.findRequiredView(source, R.id.rg_bottom_menu, "field 'mRgBottomMenu'");
    target.mRgBottomMenu = (RadioGroup)view;
    view = finder.findRequiredView(source, R.id.tv_msg_count, "field 'mTvMsgCount'");
    target.mTvMsgCount = (TextView)view;
  }

  /**
   * Clears every injected field so that no view is kept after reset.
   */
  public static void reset(com.oblelix.android.app.affairs.view.activity.ContactMainActivity target) {
    target.mFrameLayoutContact = null;
    target.mFrameLayoutMsg = null;
    target.mCshHeader = null;
    target.mRgBottomMenu = null;
    target.mTvMsgCount = null;
  }
}
