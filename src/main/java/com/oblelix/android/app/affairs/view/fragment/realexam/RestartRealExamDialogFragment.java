/*
 * Offers to restart the real exam. btn_start posts a StartRealExamAction and, on success, hands
 * the resulting Exam to RealExamActivity through a static field before opening it, while btn_rest
 * only dismisses. The wait flag allows one request at a time and is cleared only on failure, when
 * the dialog stays open. A failure whose message mentions sharing swaps this dialog for
 * ShareDialogFragment.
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

public class RestartRealExamDialogFragment extends BaseDialogFragment {
	/**
	 * True while a start request is pending, so a second tap during that time does nothing.
	 */
	boolean wait = false;

	public static RestartRealExamDialogFragment newInstance(String message) {
		RestartRealExamDialogFragment frag = new RestartRealExamDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_restart_realexam;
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
			RushActivity.INSTANCE.force = 1;
			RushActivity.INSTANCE.realType = RushActivity.NORMAL;
			postAction(new StartRealExamAction(), new RequestCallback<Exam>() {
				@Override
				public void onSuccess(Exam data) {
					// The exam travels through a static field because the navigation passes null
					// arguments.
					RealExamActivity.instanceExam = data;
					navi2Page(RealExamActivity.class, null, false);
					
					dismiss();
				}

				@Override
				public void onFail(RequestCallback.ErrorType errorType) {
					showMessage(errorType.getMessage());
					// Clearing wait lets the user retry. If the message contains 分享 (share), a
					// ShareDialogFragment tagged with its class name is shown, and the builder
					// dismisses this dialog just before creating it.
					wait = false;
					if (errorType.getMessage().contains("分享")) {
						DialogUtils
								.safeShowDialogFragment(
										getActivity()
												.getSupportFragmentManager(),
										new DialogUtils.IDialogBuilder<DialogFragment>() {
											@Override
											public DialogFragment build() {
												dismiss();
												return ShareDialogFragment
														.newInstance("");
											}
										}, ShareDialogFragment.class
												.getSimpleName());
					}
				}
			});
		}
	}

	@OnClick(R.id.btn_rest)
	void onBtnRest() {
		dismiss();
	}
}
