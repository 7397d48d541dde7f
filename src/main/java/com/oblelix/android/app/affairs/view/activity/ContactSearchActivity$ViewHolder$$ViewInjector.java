/*
 * Binds the six views of one search-result row into a ContactSearchActivity.ViewHolder and clears
 * them again. inject finds each view by id under the row view through the finder and casts it to
 * the field's type. The ViewHolder constructor reaches inject by calling ButterKnife.inject on the
 * freshly inflated row, and reset nulls the same six fields.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.commons.ui.widget.RoundedImageView;

public class ContactSearchActivity$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.ContactSearchActivity.ViewHolder target, Object source) {
    View view;
    // Each cast assumes the row layout's view types: the photo must be a RoundedImageView and both
    // actions Buttons, or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.ic_photo, "field 'mRivUserFace'");
    target.mRivUserFace = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ymdx, "field 'mTvYMDX'");
    target.mTvYMDX = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yzdd, "field 'mTvYZDD'");
    target.mTvYZDD = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'mBtnChat'");
    target.mBtnChat = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
    target.mBtnAdd = (Button) view;
  }

  public static void reset(com.oblelix.android.app.affairs.view.activity.ContactSearchActivity.ViewHolder target) {
    target.mRivUserFace = null;
    target.mTvNick = null;
    target.mTvYMDX = null;
    target.mTvYZDD = null;
    target.mBtnChat = null;
    target.mBtnAdd = null;
  }
}
