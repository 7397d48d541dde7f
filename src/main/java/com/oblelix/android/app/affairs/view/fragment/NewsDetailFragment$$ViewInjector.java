/*
 * Binds the three views of the news-detail screen into the target's fields: inject looks up each
 * required view by resource id in the source and casts it into the matching field, and reset sets
 * those same three fields back to null. inject must run once the layout exists and before the
 * fields are read.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class NewsDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.NewsDetailFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is absent, so a
    // layout missing any of these views stops injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_news_detail_title, "field 'mTvNewsDetailTitle'");
    target.mTvNewsDetailTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_news_detail_subtitle, "field 'mTvNewsDetailSubtitle'");
    target.mTvNewsDetailSubtitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.wv_news_detail_content, "field 'mWvNewsDetailContent'");
    target.mWvNewsDetailContent = (WebView) view;
  }

  public static void reset(com.oblelix.android.app.affairs.view.fragment.NewsDetailFragment target) {
    target.mTvNewsDetailTitle = null;
    target.mTvNewsDetailSubtitle = null;
    target.mWvNewsDetailContent = null;
  }
}
