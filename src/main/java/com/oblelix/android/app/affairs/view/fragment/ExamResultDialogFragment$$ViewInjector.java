/*
 * Wires the nine views of the exam result dialog layout into the fragment's fields and clears them
 * again. inject looks up each id through the ButterKnife finder against the given source and casts
 * it to the field's type: seven TextViews and two Buttons. reset nulls the same nine fields, so
 * the two lists must name the same fields. Each lookup is independent, so their order does not
 * change the result.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class ExamResultDialogFragment$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail. The quoted field name is the description attached to
   * that failure, so it tells which view was absent.
   */
  public static void inject(final ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.ExamResultDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_exam_result_score, "field 'mTvExamResultScore'");
    target.mTvExamResultScore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exam_result_add, "field 'mTvExamResultAdd'");
    target.mTvExamResultAdd = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exam_result_total, "field 'mTvExamResultTotal'");
    target.mTvExamResultTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exam_result_gold, "field 'mTvExamResultGold'");
    target.mTvExamResultGold = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exam_result_exp, "field 'mTvExamResultExp'");
    target.mTvExamResultExp = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exam_result_info, "field 'mTvExamResultInfo'");
    target.mTvExamResultInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_exam_result_continue, "field 'mBtnExamResultContinue'");
    target.mBtnExamResultContinue = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_exam_result_confirm, "field 'mBtnExamResultConfirm'");
    target.mBtnExamResultConfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_exam_result_msg, "field 'mTvExamResultMsg'");
    target.mTvExamResultMsg = (TextView) view;
  }

  /**
   * Only assigns null and touches no views, so it works after the layout is gone.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.ExamResultDialogFragment target) {
    target.mTvExamResultScore = null;
    target.mTvExamResultAdd = null;
    target.mTvExamResultTotal = null;
    target.mTvExamResultGold = null;
    target.mTvExamResultExp = null;
    target.mTvExamResultInfo = null;
    target.mBtnExamResultContinue = null;
    target.mBtnExamResultConfirm = null;
    target.mTvExamResultMsg = null;
  }
}
