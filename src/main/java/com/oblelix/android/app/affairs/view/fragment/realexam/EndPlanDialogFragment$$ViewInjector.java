/*
 * Binds an EndPlanDialogFragment to its view. inject fills four required TextViews and wires four
 * buttons to the fragment's click handlers, while reset nulls the four fields. If any id is
 * missing from source, findRequiredView fails with the quoted field or method name in its error.
 * The fragment's afterCreate reads these fields, so inject has to complete first.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class EndPlanDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.realexam.EndPlanDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_numbase, "field 'mTvNumbase'");
    target.mTvNumbase = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_process_num, "field 'mTvProcessNum'");
    target.mTvProcessNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'mTvRate'");
    target.mTvRate = (TextView) view;
    // The field mTvTop is filled from tv_take_reward_msg rather than a matching id, so renaming
    // either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.tv_take_reward_msg, "field 'mTvTop'");
    target.mTvTop = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_continue, "method 'onBtnContinue'");
    // Each listener drops the clicked view and calls the handler on the captured target.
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
    // btn_go_important maps to onBtnGoImportant, which posts the restart event.
    view = finder.findRequiredView(source, R.id.btn_go_important, "method 'onBtnGoImportant'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onBtnGoImportant();
        }
      });
    // btn_rest maps to onBtnRest, the only button that leaves isFinish true.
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
   * The listeners attached in inject are not removed here; only the injected TextView references
   * are cleared.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.realexam.EndPlanDialogFragment target) {
    target.mTvNumbase = null;
    target.mTvProcessNum = null;
    target.mTvRate = null;
    target.mTvTop = null;
  }
}
