/*
 * Personal gold account screen. afterCreate gives the pager two pages, pay records and cost
 * records, shows the cached gold value, and builds radio-button tabs bound to the pager through
 * the indicator. onResume fetches fresh user info when UserAgent says a refresh is due, including
 * the delayed refresh that PayAlipayActivity requests after a payment. The pay-now button opens
 * PayActivity.
 */
package com.oblelix.android.app.affairs.view.activity.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.pay.CostRecordFragment;
import com.oblelix.android.app.affairs.view.fragment.pay.PayRecordFragment;
import com.oblelix.android.app.affairs.view.util.IndicatorRadioGroupBinder;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.viewpagerindicator.UnderlinePageIndicator;

/**
 * 个人中心
 * 
 */
public class PersonalAccountActivity extends BaseActivity
{

	/**
	 * Read through the application context when the activity object is constructed, before
	 * onCreate runs; its length sets how many tabs setupTabs inflates.
	 */
	private final String[] TAB_TITLES = AppContextUtil.getContext().getResources().getStringArray(R.array.pay_tabs);

	@InjectView(R.id.csh_account_header)
	CustomSimpleHeader mCshAccountHeader;

	@InjectView(R.id.tv_account_gold_title)
	TextView mTvAccountGoldTitle;

	@InjectView(R.id.rg_account_tabs)
	RadioGroup mRgAccountTabs;

	@InjectView(R.id.pi_account_indicator)
	UnderlinePageIndicator mPiAccountIndicator;

	@InjectView(R.id.vp_account_pager)
	ViewPager mVpAccountPager;

	@InjectView(R.id.tv_account_gold_value)
	TextView mTvAccountGoldValue;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_personal_account;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState)
	{
		mCshAccountHeader.bindBackAction(this);
		mCshAccountHeader.setCenterText(R.string.my_gold);
		mVpAccountPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
		{
			@Override
			public android.support.v4.app.Fragment getItem(int i)
			{
				Fragment result = null;
				// Position 0 gives PayRecordFragment and every other position gives
				// CostRecordFragment, so with getCount at 2, position 1 holds the cost records.
				switch (i)
				{
				case 0:
					result = new PayRecordFragment();
					break;
				default:
					result = new CostRecordFragment();
					break;
				}
				return result;
			}

			@Override
			public int getCount()
			{
				return 2;
			}
		});
		// 显示用户金币信息
		showUserGold(UserAgent.INSTANCE.getUserInfo().getGoldValue());
		// The indicator is attached only after the pager has its adapter, because the indicator
		// reads its pages from that adapter.
		mPiAccountIndicator.setViewPager(mVpAccountPager);
		mPiAccountIndicator.setFades(false);
		setupTabs();
	}

	private void showUserGold(int goldValue)
	{
		mTvAccountGoldValue.setText(String.valueOf(goldValue));
	}

	@Override
	protected void onResume()
	{
		// 进行用户信息刷新
		super.onResume();
		// The delay flag is cleared before the request is sent, so if the fetch fails, the next
		// resume fetches again only when the must-refresh flag is still set.
		if (UserAgent.INSTANCE.isMustRefreshInfo() || UserAgent.INSTANCE.isbRefreshDelay())
		{
			// 进行用户信息拉取
			if (UserAgent.INSTANCE.isbRefreshDelay())
			{
				UserAgent.INSTANCE.refreshDelayDone();
			}
			postAction(new GetUserInfoAction(UserAgent.INSTANCE.getUid()), new RequestCallback<UserInfo>()
			{

				@Override
				public void onSuccess(UserInfo t)
				{
					showUserGold(t.getGoldValue());
				}

				// Failures are ignored, so the gold value shown before stays on screen.
				@Override
				public void onFail(ErrorType t)
				{
				}
			});
		}

	}

	private void setupTabs()
	{

		for (int i = 0; i < TAB_TITLES.length; i++)
		{
			// 添加
			getLayoutInflater().inflate(R.layout.include_news_tab, mRgAccountTabs, true);
			// Inflating with attachToRoot set to true appends the new button to the group, so
			// child i is the button just added as long as the group starts empty.
			RadioButton rb = (RadioButton) mRgAccountTabs.getChildAt(i);
			rb.setText(TAB_TITLES[i]);
			// Each button's id is set to its tab index, so two titles give ids 0 and 1, matching
			// their positions in the group.
			rb.setId(i);
		}

		IndicatorRadioGroupBinder.bindTabsPager(mRgAccountTabs, mPiAccountIndicator, mVpAccountPager);
	}

	/**
	 * 立即充值
	 */
	@OnClick(R.id.btn_account_pay)
	void onClickPayNow()
	{
		navi2Page(PayActivity.class);
	}
}
