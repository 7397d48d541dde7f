/*
 * Extends the start dialog's binding for the continue dialog, so its layout must hold btn_start
 * and btn_rest as well as its own labels and restart button.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

/**
 * Binds the start and later buttons through the parent's injector, then the progress labels and
 * the restart button.
 */
public class ContinueRealExamDialogFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder,
			final ContinueRealExamDialogFragment target, Object source) {
		// This call must stay first; without it the inherited start and rest buttons would have no
		// click handlers in this dialog.
		StartRealExamDialogFragment$$ViewInjector.inject(finder, target, source);

		View view;
		view = finder.findRequiredView(source, R.id.tv_stage_info,
				"field 'mTvStageInfo'");
		target.mTvStageInfo = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_process_num,
				"field 'mTvProcessNum'");
		target.mTvProcessNum = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_numbase,
				"field 'mTvNumbase'");
		target.mTvNumbase = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_rate, "field 'mTvRate'");
		target.mTvRate = (TextView) view;
		view = finder.findRequiredView(source, R.id.btn_restart,
				"method 'onBtnRestart'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onBtnRestart();
			}
		});
	}

	public static void reset(ContinueRealExamDialogFragment target) {
		// The parent's reset is called first, matching inject; it clears nothing, because that
		// binder sets only listeners and no fields.
		StartRealExamDialogFragment$$ViewInjector.reset(target);

		target.mTvStageInfo = null;
		target.mTvProcessNum = null;
		target.mTvNumbase = null;
		target.mTvRate = null;
	}
}
