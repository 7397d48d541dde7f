/*
 * Binds PersonalAccountActivity's header, gold title and value texts, tab radio group, underline
 * indicator and pager, and makes a click on the pay-now button call onClickPayNow. reset nulls the
 * six view fields. The button is never stored, so only its listener links it to the activity.
 */
package com.oblelix.android.app.affairs.view.activity.pay;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.viewpagerindicator.UnderlinePageIndicator;

/**
 * Injector for com.oblelix.android.app.affairs.view.activity.pay.PersonalAccountActivity
 */
// CHECKSTYLE:ALL
public class PersonalAccountActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.pay.PersonalAccountActivity target, Object source)
	{
		View view;
		// Each required lookup throws with its quoted description if the id is missing from the
		// inflated layout, so no injected field is left null once inject returns.
		view = finder.findRequiredView(source, R.id.csh_account_header, "field 'mCshAccountHeader'");
		target.mCshAccountHeader = (CustomSimpleHeader) view;
		view = finder.findRequiredView(source, R.id.tv_account_gold_title, "field 'mTvAccountGoldTitle'");
		target.mTvAccountGoldTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.rg_account_tabs, "field 'mRgAccountTabs'");
		target.mRgAccountTabs = (RadioGroup) view;
		view = finder.findRequiredView(source, R.id.pi_account_indicator, "field 'mPiAccountIndicator'");
		target.mPiAccountIndicator = (UnderlinePageIndicator) view;
		view = finder.findRequiredView(source, R.id.vp_account_pager, "field 'mVpAccountPager'");
		target.mVpAccountPager = (ViewPager) view;
		view = finder.findRequiredView(source, R.id.tv_account_gold_value, "field 'mTvAccountGoldValue'");
		target.mTvAccountGoldValue = (TextView) view;
		// The pay button has no field, so this view is used only to attach the listener that calls
		// onClickPayNow.
		view = finder.findRequiredView(source, R.id.btn_account_pay, "method 'onClickPayNow'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p0)
			{
				target.onClickPayNow();
			}
		});
	}

	public static void reset(com.oblelix.android.app.affairs.view.activity.pay.PersonalAccountActivity target)
	{
		target.mCshAccountHeader = null;
		target.mTvAccountGoldTitle = null;
		target.mRgAccountTabs = null;
		target.mPiAccountIndicator = null;
		target.mVpAccountPager = null;
		target.mTvAccountGoldValue = null;
	}
}
