/*
 * Binds LeadTabFragment's pull-to-refresh list from the platform id android.R.id.list, which must
 * be present. reset clears the reference after teardown.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LeadTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LeadTabFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = (PullToRefreshListView) view;
  }

  public static void reset(LeadTabFragment target) {
    target.mList = null;
  }
}
