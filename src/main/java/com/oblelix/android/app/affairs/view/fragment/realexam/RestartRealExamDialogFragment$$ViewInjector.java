/*
 * Wires the restart dialog's btn_start and btn_rest clicks to onBtnStart and onBtnRest. No views
 * are kept in fields, so reset has nothing to clear.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class RestartRealExamDialogFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder,
			final RestartRealExamDialogFragment target, Object source) {
		View view;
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

	public static void reset(RestartRealExamDialogFragment target) {
	}
}
