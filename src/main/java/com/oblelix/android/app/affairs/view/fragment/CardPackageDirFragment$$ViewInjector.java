/*
 * Binds the view with id android.R.id.list to the mList field of a CardPackageDirFragment and
 * fails if that view is absent; reset sets the field back to null.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CardPackageDirFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.CardPackageDirFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = (PullToRefreshListView) view;
  }

  public static void reset(com.oblelix.android.app.affairs.view.fragment.CardPackageDirFragment target) {
    target.mList = null;
  }
}
