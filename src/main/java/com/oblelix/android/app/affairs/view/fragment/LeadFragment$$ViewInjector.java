/*
 * Binds the six view fields of LeadFragment from a layout source and clears them again. inject
 * looks up each id through the ButterKnife finder, which requires the view to be present, casts it
 * to the field's widget type and assigns it. reset nulls the same six fields so the fragment keeps
 * no view references once its views are gone.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.viewpagerindicator.UnderlinePageIndicator;

public class LeadFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LeadFragment target, Object source) {
    View view;
    // The text passed with each id names the target field, so a missing view can be reported by
    // the field it was meant for.
    view = finder.findRequiredView(source, R.id.btn_lead_action, "field 'mBtnLeadAction'");
    target.mBtnLeadAction = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_lead_info, "field 'mTvLeadInfo'");
    target.mTvLeadInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_lead_time, "field 'mTvLeadTime'");
    target.mTvLeadTime = (Chronometer) view;
    view = finder.findRequiredView(source, R.id.rg_lead_tab, "field 'mRgLeadTab'");
    target.mRgLeadTab = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.pi_news_indicator, "field 'mPiNewsIndicator'");
    target.mPiNewsIndicator = (UnderlinePageIndicator) view;
    view = finder.findRequiredView(source, R.id.vp_lead_pager, "field 'mVpLeadPager'");
    target.mVpLeadPager = (ViewPager) view;
  }

  public static void reset(LeadFragment target) {
    target.mBtnLeadAction = null;
    target.mTvLeadInfo = null;
    target.mTvLeadTime = null;
    target.mRgLeadTab = null;
    target.mPiNewsIndicator = null;
    target.mVpLeadPager = null;
  }
}
