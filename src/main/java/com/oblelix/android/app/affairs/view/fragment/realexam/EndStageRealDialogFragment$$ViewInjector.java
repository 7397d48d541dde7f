/*
 * Binds an EndStageRealDialogFragment to its view. inject fills four TextViews and the Button
 * mBtnContinue, and wires continue, share and rest clicks to the fragment; reset nulls all five
 * fields. The fragment's afterCreate changes mBtnContinue's label and visibility, so the field has
 * to be injected before that runs.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class EndStageRealDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.realexam.EndStageRealDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_numbase, "field 'mTvNumbase'");
    target.mTvNumbase = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_process_num, "field 'mTvProcessNum'");
    target.mTvProcessNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'mTvRate'");
    target.mTvRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_take_reward_msg, "field 'mTvTop'");
    target.mTvTop = (TextView) view;
    // A single lookup both stores the cast Button and receives the listener below, so the field
    // and the click handler always refer to the same view.
    view = finder.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'onBtnContinue'");
    target.mBtnContinue = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onBtnContinue();
        }
      });
    // btn_share is bound to onBtnShare, which opens the share dialog.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onBtnShare'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onBtnShare();
        }
      });
    // Like the other required lookups, this fails if btn_rest is absent, leaving the remaining
    // wiring undone.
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
   * mBtnContinue is nulled along with the text views, but its click listener stays attached to the
   * view.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.realexam.EndStageRealDialogFragment target) {
    target.mTvNumbase = null;
    target.mTvProcessNum = null;
    target.mTvRate = null;
    target.mTvTop = null;
    target.mBtnContinue = null;
  }
}
