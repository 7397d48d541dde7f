/*
 * Binds the four views of the property-editing screen onto SetPropertyActivity's fields, and reset
 * nulls the same four fields. Each lookup fails with the quoted field name if its id is missing
 * from source. No click listener is attached here; the activity sets one on the action button
 * itself.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.ui.widget.CustomEditText;

public class SetPropertyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SetPropertyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_property_header, "field 'mCshPropertyHeader'");
    target.mCshPropertyHeader = (CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.cet_property_content, "field 'mCetPropertyContent'");
    target.mCetPropertyContent = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.vg_property_group, "field 'mVgPropertyGroup'");
    target.mVgPropertyGroup = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_property_action, "field 'mBtnPropertyAction'");
    target.mBtnPropertyAction = (Button) view;
  }

  /**
   * Releases the view references that inject set.
   */
  public static void reset(SetPropertyActivity target) {
    target.mCshPropertyHeader = null;
    target.mCetPropertyContent = null;
    target.mVgPropertyGroup = null;
    target.mBtnPropertyAction = null;
  }
}
