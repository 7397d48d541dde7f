/*
 * Binds the fifteen views that MainActivity marks with @InjectView to its fields, and clears them
 * again. inject looks up each id in the given source through the Butter Knife finder and casts the
 * result to the field's type. reset nulls the same fields so the activity stops holding those
 * views.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CircleMenu;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a layout without one of these ids fails here instead of
   * leaving a null field; the quoted text names the field in that failure. Each cast assumes the
   * layout's view class matches the field type. MainActivity.afterCreate calls methods on these
   * fields, so injection must be done before it runs.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_main_header, "field 'mCshMainHeader'");
    target.mCshMainHeader = (CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.btn_main_station_end, "field 'mBtnMainStationEnd'");
    target.mBtnMainStationEnd = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_main_station_end_info, "field 'mTvMainStationEndInfo'");
    target.mTvMainStationEndInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_main_lead, "field 'mBtnMainLead'");
    target.mBtnMainLead = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_main_lead_info, "field 'mTvMainLeadInfo'");
    target.mTvMainLeadInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_main_bottom, "field 'mTvMainBottom'");
    target.mTvMainBottom = (TextView) view;
    view = finder.findRequiredView(source, R.id.cm_main_menu, "field 'mCmMainMenu'");
    target.mCmMainMenu = (CircleMenu) view;
    view = finder.findRequiredView(source, R.id.tv_main_bottom_link, "field 'mTvMainBottomLink'");
    target.mTvMainBottomLink = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_card_package, "field 'ivCardPackage'");
    target.ivCardPackage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_message, "field 'mIvMessage'");
    target.mIvMessage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_account, "field 'mIvAccount'");
    target.mIvAccount = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_impor, "field 'mIvImpor'");
    target.mIvImpor = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_system_setting, "field 'mIvSet'");
    target.mIvSet = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_about_us, "field 'mIvAbout'");
    target.mIvAbout = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_update_version, "field 'mIvUpdate'");
    target.mIvUpdate = (ImageView) view;
  }

  /**
   * Nulls exactly the fields that inject sets, in the same order. A field added to inject needs a
   * matching line here, or the activity keeps that view after reset.
   */
  public static void reset(com.oblelix.android.app.affairs.view.activity.MainActivity target) {
    target.mCshMainHeader = null;
    target.mBtnMainStationEnd = null;
    target.mTvMainStationEndInfo = null;
    target.mBtnMainLead = null;
    target.mTvMainLeadInfo = null;
    target.mTvMainBottom = null;
    target.mCmMainMenu = null;
    target.mTvMainBottomLink = null;
    target.ivCardPackage = null;
    target.mIvMessage = null;
    target.mIvAccount = null;
    target.mIvImpor = null;
    target.mIvSet = null;
    target.mIvAbout = null;
    target.mIvUpdate = null;
  }
}
