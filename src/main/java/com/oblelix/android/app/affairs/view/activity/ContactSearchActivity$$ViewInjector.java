/*
 * Binds the search screen's views to the fields of a ContactSearchActivity and later clears them.
 * inject looks up each view by id inside the source through the finder and casts it to the field's
 * type, so it can run only once the screen's layout is in place. reset sets the same five fields
 * back to null.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblelix.android.app.affairs.view.widget.CommonSearchEditText;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class ContactSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.ContactSearchActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so a layout missing
    // any of these ids stops injection at that view.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtText'");
    target.mEtText = (CommonSearchEditText) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.csh_header, "field 'mCshHeader'");
    target.mCshHeader = (CustomSimpleHeader) view;
  }

  public static void reset(com.oblelix.android.app.affairs.view.activity.ContactSearchActivity target) {
    target.mEtText = null;
    target.mTvCancel = null;
    target.mLlEmpty = null;
    target.mListView = null;
    target.mCshHeader = null;
  }
}
