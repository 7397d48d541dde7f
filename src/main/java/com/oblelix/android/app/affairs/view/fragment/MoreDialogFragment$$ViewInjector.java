/*
 * Binds the dialog's single list view by id onto the fragment field, throwing through the finder
 * if it is missing, and reset nulls that field.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class MoreDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoreDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_more_container, "field 'mLvMoreContainer'");
    target.mLvMoreContainer = (ListView) view;
  }

  public static void reset(MoreDialogFragment target) {
    target.mLvMoreContainer = null;
  }
}
