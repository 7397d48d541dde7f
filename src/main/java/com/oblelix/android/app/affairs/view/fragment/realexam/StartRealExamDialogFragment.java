/*
 * Starts a normal round of the full exam. On confirm it checks the network, sets RushActivity's
 * force and realType, and posts StartRealExamAction while no request is pending. The Exam it
 * returns goes into a static field on RealExamActivity before navigating there. Failures are
 * sorted by their message text into the unlock dialog, the share dialog or a plain message, and
 * subclasses inherit this whole flow.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.sina.weibo.sdk.utils.NetworkHelper;
import com.oblelix.android.app.affairs.action.realexam.StartRealExamAction;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.view.activity.RealExamActivity;
import com.oblelix.android.app.affairs.view.activity.RushActivity;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.commons.view.util.DialogUtils;
import com.oblelix.android.hermes.frame.action.RequestCallback;

/**
 * 全真刷题开始框：确认后取当前阶段的题目并进入答题页；需分享或未解锁时转到对应的对话框。
 */
public class StartRealExamDialogFragment extends BaseDialogFragment {
	/**
	 * Blocks a second StartRealExamAction while one is pending; only onFail clears it, because on
	 * success the dialog is dismissed.
	 */
	boolean wait = false;

	public static StartRealExamDialogFragment newInstance(String message) {
		StartRealExamDialogFragment frag = new StartRealExamDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_start_realexam;
	}

	@Override
	protected int getAnimStyle() {
		return R.style.DialogAnimFade;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {

	}

	@OnClick(R.id.btn_start)
	void onBtnStart() {
		if (!NetworkHelper.isNetworkAvailable(getActivity())) {
			showMessage("网络不可用，请连接网络！");
			return;
		}
		if (!wait) {
			wait = true;
			// Continues the current plan: no forced restart, normal questions.
			RushActivity.INSTANCE.force = 0;
			RushActivity.INSTANCE.realType = RushActivity.NORMAL;
			postAction(new StartRealExamAction(), new RequestCallback<Exam>() {
				@Override
				public void onSuccess(Exam data) {
					// The exam is stored before navigating so it is already in place when
					// RealExamActivity opens.
					RealExamActivity.instanceExam = data;
					navi2Page(RealExamActivity.class, null, false);
					dismiss();
				}

				@Override
				public void onFail(RequestCallback.ErrorType errorType) {
					wait = false;
					String msg = errorType.getMessage();
					// The not-purchased phrase is checked first and opens the unlock dialog
					// without a message. Any other text is shown, and if it also mentions sharing
					// the share dialog follows.
					if (msg.contains("用户没有购买全真题")) {
						showNext(GoUnlockRealExamDialogFragment.newInstance(""));
					} else {
						showMessage(msg);
						if (msg.contains("分享")) {
							showNext(ShareDialogFragment.newInstance(""));
						}
					}
				}
			});
		}
	}

	/**
	 * Swaps this dialog for the given one; dismiss runs inside build, so only once it is shown.
	 */
	private void showNext(final DialogFragment next) {
		DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
				new DialogUtils.IDialogBuilder<DialogFragment>() {
					@Override
					public DialogFragment build() {
						dismiss();
						return next;
					}
				}, next.getClass().getSimpleName());
	}

	@OnClick(R.id.btn_rest)
	void onBtnRest() {
		dismiss();
	}
}
