/*
 * Binds the twelve annotated view fields of RealExamActivity to views found in a layout source,
 * and clears them again. Each binding looks up a required view id, casts it to the field's
 * declared type and assigns it. The image view bound to mIvImpor also gets a click listener that
 * forwards to the activity's ImportOnclickListener. reset sets the same fields back to null.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

// Generated code from Butter Knife. Do not modify!
public class RealExamActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with its description string when the id is absent from
   * source, so every listed id must exist in the inflated layout. target is final so the anonymous
   * listener below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.RealExamActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_exam_back, "field 'mTvExamBack'");
    target.mTvExamBack = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.riv_exam_face, "field 'mRivExamFace'");
    target.mRivExamFace = (com.oblelix.android.commons.ui.widget.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_exam_progress, "field 'mTvExamProgress'");
    target.mTvExamProgress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.vw_exam_anim_center, "field 'mVwExamAnimCenter'");
    target.mVwExamAnimCenter = view;
    view = finder.findRequiredView(source, R.id.tv_exam_anim_num, "field 'mTvExamAnimNum'");
    target.mTvExamAnimNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.vg_exam_anim, "field 'mVgExamAnim'");
    target.mVgExamAnim = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_exam_anim_bottom, "field 'mTvExamAnimBottom'");
    target.mTvExamAnimBottom = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stage, "field 'mTvStage'");
    target.mTvStage = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_correct, "field 'mTvCorrect'");
    target.mTvCorrect = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rpv_exam_time, "field 'mRpvExamTime'");
    target.mRpvExamTime = (com.oblelix.android.commons.ui.widget.RingProgressView) view;
    view = finder.findRequiredView(source, R.id.iv_impor, "field 'mIvImpor' and method 'ImportOnclickListener'");
    target.mIvImpor = (android.widget.ImageView) view;
    // The click handler receives the clicked view but ignores it and calls ImportOnclickListener
    // on the captured target.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.ImportOnclickListener();
        }
      });
  }

  /**
   * Nulls exactly the fields inject assigns. It does not remove the click listener set on the
   * image view.
   */
  public static void reset(com.oblelix.android.app.affairs.view.activity.RealExamActivity target) {
    target.mTvExamBack = null;
    target.mRivExamFace = null;
    target.mProgressBar = null;
    target.mTvExamProgress = null;
    target.mVwExamAnimCenter = null;
    target.mTvExamAnimNum = null;
    target.mVgExamAnim = null;
    target.mTvExamAnimBottom = null;
    target.mTvStage = null;
    target.mTvCorrect = null;
    target.mRpvExamTime = null;
    target.mIvImpor = null;
  }
}
