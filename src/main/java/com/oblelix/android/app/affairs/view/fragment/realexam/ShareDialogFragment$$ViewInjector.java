/*
 * Connects the three share-dialog buttons to their handlers: QQ, Weibo, and btn_rest to
 * onClickCancel.
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class ShareDialogFragment$$ViewInjector {
	/**
	 * Only listeners are set here and no fields are bound, which is why reset has nothing to
	 * clear.
	 */
	public static void inject(ButterKnife.Finder finder,
			final ShareDialogFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btn_share_qq,
				"method 'onClickQQ'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClickQQ();
			}
		});
		view = finder.findRequiredView(source, R.id.btn_share_weibo,
				"method 'onClickWeibo'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClickWeibo();
			}
		});
		view = finder
				.findRequiredView(source, R.id.btn_rest, "method 'onClickCancel'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onClickCancel();
			}
		});
	}

	public static void reset(ShareDialogFragment target) {
	}
}
