package com.oblelix.android.app.affairs.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class CardPackageDirActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.CardPackageDirActivity target, Object source) {
    View view;
    // Fails if the layout has no view with this id; the cast needs a CustomSimpleHeader there.
    view = finder.findRequiredView(source, R.id.csh_card_package, "field 'mCshCardPackage'");
    target.mCshCardPackage = (CustomSimpleHeader)view;
  }

  public static void reset(com.oblelix.android.app.affairs.view.activity.CardPackageDirActivity target) {
    target.mCshCardPackage = null;
  }
}
