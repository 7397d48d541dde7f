/*
 * Binds the view with id csh_news_detail_header into MessageActivity.mCshHeader, and reset nulls
 * it. findRequiredView fails if the layout lacks that id.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class MessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_news_detail_header, "field 'mCshHeader'");
    target.mCshHeader = (CustomSimpleHeader) view;
  }

  public static void reset(MessageActivity target) {
    target.mCshHeader = null;
  }
}
