/*
 * Binds the six views of one contact row into a ContactListFragment.ViewHolder, and reset clears
 * them: the avatar, the nickname, two rank texts, the chat button and the add button, which starts
 * a like. The holder's constructor runs inject through ButterKnife with the row view as the
 * source. Each lookup requires the view to exist and names the field if it is missing, and reset
 * nulls every field that inject set.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.commons.ui.widget.RoundedImageView;

public class ContactListFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactListFragment.ViewHolder target, Object source) {
    View view;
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

  public static void reset(ContactListFragment.ViewHolder target) {
    target.mRivUserFace = null;
    target.mTvNick = null;
    target.mTvYMDX = null;
    target.mTvYZDD = null;
    target.mBtnChat = null;
    target.mBtnAdd = null;
  }
}
