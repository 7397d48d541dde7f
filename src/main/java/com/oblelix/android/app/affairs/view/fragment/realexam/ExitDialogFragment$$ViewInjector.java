/*
 * Wires an ExitDialogFragment's two buttons, btn_start and btn_rest, to its onBtnStart and
 * onBtnRest handlers. The fragment has no injected fields, so reset has nothing to clear.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class ExitDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.realexam.ExitDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_start, "method 'onBtnStart'");
    // Lookups run in order, so if btn_start is missing, injection fails here and btn_rest is never
    // wired.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onBtnStart();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_rest, "method 'onBtnRest'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onBtnRest();
        }
      });
  }

  public static void reset(com.oblelix.android.app.affairs.view.fragment.realexam.ExitDialogFragment target) {
  }
}
