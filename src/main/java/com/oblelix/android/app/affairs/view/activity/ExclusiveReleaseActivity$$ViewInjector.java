/*
 * Binds ExclusiveReleaseActivity's header and download button by id from source, failing on a
 * missing id; reset nulls both fields.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class ExclusiveReleaseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExclusiveReleaseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_header, "field 'mCshHeader'");
    target.mCshHeader = (CustomSimpleHeader) view;
    // The id btn_click_download_now fills the field mClickDownload, and the quoted name in the
    // error message follows the field, not the id.
    view = finder.findRequiredView(source, R.id.btn_click_download_now, "field 'mClickDownload'");
    target.mClickDownload = (Button) view;
  }

  public static void reset(ExclusiveReleaseActivity target) {
    target.mCshHeader = null;
    target.mClickDownload = null;
  }
}
