/*
 * Binds four required views of the news pager screen into the target's fields: a text view, the
 * ViewPager, the tab RadioGroup and the underline indicator. inject looks each one up by id and
 * casts it, and a missing id stops with an error naming the field. reset nulls the same four
 * fields.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.viewpagerindicator.UnderlinePageIndicator;

public class NewsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.NewsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_news_down, "field 'mTvNewsDown'");
    target.mTvNewsDown = (TextView) view;
    view = finder.findRequiredView(source, R.id.vp_news_pages, "field 'mVpNewsPages'");
    target.mVpNewsPages = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.rg_news_tab, "field 'mRgNewsTab'");
    target.mRgNewsTab = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.pi_news_indicator, "field 'mPiNewsIndicator'");
    target.mPiNewsIndicator = (UnderlinePageIndicator) view;
  }

  public static void reset(com.oblelix.android.app.affairs.view.fragment.NewsFragment target) {
    target.mTvNewsDown = null;
    target.mVpNewsPages = null;
    target.mRgNewsTab = null;
    target.mPiNewsIndicator = null;
  }
}
