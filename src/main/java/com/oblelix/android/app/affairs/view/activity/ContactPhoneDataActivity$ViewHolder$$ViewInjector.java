/*
 * Fills the three row fields of ContactPhoneDataActivity.ViewHolder from an inflated row view, and
 * clears them again. It runs when the ViewHolder constructor calls ButterKnife.inject.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.commons.ui.widget.RoundedImageView;

public class ContactPhoneDataActivity$ViewHolder$$ViewInjector {
  /**
   * The row layout must contain all three IDs, or findRequiredView fails and names the missing
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final ContactPhoneDataActivity.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_photo, "field 'mRivUserFace'");
    target.mRivUserFace = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
    target.mBtnAdd = (Button) view;
  }

  public static void reset(ContactPhoneDataActivity.ViewHolder target) {
    target.mRivUserFace = null;
    target.mTvNick = null;
    target.mBtnAdd = null;
  }
}
