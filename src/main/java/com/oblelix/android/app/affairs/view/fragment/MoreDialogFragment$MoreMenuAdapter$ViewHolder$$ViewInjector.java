/*
 * Binds the five views of one menu row onto the adapter's row holder: icon, title, badge
 * container, badge count and card-package title. Each view is found by id through the finder,
 * which throws on a missing required view, then cast to the field's type. reset nulls all five
 * fields. The holder's constructor runs this through ButterKnife.inject for each newly inflated
 * row.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class MoreDialogFragment$MoreMenuAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoreDialogFragment.MoreMenuAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_more_item_pic, "field 'mIvMoreItemPic'");
    target.mIvMoreItemPic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_more_item_title, "field 'mTvMoreItemTitle'");
    target.mTvMoreItemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_more_item_msg, "field 'mTvMoreItemMsg'");
    // Cast to RelativeLayout to match the field, so the layout element with this id must be a
    // RelativeLayout or the cast throws.
    target.mTvMoreItemMsg = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_more_item_msg_count, "field 'mTvMoreItemMsgCount'");
    target.mTvMoreItemMsgCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_card_package_item_title, "field 'mTvCardPackageItemTitle'");
    target.mTvCardPackageItemTitle = (TextView) view;
  }

  public static void reset(MoreDialogFragment.MoreMenuAdapter.ViewHolder target) {
    target.mIvMoreItemPic = null;
    target.mTvMoreItemTitle = null;
    target.mTvMoreItemMsg = null;
    target.mTvMoreItemMsgCount = null;
    target.mTvCardPackageItemTitle = null;
  }
}
