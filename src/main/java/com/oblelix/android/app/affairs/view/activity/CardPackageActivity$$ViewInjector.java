package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class CardPackageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.CardPackageActivity target, Object source) {
    View view;
    // Each required view must exist in the inflated layout, and the message names the field that
    // failed to bind.
    view = finder.findRequiredView(source, R.id.csh_card_package, "field 'mCshCardPackage'");
    target.mCshCardPackage = (CustomSimpleHeader)view;
    view = finder.findRequiredView(source, R.id.tv_card_title, "field 'tvTitle'");
    target.tvTitle = (TextView)view;
  }

  /**
   * Clears the bound views so the target no longer holds them once it is torn down.
   */
  public static void reset(com.oblelix.android.app.affairs.view.activity.CardPackageActivity target) {
    target.mCshCardPackage = null;
    target.tvTitle = null;
  }
}
