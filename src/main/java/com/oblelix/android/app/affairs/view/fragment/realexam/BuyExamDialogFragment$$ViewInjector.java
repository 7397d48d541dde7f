/*
 * Wires BuyExamDialogFragment to its layout: the info label goes into mTvInfo, the start button
 * calls onBtnClick1 and the rest button calls onBtnClick2.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

/**
 * Binds the info label and both button handlers.
 */
public class BuyExamDialogFragment$$ViewInjector {
	/**
	 * All three views are required, so a layout missing any of them fails the binding. The
	 * listeners hold target, and reset clears only the label field.
	 */
	public static void inject(ButterKnife.Finder finder,
			final BuyExamDialogFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
		target.mTvInfo = (TextView) view;
		view = finder.findRequiredView(source, R.id.btn_start,
				"method 'onBtnClick1'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onBtnClick1();
			}
		});
		view = finder
				.findRequiredView(source, R.id.btn_rest, "method 'onBtnClick2'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onBtnClick2();
			}
		});
	}

	public static void reset(BuyExamDialogFragment target) {
		target.mTvInfo = null;
	}
}
