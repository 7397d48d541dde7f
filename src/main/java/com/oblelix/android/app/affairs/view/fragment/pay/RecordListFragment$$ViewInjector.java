/*
 * Binds a RecordListFragment's pull-to-refresh list to the view with id android.R.id.list, and
 * clears that field again on reset.
 */
package com.oblelix.android.app.affairs.view.fragment.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Used for both record tabs, which have no injector of their own.
 */
public class RecordListFragment$$ViewInjector {
  /**
   * findRequiredView fails the binding if the view is absent, so every layout behind this fragment
   * must contain android.R.id.list.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.pay.RecordListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = (PullToRefreshListView) view;
  }

  /**
   * After reset mList is null, which the request callback's close() checks before ending a
   * refresh.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.pay.RecordListFragment target) {
    target.mList = null;
  }
}
