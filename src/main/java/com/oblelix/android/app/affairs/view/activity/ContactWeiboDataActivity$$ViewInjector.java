/*
 * Looks up each of the five views that ContactWeiboDataActivity binds, casts it to the field's
 * widget type and stores it on the target. reset sets the same five fields back to null.
 * findRequiredView fails when an id is absent from source, and the quoted field name is what its
 * error message reports.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class ContactWeiboDataActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactWeiboDataActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtText'");
    target.mEtText = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) view;
    // The list is found by the platform id android.R.id.list, not an app id, so the inflated
    // layout must give its ListView that id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.csh_header, "field 'mCshHeader'");
    target.mCshHeader = (CustomSimpleHeader) view;
  }

  public static void reset(ContactWeiboDataActivity target) {
    target.mEtText = null;
    target.mTvCancel = null;
    target.mLlEmpty = null;
    target.mListView = null;
    target.mCshHeader = null;
  }
}
