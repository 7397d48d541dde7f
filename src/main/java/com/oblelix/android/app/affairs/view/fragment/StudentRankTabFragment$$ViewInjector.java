/*
 * Injects StudentRankTabFragment's single pull-to-refresh list, found by the platform id
 * android.R.id.list, into mList; reset sets it back to null.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class StudentRankTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.StudentRankTabFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
  }
  public static void reset(com.oblelix.android.app.affairs.view.fragment.StudentRankTabFragment target) {
    target.mList = null;
  }
}
