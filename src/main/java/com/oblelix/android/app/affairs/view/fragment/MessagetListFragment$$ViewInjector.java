/*
 * Binds the message list layout's search box, empty-state panel and list view onto the fragment's
 * fields. inject looks each view up by id through the finder, which throws if a required view is
 * missing, then casts it to the field's type. The list uses the platform id android.R.id.list.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CommonSearchEditText;

public class MessagetListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessagetListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtText'");
    target.mEtText = (CommonSearchEditText) view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  /**
   * Nulls the same three fields that inject set, so the fragment no longer holds those views.
   */
  public static void reset(MessagetListFragment target) {
    target.mEtText = null;
    target.mLlEmpty = null;
    target.mListView = null;
  }
}
