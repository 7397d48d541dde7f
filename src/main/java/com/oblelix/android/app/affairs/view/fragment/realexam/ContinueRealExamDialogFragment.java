/*
 * Reuses the start dialog's flow with another layout: start and rest keep the parent's handlers.
 * The four labels are filled from fields on RushActivity.INSTANCE, and restart replaces this
 * dialog with RestartRealExamDialogFragment.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.commons.view.util.DialogUtils;

/**
 * 全真刷题继续框：显示当前阶段的进度，可继续本阶段，或转到重新开始的确认框。
 */
public class ContinueRealExamDialogFragment extends StartRealExamDialogFragment {

	public static ContinueRealExamDialogFragment newInstance(String message) {
		ContinueRealExamDialogFragment frag = new ContinueRealExamDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}

	@InjectView(R.id.tv_stage_info)
	TextView mTvStageInfo;
	@InjectView(R.id.tv_process_num)
	TextView mTvProcessNum;
	@InjectView(R.id.tv_numbase)
	TextView mTvNumbase;
	@InjectView(R.id.tv_rate)
	TextView mTvRate;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_continue_realexam;
	}

	/**
	 * The figures are the ones RushActivity kept from its last index response.
	 */
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// RushActivity.INSTANCE must already be set when this runs, because it is used here
		// without a null check.
		RushActivity rush = RushActivity.INSTANCE;
		mTvStageInfo.setText(getString(R.string.realexam_stage_info, rush.stage));
		mTvProcessNum.setText(rush.progress);
		mTvNumbase.setText(rush.total);
		mTvRate.setText(rush.ratio);
	}

	@OnClick(R.id.btn_restart)
	void onBtnRestart() {
		// As in the parent's showNext, dismiss runs inside build, so this dialog goes away only
		// when the restart dialog is created.
		DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
				new DialogUtils.IDialogBuilder<DialogFragment>() {
					@Override
					public DialogFragment build() {
						dismiss();
						return RestartRealExamDialogFragment.newInstance("");
					}
				}, RestartRealExamDialogFragment.class.getSimpleName());
	}
}
