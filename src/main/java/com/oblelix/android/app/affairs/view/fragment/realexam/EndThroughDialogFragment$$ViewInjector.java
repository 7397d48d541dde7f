/*
 * Binds an EndThroughDialogFragment to its view. inject stores four required TextViews, mTvTop
 * among them, and hooks continue, share, go-important and rest clicks to the fragment's handlers;
 * reset clears the four fields. A missing id makes findRequiredView fail, with the quoted field or
 * method name in the error. afterCreate in the fragment reads three of these fields, so injection
 * must come first.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class EndThroughDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.realexam.EndThroughDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_numbase, "field 'mTvNumbase'");
    target.mTvNumbase = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_process_num, "field 'mTvProcessNum'");
    target.mTvProcessNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rate, "field 'mTvRate'");
    target.mTvRate = (TextView) view;
    // mTvTop binds to tv_take_reward_msg, the same id the other end dialogs in this package use
    // for their top text.
    view = finder.findRequiredView(source, R.id.tv_take_reward_msg, "field 'mTvTop'");
    target.mTvTop = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_continue, "method 'onBtnContinue'");
    // The listener ignores its view argument and calls the handler on the captured target.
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
    // btn_go_important maps to onBtnGoImportant, the key-note event.
    view = finder.findRequiredView(source, R.id.btn_go_important, "method 'onBtnGoImportant'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view) {
          target.onBtnGoImportant();
        }
      });
    // btn_rest maps to onBtnRest, which leaves isFinish true.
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
   * Clears only the view fields; the four click listeners set in inject remain on their views.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.realexam.EndThroughDialogFragment target) {
    target.mTvNumbase = null;
    target.mTvProcessNum = null;
    target.mTvRate = null;
    target.mTvTop = null;
  }
}
