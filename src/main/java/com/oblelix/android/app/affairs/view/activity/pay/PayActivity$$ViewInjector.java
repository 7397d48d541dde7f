/*
 * Binds PayActivity's header and the Alipay option text view, and makes a tap on that text view
 * call onClickPayAlipay. reset nulls both fields but does not remove the listener.
 */
package com.oblelix.android.app.affairs.view.activity.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

/**
 * Injector for com.oblelix.android.app.affairs.view.activity.pay.PayActivity
 */
// CHECKSTYLE:ALL
public class PayActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.pay.PayActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.csh_account_header, "field 'mCshAccountHeader'");
		target.mCshAccountHeader = (CustomSimpleHeader) view;
		// One lookup serves both the field and the click method, so the description names both in
		// the error raised when tv_pay_alipay is missing.
		view = finder.findRequiredView(source, R.id.tv_pay_alipay, "field 'mTvPayAlipay' and method 'onClickPayAlipay'");
		target.mTvPayAlipay = (TextView) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p0)
			{
				target.onClickPayAlipay();
			}
		});
	}

	public static void reset(com.oblelix.android.app.affairs.view.activity.pay.PayActivity target)
	{
		target.mCshAccountHeader = null;
		target.mTvPayAlipay = null;
	}
}
