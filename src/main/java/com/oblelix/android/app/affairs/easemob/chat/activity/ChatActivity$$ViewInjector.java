/*
 * Butter Knife binder for ChatActivity: inject looks up each view by id in source and casts it
 * into the matching package-private field, and reset sets those fields back to null.
 */
package com.oblelix.android.app.affairs.easemob.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.app.affairs.view.widget.MsgListView;

/**
 * Binds the header, message list, input and send button of ChatActivity; all are required.
 */
public class ChatActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChatActivity target, Object source) {
    View view;
    // The field name is passed so that a missing id reports which field failed; each cast fails if
    // the layout uses a different widget type for that id.
    view = finder.findRequiredView(source, R.id.csh_chat_header, "field 'mCshHeader'");
    target.mCshHeader = (CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.msg_listView, "field 'mList'");
    target.mList = (MsgListView) view;
    view = finder.findRequiredView(source, R.id.msg_et, "field 'mEtText'");
    target.mEtText = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_btn, "field 'mBtnSend'");
    target.mBtnSend = (ImageView) view;
  }

  /**
   * Releases the bound views.
   */
  public static void reset(ChatActivity target) {
    target.mCshHeader = null;
    target.mList = null;
    target.mEtText = null;
    target.mBtnSend = null;
  }
}
