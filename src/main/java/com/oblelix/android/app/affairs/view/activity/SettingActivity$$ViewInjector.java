/*
 * Binds the settings screen's seven views onto SettingActivity's fields and makes the picture
 * group call onClickFace when tapped; reset nulls the same seven fields. Each lookup is required,
 * so a missing id fails with the quoted field description. The logout button and the clear-history
 * row get their listeners from the activity itself, not here.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.ui.widget.RoundedImageView;

public class SettingActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listener below captures it.
   */
  public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_setting_header, "field 'mCshSettingHeader'");
    target.mCshSettingHeader = (CustomSimpleHeader) view;
    // The whole group, not just the picture, is the click target that opens the face picker.
    view = finder.findRequiredView(source, R.id.vg_setting_group, "field 'mVgSettingGroup' and method 'onClickFace'");
    target.mVgSettingGroup = (ViewGroup) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClickFace();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_setting_action, "field 'mBtnSettingAction'");
    target.mBtnSettingAction = (Button) view;
    view = finder.findRequiredView(source, R.id.lv_setting_menu, "field 'mLvSettingMenu'");
    target.mLvSettingMenu = (ListView) view;
    view = finder.findRequiredView(source, R.id.riv_setting_face, "field 'mRivSettingFace'");
    target.mRivSettingFace = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.rl_clear_chat_title, "field 'mRlClear'");
    target.mRlClear = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.checkbox_setting_msg_remind, "field 'mCheckBoxMsgRemind'");
    target.mCheckBoxMsgRemind = (CheckBox) view;
  }

  public static void reset(SettingActivity target) {
    target.mCshSettingHeader = null;
    target.mVgSettingGroup = null;
    target.mBtnSettingAction = null;
    target.mLvSettingMenu = null;
    target.mRivSettingFace = null;
    target.mRlClear = null;
    target.mCheckBoxMsgRemind = null;
  }
}
