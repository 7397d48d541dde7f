/*
 * Binds ImportantActivity's header from csh_main_header in source, failing if the id is absent;
 * reset sets the field back to null.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

public class ImportantActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImportantActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_main_header, "field 'mCshMainHeader'");
    target.mCshMainHeader = (CustomSimpleHeader) view;
  }

  public static void reset(ImportantActivity target) {
    target.mCshMainHeader = null;
  }
}
