/*
 * Shows a dialog telling the user that the first stage of the real-exam drill is mastered and that
 * the remaining stages must be unlocked by paying. afterCreate fills tv_info with fixed HTML text.
 * btn_start opens UnlockActivity and then dismisses, while btn_rest only dismisses.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.activity.UnlockActivity;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;

public class GoUnlockRealExamDialogFragment extends BaseDialogFragment {
	/**
	 * Stores the given text in the arguments bundle under the key "message", so it is kept when
	 * the fragment is recreated.
	 */
	public static GoUnlockRealExamDialogFragment newInstance(String message) {
		GoUnlockRealExamDialogFragment frag = new GoUnlockRealExamDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}

	@InjectView(R.id.tv_info)
	TextView mTvInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_gounlock_realexam;
	}

	@Override
	protected int getAnimStyle() {
		return R.style.DialogAnimFade;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// Html.fromHtml turns the font tags into styled text, so the highlighted phrases and the
		// body text appear in the two colours given.
		mTvInfo.setText(Html
				.fromHtml("<font size=\"9\" color=\"#27a0ff\">恭喜您！</font>"
						+ "<font size=\"3\" color=\"#27a0ff\">【全真刷题】</font>"
						+ "<font size=\"19\" color=\"#383838\">的第1阶段已全面掌握！为了确保知识100%，还需完成全部</font>"
						+ "<font size=\"3\" color=\"#27a0ff\">65个阶段</font>"
						+ "<font size=\"19\" color=\"#383838\">（共计1300道题）测评挑战！接下来只需轻轻点击解锁进行付费，即可打开非公开绝密题库，加油！</font>"));

	}

	@OnClick(R.id.btn_start)
	void onBtnStart() {
		// UnlockActivity is started from the hosting activity before the dialog closes itself, so
		// the unlock screen opens as this dialog goes away.
		Intent intent = new Intent(getActivity(), UnlockActivity.class);
		startActivity(intent);
		this.dismiss();
	}

	@OnClick(R.id.btn_rest)
	void onBtnRest() {
		dismiss();
	}
}
