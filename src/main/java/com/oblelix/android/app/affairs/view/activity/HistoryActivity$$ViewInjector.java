/*
 * Binds HistoryActivity's header and history list by id from source, with findRequiredView failing
 * on any missing id; reset sets both fields to null.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class HistoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_history_header, "field 'mCshHistoryHeader'");
    target.mCshHistoryHeader = (CustomSimpleHeader) view;
    // lv_history must be a ListView in activity_history, or the cast throws.
    view = finder.findRequiredView(source, R.id.lv_history, "field 'mLvHistory'");
    target.mLvHistory = (ListView) view;
  }

  public static void reset(HistoryActivity target) {
    target.mCshHistoryHeader = null;
    target.mLvHistory = null;
  }
}
