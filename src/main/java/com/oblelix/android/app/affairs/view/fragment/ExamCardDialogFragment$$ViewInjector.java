/*
 * Binds the exam card image and share button of ExamCardDialogFragment from its inflated layout,
 * failing with the field name if either id is missing. reset nulls both fields again.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class ExamCardDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExamCardDialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_exam_card, "field 'mExamCard'");
    target.mExamCard = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_sport_share, "field 'mSportShare'");
    target.mSportShare = (Button) view;
  }

  public static void reset(ExamCardDialogFragment target) {
    target.mExamCard = null;
    target.mSportShare = null;
  }
}
