/*
 * Screen for choosing how to top up gold. It inflates activity_pay, sets the header title and back
 * action, and sends a tap on the Alipay option to PayAlipayActivity.
 */
package com.oblelix.android.app.affairs.view.activity.pay;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

/**
 * 获取充值金币支付方式
 * 
 */
public class PayActivity extends BaseActivity
{

	@InjectView(R.id.csh_account_header)
	CustomSimpleHeader mCshAccountHeader;

	@InjectView(R.id.tv_pay_alipay)
	TextView mTvPayAlipay;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_pay;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState)
	{
		mCshAccountHeader.setCenterText(R.string.pay_gold);
		mCshAccountHeader.bindBackAction(this);
	}

	@OnClick(R.id.tv_pay_alipay)
	void onClickPayAlipay()
	{
		// Passes null for the extras, so PayAlipayActivity gets no data from this screen.
		navi2Page(PayAlipayActivity.class, null, true);
	}
}
