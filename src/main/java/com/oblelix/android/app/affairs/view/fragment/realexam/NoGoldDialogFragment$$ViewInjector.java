/*
 * Binds NoGoldDialogFragment's two text views, tv_left and tv_gold, into mTvLeft and mTvGold, and
 * attaches click listeners that forward btn_start and btn_rest to onBtnStart and onBtnRest. reset
 * nulls both text fields but leaves the listeners in place.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class NoGoldDialogFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final NoGoldDialogFragment target,
			Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
		target.mTvLeft = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_gold, "field 'mTvGold'");
		target.mTvGold = (TextView) view;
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

	public static void reset(NoGoldDialogFragment target) {
		target.mTvLeft = null;
		target.mTvGold = null;
	}
}
