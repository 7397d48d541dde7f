/*
 * Binds PayAlipayActivity's header, amount input and pay button, and makes a click on the button
 * call onClickPay. reset nulls all three fields, while the listener stays on the button.
 */
package com.oblelix.android.app.affairs.view.activity.pay;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.ui.widget.CustomEditText;

/**
 * Injector for com.oblelix.android.app.affairs.view.activity.pay.PayAlipayActivity
 */
// CHECKSTYLE:ALL
public class PayAlipayActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.pay.PayAlipayActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.csh_pay_alipay_header, "field 'mCshPayAlipayHeader'");
		target.mCshPayAlipayHeader = (CustomSimpleHeader) view;
		// CustomEditText is cast directly, so the layout's cet_pay_alipay_num view must be that
		// class or a subclass, or inject throws ClassCastException.
		view = finder.findRequiredView(source, R.id.cet_pay_alipay_num, "field 'mCetPayAlipayNum'");
		target.mCetPayAlipayNum = (CustomEditText) view;
		// The button is both stored and given the listener, because PayAlipayActivity wraps the
		// stored field in an ActiveLoader to show progress.
		view = finder.findRequiredView(source, R.id.btn_pay_alipay_action, "field 'mBtnPayAlipayAction' and method 'onClickPay'");
		target.mBtnPayAlipayAction = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p0)
			{
				target.onClickPay();
			}
		});
	}

	public static void reset(com.oblelix.android.app.affairs.view.activity.pay.PayAlipayActivity target)
	{
		target.mCshPayAlipayHeader = null;
		target.mCetPayAlipayNum = null;
		target.mBtnPayAlipayAction = null;
	}
}
