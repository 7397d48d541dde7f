/*
 * Binds the unlock dialog's views: inject looks up tv_info into mTvInfo and wires the btn_start
 * and btn_rest clicks to onBtnStart and onBtnRest. findRequiredView gets a description of each
 * binding to name the field or method when a view is absent.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class GoUnlockRealExamDialogFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder,
			final GoUnlockRealExamDialogFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
		target.mTvInfo = (TextView) view;
		view = finder.findRequiredView(source, R.id.btn_start,
				"method 'onBtnStart'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onBtnStart();
			}
		});
		view = finder
				.findRequiredView(source, R.id.btn_rest, "method 'onBtnRest'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onBtnRest();
			}
		});
	}

	/**
	 * Only the field binding is undone; the click listeners set in inject stay on their views.
	 */
	public static void reset(GoUnlockRealExamDialogFragment target) {
		target.mTvInfo = null;
	}
}
