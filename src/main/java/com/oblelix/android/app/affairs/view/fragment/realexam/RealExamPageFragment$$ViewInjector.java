/*
 * Binds RealExamPageFragment's question text, option RadioGroup and container layout into its
 * fields. No listeners are set here, because the fragment registers itself as the group's
 * checked-change listener when it fills the options. reset nulls all three views.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class RealExamPageFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder,
			final RealExamPageFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_exam_page_content,
				"field 'mTvExamPageContent'");
		target.mTvExamPageContent = (TextView) view;
		view = finder.findRequiredView(source, R.id.rg_exam_page_options,
				"field 'mRgExamPageOptions'");
		target.mRgExamPageOptions = (RadioGroup) view;
		view = finder.findRequiredView(source, R.id.vg_exam_page_container,
				"field 'mVgExamPageContainer'");
		target.mVgExamPageContainer = (LinearLayout) view;
	}

	public static void reset(RealExamPageFragment target) {
		target.mTvExamPageContent = null;
		target.mRgExamPageOptions = null;
		target.mVgExamPageContainer = null;
	}
}
