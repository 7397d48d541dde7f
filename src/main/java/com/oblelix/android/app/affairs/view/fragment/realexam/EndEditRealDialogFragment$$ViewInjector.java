/*
 * Binds an EndEditRealDialogFragment to its inflated view. inject looks up three required
 * TextViews and stores them in the fragment's fields. It also attaches click listeners that
 * forward three buttons to the fragment's handlers, and reset clears the fields again. inject must
 * run before the fragment reads any of those fields.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class EndEditRealDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.realexam.EndEditRealDialogFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure, so a layout without tv_numbase stops injection here.
    view = finder.findRequiredView(source, R.id.tv_numbase, "field 'mTvNumbase'");
    target.mTvNumbase = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_process_num, "field 'mTvProcessNum'");
    target.mTvProcessNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'mTvRate'");
    target.mTvRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_continue, "method 'onBtnContinue'");
    // The listener ignores its view argument and calls the handler on the captured final target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onBtnContinue();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onBtnShare'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onBtnShare();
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

  /**
   * Only the three TextView fields are nulled; the button listeners set in inject stay on their
   * views.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.realexam.EndEditRealDialogFragment target) {
    target.mTvNumbase = null;
    target.mTvProcessNum = null;
    target.mTvRate = null;
  }
}
