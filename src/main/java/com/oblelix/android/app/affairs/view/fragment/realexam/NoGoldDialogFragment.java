/*
 * Shows how much gold the user still needs to reach 600000 and offers two ways on. btn_start
 * checks the network and opens ExamActivity for category 1 with exam type YZDD, and btn_rest opens
 * PayActivity. afterCreate reads the balance from the UserAgent singleton once, when the dialog is
 * set up.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.sina.weibo.sdk.utils.NetworkHelper;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.activity.ExamActivity;
import com.oblelix.android.app.affairs.view.activity.pay.PayActivity;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;

public class NoGoldDialogFragment extends BaseDialogFragment {
	public static NoGoldDialogFragment newInstance(String message) {
		NoGoldDialogFragment frag = new NoGoldDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}

	@InjectView(R.id.tv_left)
	TextView mTvLeft;
	@InjectView(R.id.tv_gold)
	TextView mTvGold;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_nogold_realexam;
	}

	@Override
	protected int getAnimStyle() {
		return R.style.DialogAnimFade;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// Worked example: with a balance of 450000 the dialog shows 150000 left against the 600000
		// shown in tv_gold.
		int dis = 600000 - UserAgent.INSTANCE.getUserInfo().getGoldValue();
		mTvLeft.setText(dis + "");
		mTvGold.setText("600000");
	}

	@OnClick(R.id.btn_start)
	void onBtnStart() {
		// Without a network the user only gets a message and the dialog stays open, so they can
		// retry.
		if (!NetworkHelper.isNetworkAvailable(getActivity())) {
			showMessage("网络不可用，请连接网络！");
			return;
		}
		navi2Page(ExamActivity.class, generateArgs(), false);
		dismiss();
	}

	/**
	 * Builds the extras ExamActivity is started with: fixed category 1, exam type YZDD, and the
	 * current device time in milliseconds as serverTime.
	 */
	private Bundle generateArgs() {
		Bundle data = new Bundle();
		data.putInt("categoryId", 1);
		data.putSerializable("examType", Exam.Type.YZDD);
		data.putLong("serverTime", System.currentTimeMillis());
		return data;
	}

	@OnClick(R.id.btn_rest)
	void onBtnRest() {
		Intent intent = new Intent(getActivity(), PayActivity.class);
		startActivity(intent);
		dismiss();
	}
}
