/*
 * Binds the title and subtitle TextViews of one settings menu row onto its ViewHolder, failing if
 * either id is missing, and reset nulls both. The ViewHolder constructor triggers this through
 * ButterKnife.inject.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class SettingActivity$SettingMenuAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SettingActivity.SettingMenuAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_setting_item_title, "field 'mTvSettingItemTitle'");
    target.mTvSettingItemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_setting_item_sub, "field 'mTvSettingItemSub'");
    target.mTvSettingItemSub = (TextView) view;
  }

  public static void reset(SettingActivity.SettingMenuAdapter.ViewHolder target) {
    target.mTvSettingItemTitle = null;
    target.mTvSettingItemSub = null;
  }
}
