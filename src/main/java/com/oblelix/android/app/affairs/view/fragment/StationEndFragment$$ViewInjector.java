/*
 * Wires StationEndFragment's six views by id. inject finds each view in source, casts it to the
 * field's type (Button, TextView, Chronometer, RadioGroup, UnderlinePageIndicator, ViewPager) and
 * assigns it; reset clears them again.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class StationEndFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source. No click listeners are set here,
   * because the fragment wires the action button itself.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.StationEndFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_station_action, "field 'mBtnStationAction'");
    target.mBtnStationAction = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tv_station_info, "field 'mTvStationInfo'");
    target.mTvStationInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_station_time, "field 'mTvStationTime'");
    target.mTvStationTime = (android.widget.Chronometer) view;
    view = finder.findRequiredView(source, R.id.rg_station_tab, "field 'mRgStationTab'");
    target.mRgStationTab = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.pi_news_indicator, "field 'mPiNewsIndicator'");
    target.mPiNewsIndicator = (com.viewpagerindicator.UnderlinePageIndicator) view;
    view = finder.findRequiredView(source, R.id.vp_station_pager, "field 'mVpStationPager'");
    target.mVpStationPager = (android.support.v4.view.ViewPager) view;
  }
  /**
   * Clears exactly the fields that inject set, so the fragment holds no view references after its
   * view is gone.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.StationEndFragment target) {
    target.mBtnStationAction = null;
    target.mTvStationInfo = null;
    target.mTvStationTime = null;
    target.mRgStationTab = null;
    target.mPiNewsIndicator = null;
    target.mVpStationPager = null;
  }
}
