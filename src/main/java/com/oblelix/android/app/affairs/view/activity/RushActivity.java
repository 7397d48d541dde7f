/*
 * Drives the exam-progress home screen. On create and on every resume it fetches IndexInfo and
 * fills the header, the progress texts and the ring. It also caches progress strings and a
 * jumpStage flag, and a click on the center area reads these to choose between advancing the
 * stage, a start dialog or a continue dialog. Exam start requests go through StartRealExamAction,
 * and their failures can open unlock or share dialogs. News panels slide in from the bottom
 * through showFragment and go onto the back stack. A static INSTANCE points at the latest created
 * activity, and the stage methods write through it.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.sina.weibo.sdk.utils.NetworkHelper;
import com.oblelix.android.app.affairs.action.GetUserRewardInfo;
import com.oblelix.android.app.affairs.action.realexam.GetIndexInfoAction;
import com.oblelix.android.app.affairs.action.realexam.StartRealExamAction;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.model.IndexInfo;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.NewsFragment;
import com.oblelix.android.app.affairs.view.fragment.PKDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.TakeRewardDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.ContinueRealExamDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.GoUnlockRealExamDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.ShareDialogFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.StartRealExamDialogFragment;
import com.oblelix.android.app.affairs.view.util.span.SpanEnum;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.app.affairs.view.widget.RingProgressImageView;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.view.util.DialogUtils;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.text.DecimalFormat;

public class RushActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in afterCreate to the most recently created instance. nextStage, nextStageAndStart and
	 * startExam write force and realType through it rather than through this.
	 */
	public static RushActivity INSTANCE = null;

	/**
	 * genFragment is called only by showOrCreateFragment, and only when no fragment with the
	 * requested tag is already in the manager.
	 */
	public interface FragmentProvider {
		public Fragment genFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_rush;
	}

	@Restore
	private UserInfo userInfo;

	@Restore(KEY_UID)
	private int uid = 0;

	public static final String KEY_UID = "userInfo_rush";

	@InjectView(R.id.csh_main_header)
	CustomSimpleHeader mCshMainHeader;

	@InjectView(R.id.tv_user_info_exam)
	TextView mTvUserInfoExam;

	@InjectView(R.id.tv_user_info_same)
	TextView mTvUserInfoSame;

	@InjectView(R.id.tv_stage)
	TextView mTvStage;

	@InjectView(R.id.tv_shuati_prog_base)
	TextView mTvProgBase;

	@InjectView(R.id.tv_shuati_prog)
	TextView mTvShuatiProg;

	@InjectView(R.id.tv_ratio)
	TextView mTvRatio;

	@InjectView(R.id.rgv_progress)
	RingProgressImageView mRPVShuati;

	@InjectView(R.id.tv_range)
	TextView mTvRange;

	@InjectView(R.id.tv_yzdd)
	TextView mTvYzdd;

	@InjectView(R.id.tv_ymdx)
	TextView mTvYmdx;

	public String progress;
	public String total;
	public String ratio;
	public int force = 0;
	public String stage;
	public String range;

	/**
	 * True when the overall processed count equals the total test count, compared as strings. A
	 * center-area click then advances the stage instead of opening a start or continue dialog.
	 */
	boolean jumpStage = false;
	/**
	 * Holds one of NORMAL, KEYNOTE or EDIT; each exam-start method resets it to NORMAL before
	 * posting.
	 */
	public int realType = NORMAL;

	RingProgressImageView.OnProgressChange listener = null;

	public static final int NORMAL = 0;

	public static final int KEYNOTE = 1;

	public static final int EDIT = 2;

	/**
	 * String form of the overall processed count, null until the first IndexInfo arrives. onClick
	 * ignores center clicks while it is empty and treats "0" as a fresh start.
	 */
	public String curAllProgress;

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		INSTANCE = this;

		mCshMainHeader.setCenterText(R.string.app_name);
		mCshMainHeader.bindLeftView(R.drawable.icon_user_new, "个人中心",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						navi2Main();
					}
				});
		findViewById(R.id.rl_center).setOnClickListener(this);
		findViewById(R.id.btn_pk).setOnClickListener(this);
		findViewById(R.id.tv_year).setOnClickListener(this);
		findViewById(R.id.tv_day).setOnClickListener(this);

		getIndexInfo();
	}

	/**
	 * Success renders through showIndexInfo. Failure only shows the error message, leaving the
	 * earlier values and views unchanged.
	 */
	void getIndexInfo() {
		postAction(new GetIndexInfoAction(), new RequestCallback<IndexInfo>() {
			@Override
			public void onSuccess(IndexInfo data) {
				showIndexInfo(data);
			}

			@Override
			public void onFail(ErrorType errorType) {
				showMessage(errorType.getMessage());
			}
		});
	}

	void showIndexInfo(IndexInfo info) {
		SpanEnum.USER_INFO.genSpanned(mTvUserInfoExam,
				getString(R.string.user_exam, info.getUserExamType()));

		SpanEnum.USER_SAME.genSpanned(mTvUserInfoSame,
				getString(R.string.user_same_kind, info.getUserExamCount()));

		if (info.getTestCount().equals(info.getProcessCount())) {
			jumpStage = true;
		} else {
			jumpStage = false;
		}

		mTvShuatiProg.setText(info.getProcessCount());
		mTvProgBase.setText("/" + info.getTestCount());

		// 当前阶段进度
		int curProcess = info.getCurProcessCount();
		progress = String.valueOf(curProcess);
		int curTestCount = info.getCurTestCount();
		total = "/" + String.valueOf(curTestCount);
		// Current-stage ratio: with 3 of 12 done, 3 * 100 / 12 gives 25.0, stored in ratio as
		// "25.0%".
		float tempRatio = Float.parseFloat(String.valueOf(curProcess)) * 100
				/ Float.parseFloat(String.valueOf(curTestCount));

		ratio = tempRatio + "%";

		curAllProgress = info.getProcessCount() + "";

		// Overall completion percentage, drawn on the ring and shown in mTvStage.
		float r = Float.parseFloat(info.getProcessCount()) * 100
				/ Float.parseFloat(info.getTestCount());// 做完的题目/总题数
		DecimalFormat df = new DecimalFormat("###.00");
		String str = "";
		// DecimalFormat "###.00" drops the leading zero below 1, so r = 0.5 formats as ".50" and
		// the "0" prefix turns it into "0.50%". A value of 37.5 becomes "37.50%". Exactly zero is
		// spelled out, because the pattern alone would give ".00".
		if (r == 0) {
			str = "0.00%";
		} else if (r < 1) {
			str = "0" + df.format(r) ;
			str = str + "%";
		} else {
			str = df.format(r);
			str = str + "%";
		}

		mTvStage.setVisibility(View.VISIBLE);
		mTvStage.setText(str);

		mTvRatio.setText(str);
		// mTvRatio gets the same text but stays hidden; the visible percentage comes from mTvStage
		// and the ring.
		mTvRatio.setVisibility(View.INVISIBLE);
		mRPVShuati.setSubHead("");
		mRPVShuati.setPerCent(r);

		stage = info.getTestLeve();

		range = info.getTestDateRang();
		String txt = getString(R.string.user_range, info.getTestDateRang());
		mTvRange.setText(txt);

		mTvYzdd.setText(info.getYZCurRang());

		mTvYmdx.setText(info.getYMCurRang());
	}

	/**
	 * Resets force and realType, then asks the server to start a real exam. On success only the
	 * index is reloaded, so the screen shows the new stage without opening the exam. A failure
	 * message containing the not-purchased phrase opens the unlock dialog; any other failure is
	 * shown as a message.
	 */
	public void nextStage() {
		INSTANCE.force = 0;
		INSTANCE.realType = NORMAL;
		postAction(new StartRealExamAction(), new RequestCallback<Exam>() {
			@Override
			public void onSuccess(Exam data) {
				getIndexInfo();
			}

			@Override
			public void onFail(ErrorType errorType) {
				if (errorType.getMessage().contains("用户没有购买全真题")) {
					DialogUtils.safeShowDialogFragment(
							getSupportFragmentManager(),
							new DialogUtils.IDialogBuilder<DialogFragment>() {
								@Override
								public DialogFragment build() {
									return GoUnlockRealExamDialogFragment
											.newInstance("");
								}
							},
							GoUnlockRealExamDialogFragment.class
									.getSimpleName());
				} else {
					showMessage(errorType.getMessage());
				}

			}
		});
	}

	/**
	 * Same request and failure handling as nextStage. On success it reloads the index and then
	 * calls startExam, which posts StartRealExamAction a second time and opens the exam screen.
	 */
	public void nextStageAndStart() {
		INSTANCE.force = 0;
		INSTANCE.realType = NORMAL;
		postAction(new StartRealExamAction(), new RequestCallback<Exam>() {
			@Override
			public void onSuccess(Exam data) {
				getIndexInfo();

				startExam();
			}

			@Override
			public void onFail(ErrorType errorType) {
				if (errorType.getMessage().contains("用户没有购买全真题")) {
					DialogUtils.safeShowDialogFragment(
							getSupportFragmentManager(),
							new DialogUtils.IDialogBuilder<DialogFragment>() {
								@Override
								public DialogFragment build() {
									return GoUnlockRealExamDialogFragment
											.newInstance("");
								}
							},
							GoUnlockRealExamDialogFragment.class
									.getSimpleName());
				} else {
					showMessage(errorType.getMessage());
				}
			}
		});
	}

	/**
	 * On failure the message is always shown, and a message that also contains "分享" additionally
	 * opens the share dialog.
	 */
	private void startExam() {
		INSTANCE.force = 0;
		INSTANCE.realType = NORMAL;
		postAction(new StartRealExamAction(), new RequestCallback<Exam>() {
			@Override
			public void onSuccess(Exam data) {
				// The Exam is handed to RealExamActivity through this static field, so it has to
				// be set before navigating there.
				RealExamActivity.instanceExam = data;
				navi2Page(RealExamActivity.class, null, false);
			}

			@Override
			public void onFail(ErrorType errorType) {
				showMessage(errorType.getMessage());
				if (errorType.getMessage().contains("分享")) {
					DialogUtils.safeShowDialogFragment(
							getSupportFragmentManager(),
							new DialogUtils.IDialogBuilder<DialogFragment>() {
								@Override
								public DialogFragment build() {
									return ShareDialogFragment.newInstance("");
								}
							}, ShareDialogFragment.class.getSimpleName());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The year and day entries open the same news panel, at initial page 1 and 0 respectively.
		case R.id.tv_year:
			showBottomFragment(1);
			break;

		case R.id.tv_day:
			showBottomFragment(0);
			break;

		case R.id.rl_center:
			// Checked first, so nothing is requested and no dialog opens while offline.
			if (!NetworkHelper.isNetworkAvailable(this)) {
				showMessage("网络不可用，请连接网络！");
				break;
			}
			// Empty means IndexInfo has not loaded yet, and the click then does nothing.
			if (!TextUtils.isEmpty(curAllProgress)) {
				if (jumpStage) {
					nextStage();
					break;
				}
				if (curAllProgress.equals("0")) {
					DialogUtils.safeShowDialogFragment(
							getSupportFragmentManager(),
							new DialogUtils.IDialogBuilder<DialogFragment>() {
								@Override
								public DialogFragment build() {
									return StartRealExamDialogFragment
											.newInstance("");
								}
							}, StartRealExamDialogFragment.class
									.getSimpleName());
				} else {
					DialogUtils.safeShowDialogFragment(
							getSupportFragmentManager(),
							new DialogUtils.IDialogBuilder<DialogFragment>() {
								@Override
								public DialogFragment build() {
									return ContinueRealExamDialogFragment
											.newInstance("");
								}
							}, ContinueRealExamDialogFragment.class
									.getSimpleName());
				}
			}
			break;

		case R.id.btn_pk:
			DialogUtils.safeShowDialogFragment(
					getSupportFragmentManager(),
					new DialogUtils.IDialogBuilder<DialogFragment>() {
						@Override
						public DialogFragment build() {
							return PKDialogFragment.newInstance("");
						}
					}, PKDialogFragment.class.getSimpleName());
			break;
		}

	}

	public void showShare() {
		DialogUtils.safeShowDialogFragment(getSupportFragmentManager(),
				new DialogUtils.IDialogBuilder<DialogFragment>() {
					@Override
					public DialogFragment build() {
						return ShareDialogFragment.newInstance("");
					}
				}, ShareDialogFragment.class.getSimpleName());
	}

	/**
	 * Minimum gap between reward queries: 5 * 60 * 1000 = 300,000 ms.
	 */
	private static final int REFRESH_REWARD_TIME = 5 * 60 * 1000;

	/**
	 * elapsedRealtime of the last reward query; 0 until the first one is sent.
	 */
	private long showRewardTime;

	@Restore("serverTime")
	private long serverTime;

	private void showBottomFragment(int init) {
		final NewsFragment f = new NewsFragment();
		f.setInitPage(init);
		showFragment(new FragmentProvider() {
			@Override
			public Fragment genFragment() {
				return f;
			}
		}, NewsFragment.TAG);

	}

	/**
	 * Reuses a fragment already registered under tag, showing it if hidden; otherwise it places
	 * the provider's fragment in vg_main_container. The transaction goes on the back stack under
	 * the same tag. commitAllowingStateLoss lets the commit go through even after the activity has
	 * saved its state.
	 */
	public void showFragment(FragmentProvider provider, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_from_bottom,
				R.anim.slide_out_to_bottom, R.anim.slide_in_from_bottom,
				R.anim.slide_out_to_bottom);
		showOrCreateFragment(provider, tag, fragment, transaction);
		transaction.addToBackStack(tag);
		transaction.commitAllowingStateLoss();

		mCshMainHeader.bindBackAction(this);
	}

	private void showOrCreateFragment(FragmentProvider provider, String tag,
			Fragment fragment, FragmentTransaction transaction) {
		if (null != fragment) {
			if (!fragment.isVisible()) {
				transaction.show(fragment);
			}
		} else {
			transaction.replace(R.id.vg_main_container,
					provider.genFragment(), tag);
		}
	}

	/**
	 * Binds the header's left view to the MainActivity navigation again, the same binding
	 * afterCreate sets; onResume calls this on every return to the foreground.
	 */
	public void resetUI() {
		mCshMainHeader.bindLeftView(R.drawable.icon_user_new, "个人中心",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						navi2Main();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads progress on each resume, so results from the exam screen appear when the user
		// comes back.
		getIndexInfo();
		showReward();
		resetUI();
	}

	private void showReward() {
		long time = SystemClock.elapsedRealtime();
		// 间隔 REFRESH_REWARD_TIME 内最多查询一次奖励
		if (showRewardTime + REFRESH_REWARD_TIME < time) {
			showRewardTime = time;
			postAction(new GetUserRewardInfo(), new RequestCallback<String>() {
				@Override
				public void onSuccess(final String data) {
					DialogUtils.safeShowDialogFragment(
							getSupportFragmentManager(),
							new DialogUtils.IDialogBuilder<DialogFragment>() {
								@Override
								public DialogFragment build() {
									return TakeRewardDialogFragment
											.newInstance(data);
								}
							}, TakeRewardDialogFragment.class.getSimpleName());
				}

				// Failures are ignored; no message is shown for the reward check.
				@Override
				public void onFail(ErrorType errorType) {
				}
			});
		}
	}

	/**
	 * Opens MainActivity with a push-left transition without finishing this activity.
	 */
	private void navi2Main() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
