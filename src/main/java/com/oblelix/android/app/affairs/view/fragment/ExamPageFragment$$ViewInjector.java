/*
 * Wires the three views of the exam page layout into an ExamPageFragment and clears them again.
 * inject looks each one up by resource id through the finder and casts it to its field's type.
 * reset nulls the same three fields.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class ExamPageFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.ExamPageFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is the text reported
    // for that failure.
    view = finder.findRequiredView(source, R.id.tv_exam_page_content, "field 'mTvExamPageContent'");
    target.mTvExamPageContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.rg_exam_page_options, "field 'mRgExamPageOptions'");
    target.mRgExamPageOptions = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.vg_exam_page_container, "field 'mVgExamPageContainer'");
    target.mVgExamPageContainer = (LinearLayout) view;
  }

  public static void reset(com.oblelix.android.app.affairs.view.fragment.ExamPageFragment target) {
    target.mTvExamPageContent = null;
    target.mRgExamPageOptions = null;
    target.mVgExamPageContainer = null;
  }
}
