/*
 * Binds the contact list fragment's search box, empty-state layout and pull-to-refresh list from
 * the inflated layout into its fields, and reset clears them again. inject looks up each view by
 * id and fails on a missing one, naming the field in the message. reset nulls the same three
 * fields that inject set.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.view.widget.CommonSearchEditText;

public class ContactListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtText'");
    target.mEtText = (CommonSearchEditText) view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) view;
    // The list is looked up by the platform's list id rather than an app id, matching the
    // @InjectView on mListView.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
  }

  public static void reset(ContactListFragment target) {
    target.mEtText = null;
    target.mLlEmpty = null;
    target.mListView = null;
  }
}
