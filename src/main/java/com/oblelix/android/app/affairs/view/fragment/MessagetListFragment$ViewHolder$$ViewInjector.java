/*
 * Binds the five views of one message row onto a row holder: avatar, nick, message preview, date
 * and unread count. Each view is looked up by id through the finder, which throws on a missing
 * required view, then cast to the field's type. reset nulls all five fields. The holder's
 * constructor calls this through ButterKnife.inject for each newly inflated row.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.commons.ui.widget.RoundedImageView;

public class MessagetListFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessagetListFragment.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_photo, "field 'mRivUserFace'");
    target.mRivUserFace = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mTvNick'");
    target.mTvNick = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'");
    target.mTvMessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'mTvDateTime'");
    target.mTvDateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_msg_count, "field 'mTvMsgCount'");
    target.mTvMsgCount = (TextView) view;
  }

  public static void reset(MessagetListFragment.ViewHolder target) {
    target.mRivUserFace = null;
    target.mTvNick = null;
    target.mTvMessage = null;
    target.mTvDateTime = null;
    target.mTvMsgCount = null;
  }
}
