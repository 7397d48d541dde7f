/*
 * Shows the question-bank unlock screen. After the base class inflates activity_unlock and injects
 * the views, afterCreate fills in the header, a fixed gold amount and the purchase range. The
 * unlock button opens a buy dialog.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.realexam.BuyExamDialogFragment;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.view.util.DialogUtils;

public class UnlockActivity extends BaseActivity
{

	@InjectView(R.id.csh_main_header)
	CustomSimpleHeader mCshMainHeader;

	@InjectView(R.id.tv_gold)
	TextView mTvGold;

	@InjectView(R.id.tv_range)
	TextView mTvRange;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_unlock;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState)
	{
		mCshMainHeader.bindBackAction(this);
		mCshMainHeader.setCenterText("题库解锁");
		mTvGold.setText("600000");
		// The range comes from the shared RushActivity.INSTANCE and is formatted into the
		// buy_range string resource.
		mTvRange.setText(getString(R.string.buy_range, RushActivity.INSTANCE.range));
	}

	@OnClick(R.id.btn_unlock)
	void onBtnUnlock()
	{
		// The builder leaves creating the fragment to DialogUtils, and the class's simple name is
		// passed as the fragment tag.
		DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>()
		{
			@Override
			public DialogFragment build()
			{
				return BuyExamDialogFragment.newInstance("");
			}
		}, BuyExamDialogFragment.class.getSimpleName());
	}
}
