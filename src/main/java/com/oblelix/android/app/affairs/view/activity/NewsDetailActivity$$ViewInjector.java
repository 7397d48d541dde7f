/*
 * Binds NewsDetailActivity's header (csh_news_detail_header) and fragment container (container) by
 * id, casting them to CustomSimpleHeader and FrameLayout. reset nulls both fields. The header id
 * is the same one MessageActivity binds, because both screens inflate activity_news_detail.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class NewsDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_news_detail_header, "field 'mCshNewsDetailHeader'");
    target.mCshNewsDetailHeader = (CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (FrameLayout) view;
  }

  public static void reset(NewsDetailActivity target) {
    target.mCshNewsDetailHeader = null;
    target.mContainer = null;
  }
}
