/*
 * Looks up the required pull-to-refresh list under android.R.id.list and stores it in the target's
 * mList, and reset sets that field back to null; a missing list stops injection with an error
 * naming the field.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NewsTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.NewsTabFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mList'");
    target.mList = (PullToRefreshListView) view;
  }

  public static void reset(com.oblelix.android.app.affairs.view.fragment.NewsTabFragment target) {
    target.mList = null;
  }
}
