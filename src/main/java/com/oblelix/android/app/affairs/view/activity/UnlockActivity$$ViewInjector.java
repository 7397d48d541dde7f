/*
 * Binds UnlockActivity's header, gold and range views from a layout source, and makes a click on
 * the unlock button call onBtnUnlock. reset nulls the three view fields again, but the button
 * keeps its listener.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

/**
 * Injector for com.oblelix.android.app.affairs.view.activity.UnlockActivity
 */
// CHECKSTYLE:ALL
public class UnlockActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.UnlockActivity target, Object source)
	{
		View view;
		// findRequiredView fails with the quoted description when the id is missing from the
		// layout. The cast after it fails if the view is of another type.
		view = finder.findRequiredView(source, R.id.csh_main_header, "field 'mCshMainHeader'");
		target.mCshMainHeader = (CustomSimpleHeader) view;
		view = finder.findRequiredView(source, R.id.tv_gold, "field 'mTvGold'");
		target.mTvGold = (TextView) view;
		view = finder.findRequiredView(source, R.id.tv_range, "field 'mTvRange'");
		target.mTvRange = (TextView) view;

		view = finder.findRequiredView(source, R.id.btn_unlock, "method 'onBtnUnlock'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p0)
			{
				target.onBtnUnlock();
			}
		});
	}

	public static void reset(com.oblelix.android.app.affairs.view.activity.UnlockActivity target)
	{
		target.mCshMainHeader = null;
		target.mTvGold = null;
		target.mTvRange = null;
	}
}
