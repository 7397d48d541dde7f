/*
 * Binds AboutActivity's header and version label to the views with matching ids in the given
 * source. reset nulls the same two fields.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

/**
 * Fills the header and the version label, which activity_about must contain.
 */
public class AboutActivity$$ViewInjector {
  /**
   * findRequiredView raises an error quoting the field description when an id is absent, so both
   * fields are set after inject. A view of the wrong type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_about_header, "field 'mCshAboutHeader'");
    target.mCshAboutHeader = (CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'mTvAboutVersion'");
    target.mTvAboutVersion = (TextView) view;
  }

  /**
   * Drops the view references.
   */
  public static void reset(AboutActivity target) {
    target.mCshAboutHeader = null;
    target.mTvAboutVersion = null;
  }
}
