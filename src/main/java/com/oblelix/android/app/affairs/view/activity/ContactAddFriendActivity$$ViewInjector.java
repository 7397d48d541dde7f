package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class ContactAddFriendActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.ContactAddFriendActivity target, Object source) {
    View view;
    // Every button is required here, because onClick dispatches on the ids of these views.
    view = finder.findRequiredView(source, R.id.csh_header, "field 'mCshHeader'");
    target.mCshHeader = (CustomSimpleHeader)view;
    view = finder.findRequiredView(source, R.id.btn_qq, "field 'mBtnQQ'");
    target.mBtnQQ = (Button)view;
    view = finder.findRequiredView(source, R.id.btn_contact, "field 'mBtnContact'");
    target.mBtnContact = (Button)view;
    view = finder.findRequiredView(source, R.id.btn_weibo, "field 'mBtnWeibo'");
    target.mBtnWeibo = (Button)view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch'");
    target.mBtnSearch = (Button)view;
  }

  /**
   * Clears all bound views, the reverse of inject.
   */
  public static void reset(com.oblelix.android.app.affairs.view.activity.ContactAddFriendActivity target) {
    target.mCshHeader = null;
    target.mBtnQQ = null;
    target.mBtnContact = null;
    target.mBtnWeibo = null;
    target.mBtnSearch = null;
  }
}
