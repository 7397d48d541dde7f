/*
 * Fills MessageFragment's three view fields from the layout: inject looks up the list, text field
 * and send button by id in source and casts each to its field's type, and reset sets all three
 * back to null.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.MsgListView;

public class MessageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageFragment target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.msg_listView, "field 'mList'");
    target.mList = (MsgListView) view;
    view = finder.findRequiredView(source, R.id.msg_et, "field 'mEtText'");
    target.mEtText = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_btn, "field 'mBtnSend'");
    target.mBtnSend = (ImageView) view;
  }

  public static void reset(MessageFragment target) {
    target.mList = null;
    target.mEtText = null;
    target.mBtnSend = null;
  }
}
