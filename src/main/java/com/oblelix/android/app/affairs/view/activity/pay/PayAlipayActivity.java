/*
 * Tops up gold through the payment SDK in three steps. onClickPay checks the typed amount, doPay
 * asks the server for an order, and paySdk signs that order and runs PayTask inside a
 * SafeAsyncTask whose result goes to handleResult. The ActiveLoader on the pay button shows
 * progress through these steps. It is recovered when the order request fails or when the payment
 * task ends. A successful payment requests a user-info refresh, which PersonalAccountActivity acts
 * on in onResume.
 */
package com.oblelix.android.app.affairs.view.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.Result;
import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.pay.GetBookingOrderAction;
import com.oblelix.android.app.affairs.model.PayOrder;
import com.oblelix.android.app.affairs.service.biz.PayAlipayUtil;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.base.EventConstants;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.ui.widget.ActiveLoader;
import com.oblelix.android.commons.ui.widget.CustomEditText;
import com.oblelix.android.commons.util.SafeAsyncTask;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayAlipayActivity extends BaseActivity
{

	@InjectView(R.id.csh_pay_alipay_header)
	CustomSimpleHeader mCshPayAlipayHeader;

	@InjectView(R.id.cet_pay_alipay_num)
	CustomEditText mCetPayAlipayNum;

	@InjectView(R.id.btn_pay_alipay_action)
	Button mBtnPayAlipayAction;

	/**
	 * Created in afterCreate from the pay button, so it is null until the views are injected.
	 */
	private ActiveLoader loader;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_pay_alipay;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState)
	{
		mCshPayAlipayHeader.bindBackAction(this);
		mCshPayAlipayHeader.setCenterText(R.string.pay_alipay);
		loader = new ActiveLoader(mBtnPayAlipayAction);
	}

	@OnClick(R.id.btn_pay_alipay_action)
	void onClickPay()
	{
		String inputContent = mCetPayAlipayNum.getContentText();
		if (TextUtils.isEmpty(inputContent))
		{
			showMessage("充值金额不能为空");
		}
		else
		{
			try
			{
				// Accepted amounts run from 1 to 9999999 inclusive. For example "0.5" fails the
				// first check, "50" parses to 50.0 and goes to doPay, and "abc" lands in the
				// catch.
				final double money = Double.parseDouble(inputContent);
				if (money < 1)
				{
					showMessage("充值金额必须大于1");
				}
				else if (money > 9999999f)
				{
					showMessage("充值金额不能大于9999999");
				}
				else
				{
					doPay(money);
				}
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
				showMessage("充值金额必须为数字");
			}
		}
	}

	public void doPay(final double money)
	{
		loader.loading(getString(R.string.create_order));
		// 生成订单
		GetBookingOrderAction action = new GetBookingOrderAction(money);
		postAction(action, new RequestCallback<PayOrder>()
		{

			@Override
			public void onSuccess(PayOrder t)
			{
				// The order code and callback URL come from the returned PayOrder. The loader
				// stays in its loading state, and paySdk only changes its message.
				paySdk(money, t.getOrderCode(), t.getRebackUrl());
			}

			@Override
			public void onFail(ErrorType t)
			{
				showMessage(t.getMessage());
				// Only this failure path recovers the loader here; on success, recovery waits
				// until the payment task ends.
				loader.recovery();
			}
		});

	}

	public void paySdk(double money, String orderNo, String callbackUrl)
	{
		// The amount is passed as String.valueOf(money), so a typed 50 becomes "50.0" in the order
		// info.
		String orderInfo = PayAlipayUtil.genOrderInfo("购买金币", "时事一点通金币", String.valueOf(money), orderNo, callbackUrl);
		String sign = PayAlipayUtil.sign(orderInfo);
		try
		{
			// UTF-8 is always supported in Java, so in practice the catch never runs and the
			// signature is always URL-encoded.
			sign = URLEncoder.encode(sign, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// The order info is followed by &sign="<encoded sign>"& and then the sign type; this whole
		// string is what PayTask.pay receives.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ PayAlipayUtil.getSignType();
		loader.loading("正在提交订单");
		SafeAsyncTask<Result> safeAsyncTask = new SafeAsyncTask<Result>()
		{
			@Override
			public Result call() throws Exception
			{
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayAlipayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				return new Result(result);
			}

			@Override
			protected void onSuccess(Result result2) throws Exception
			{
				super.onSuccess(result2);
				handleResult(result2);
			}

			@Override
			protected void onFinally() throws RuntimeException
			{
				super.onFinally();
				// Recovering in onFinally returns the button to normal whether the payment call
				// succeeded or threw.
				loader.recovery();
			}
		};
		safeAsyncTask.execute();

	}

	private void handleResult(Result result2)
	{
		String resultStatus = result2.resultStatus;
		// resultStatus 为“9000”代表支付成功
		if (TextUtils.equals(resultStatus, "9000"))
		{
			showMessage("支付成功");
			// 重载用户数据，需要重新刷新用户信息；发事件，个人中心可能没有打开
			EventBus.postEvent(EventConstants.EVENT_REFRESH_USER_INFO);
			UserAgent.INSTANCE.refreshDelay();
		}
		else
		{
			// "8000" 代表支付结果仍在确认中
			if (TextUtils.equals(resultStatus, "8000"))
			{
				showMessage("支付结果确认中");
			}
			else
			{
				// 其他值判断为支付失败
				showMessage("支付失败");
			}
		}
	}

}
