/*
 * Offers sharing through the QQ SDK or the Weibo SDK with the same summary text, then reports the
 * share to the server with ToShareAction. QQ counts as shared when its listener completes, and
 * Weibo as soon as sendRequest returns true. The server's reply is shown either way, but only a
 * successful reply dismisses the dialog, so after a failure the user can try again.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.os.Bundle;

import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.oblelix.android.app.affairs.action.realexam.ToShareAction;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.hermes.frame.action.RequestCallback;

/**
 * 分享框：分享到QQ或微博，分享成功后通知服务器（解除需分享才能继续的限制）并关闭。
 */
public class ShareDialogFragment extends BaseDialogFragment {
	private static final String SHARE_URL = "http://www.quiz-app.example";

	public static ShareDialogFragment newInstance(String message) {
		ShareDialogFragment frag = new ShareDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		frag.setArguments(args);
		return frag;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_share;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {

	}

	/**
	 * The text is share_summary with the app name filled in, followed directly by SHARE_URL with
	 * no separator.
	 */
	private String getShareText() {
		return getString(R.string.share_summary, getString(R.string.app_name)) + SHARE_URL;
	}

	@OnClick(R.id.btn_share_qq)
	void onClickQQ() {
		try {
			// A new SDK instance is made on each tap. Any exception from creating it or from
			// sharing is caught here and shown as an install hint.
			Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", getString(R.string.app_name));
			params.putString("summary", getShareText());
			params.putString("targetUrl", SHARE_URL);
			params.putString("appName", getString(R.string.app_name));
			tencent.shareToQQ(getActivity(), params, new IUiListener() {
				public void onComplete(Object response) {
					onShared();
				}

				public void onError(UiError e) {
					showMessage(e.errorMessage == null ? "分享失败" : e.errorMessage);
				}

				// Cancelling leaves the dialog open and reports nothing to the server.
				public void onCancel() {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			showMessage("操作失败，请确认是否已安装QQ应用");
		}
	}

	@OnClick(R.id.btn_share_weibo)
	void onClickWeibo() {
		IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(getActivity(), "YOUR_WEIBO_APP_KEY");
		api.registerApp();
		TextObject text = new TextObject();
		text.text = getShareText();
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = text;
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// The current time in milliseconds serves as this request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;
		// The request result says only that the Weibo page took the message; it is counted as shared.
		if (api.sendRequest(getActivity(), request)) {
			onShared();
		} else {
			showMessage("操作失败，请确认是否已安装微博应用");
		}
	}

	@OnClick(R.id.btn_rest)
	void onClickCancel() {
		dismiss();
	}

	/**
	 * Tells the server the user has shared; its reply text is shown either way.
	 */
	private void onShared() {
		// A failure only shows the message and keeps the dialog, so sharing again sends a new
		// report.
		postAction(new ToShareAction(), new RequestCallback<String>() {
			@Override
			public void onSuccess(String result) {
				showMessage(result);
				dismiss();
			}

			@Override
			public void onFail(RequestCallback.ErrorType errorType) {
				showMessage(errorType.getMessage());
			}
		});
	}
}
