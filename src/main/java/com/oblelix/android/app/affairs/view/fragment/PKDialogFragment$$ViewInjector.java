/*
 * Wires three required buttons of the PK dialog to its handlers. inject finds each button by id
 * and sets a click listener that calls onClickStation, onClickLead or onClickShare on the target,
 * ignoring the clicked view. A missing button stops injection with an error naming the method.
 * reset has nothing to clear because no view is kept in a field.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class PKDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.PKDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_main_station_end, "method 'onClickStation'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClickStation();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_main_lead, "method 'onClickLead'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClickLead();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onClickShare'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.onClickShare();
        }
      }
    );
  }

  public static void reset(com.oblelix.android.app.affairs.view.fragment.PKDialogFragment target) {
  }
}
