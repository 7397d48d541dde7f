/*
 * Confirms unlocking the full exam bank with gold. The info text shows the fee and the user's
 * current gold. On start, too little gold swaps this dialog for the no-gold dialog and having no
 * network shows a message; otherwise a single BuyVipAction is posted. Success refreshes the user
 * info, posts the refresh event, dismisses the dialog and finishes the host activity; failure
 * re-enables the button and shows the error.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.sina.weibo.sdk.utils.NetworkHelper;
import com.oblelix.android.app.affairs.action.realexam.BuyVipAction;
import com.oblelix.android.app.affairs.base.EventConstants;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.view.util.DialogUtils;
import com.oblelix.android.hermes.frame.action.RequestCallback;

/**
 * 题库解锁确认框：金币足够时用金币购买全真题库，不足时转到金币不足框。
 */
public class BuyExamDialogFragment extends BaseDialogFragment {
	/**
	 * Guards against repeat taps while the purchase is pending. It is reset only on failure.
	 */
	boolean wait = false;

	public static BuyExamDialogFragment newInstance(String message) {
		BuyExamDialogFragment frag = new BuyExamDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}

	@InjectView(R.id.tv_info)
	TextView mTvInfo;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_buy_realexam;
	}

	@Override
	protected int getAnimStyle() {
		return R.style.DialogAnimFade;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// Both values are read once when the dialog is built, so gold that changes while it is
		// open does not show here.
		mTvInfo.setText(getString(R.string.buy_exam_info, BuyVipAction.Fee,
				UserAgent.INSTANCE.getUserInfo().getGoldValue()));
	}

	@OnClick(R.id.btn_start)
	void onBtnClick1() {
		// The gold check runs before the network check, so a user short of gold is sent on even
		// when offline. Example: if Fee were 100 and the user had 80, the no-gold dialog opens and
		// nothing is posted.
		if (UserAgent.INSTANCE.getUserInfo().getGoldValue() < BuyVipAction.Fee) {
			DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(),
					new DialogUtils.IDialogBuilder<DialogFragment>() {
						@Override
						public DialogFragment build() {
							// dismiss runs inside build, so this dialog closes only when the next
							// one is actually built.
							dismiss();
							return NoGoldDialogFragment.newInstance("");
						}
					}, NoGoldDialogFragment.class.getSimpleName());
			return;
		}
		if (!NetworkHelper.isNetworkAvailable(getActivity())) {
			showMessage("网络不可用，请连接网络！");
			return;
		}
		if (!wait) {
			wait = true;
			postAction(new BuyVipAction(), new RequestCallback<String>() {
				@Override
				public void onSuccess(String result) {
					showMessage(result);
					// The gold shown elsewhere is stale after the purchase.
					UserAgent.INSTANCE.mustRefreshInfo();
					EventBus.postEvent(EventConstants.EVENT_REFRESH_USER_INFO);
					// The activity is taken before dismiss, because once the fragment is detached
					// getActivity can return null.
					Activity activity = getActivity();
					dismiss();
					// Closes the unlock screen, back to where the exam was blocked.
					if (activity != null) {
						activity.finish();
					}
				}

				@Override
				public void onFail(RequestCallback.ErrorType errorType) {
					wait = false;
					showMessage(errorType.getMessage());
				}
			});
		}
	}

	@OnClick(R.id.btn_rest)
	void onBtnClick2() {
		dismiss();
	}
}
