/*
 * Runs the personal-centre home screen. It wires the injected header, buttons, icons and circle
 * menu to click handlers, then loads the exam state, the friend list and the latest published
 * exam, and registers the EaseMob chat receivers and connection listener. Clicks, swipe-ups and
 * circle-menu items slide StationEnd, Lead or News fragments into vg_main_container through
 * showFragment; each goes on the back stack, and onBackPressed undoes the header and menu changes.
 * The UserInfoFragment in vg_main_info is found by tag in onResumeFragments and redrawn in
 * onResume by comparing showUserInfoTime with UserAgent's refresh time. A chat conflict or account
 * removal shows a non-cancelable dialog that logs out and finishes the activity.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.NetUtils;
import com.sina.weibo.sdk.utils.NetworkHelper;
import com.oblelix.android.app.affairs.AffairsApp;
import com.oblelix.android.app.affairs.action.GetFriendListAction;
import com.oblelix.android.app.affairs.action.GetMyExamAction;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.action.news.GetResPractiseAction;
import com.oblelix.android.app.affairs.action.realexam.GetKeyNoteAction;
import com.oblelix.android.app.affairs.domain.Exam;
import com.oblelix.android.app.affairs.easemob.chat.activity.ChatActivity;
import com.oblelix.android.app.affairs.model.ExamState;
import com.oblelix.android.app.affairs.model.ResExam;
import com.oblelix.android.app.affairs.model.SearchUserInfo;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.biz.ContactService;
import com.oblelix.android.app.affairs.service.biz.HuanXinUtil;
import com.oblelix.android.app.affairs.service.biz.NewsService;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.activity.pay.PersonalAccountActivity;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.LeadFragment;
import com.oblelix.android.app.affairs.view.fragment.NewsFragment;
import com.oblelix.android.app.affairs.view.fragment.StationEndFragment;
import com.oblelix.android.app.affairs.view.fragment.UserInfoFragment;
import com.oblelix.android.app.affairs.view.fragment.realexam.ShareDialogFragment;
import com.oblelix.android.app.affairs.view.util.SwipeUpGestureListener;
import com.oblelix.android.app.affairs.view.widget.CircleMenu;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.view.util.DialogUtils;
import com.oblelix.android.hermes.frame.action.None;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements three listener interfaces so one instance handles view clicks, swipe-ups reported by
 * the gesture detector and circle-menu item clicks.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
											SwipeUpGestureListener.OnSwipeUpListener,
											CircleMenu.OnClickMenuListener {
	/**
	 * Static handle to the most recently created activity, set in afterCreate; the user-info tap
	 * handler passes it to NetworkHelper as its context.
	 */
	public static MainActivity INSTANCE = null;
	@InjectView(R.id.csh_main_header)
	CustomSimpleHeader mCshMainHeader;
	@InjectView(R.id.btn_main_station_end)
	Button mBtnMainStationEnd;
	@InjectView(R.id.tv_main_station_end_info)
	TextView mTvMainStationEndInfo;
	@InjectView(R.id.btn_main_lead)
	Button mBtnMainLead;
	@InjectView(R.id.tv_main_lead_info)
	TextView mTvMainLeadInfo;
	@InjectView(R.id.tv_main_bottom)
	TextView mTvMainBottom;
	@InjectView(R.id.cm_main_menu)
	CircleMenu mCmMainMenu;
	@InjectView(R.id.tv_main_bottom_link)
	TextView mTvMainBottomLink;
	//背包
	@InjectView(R.id.iv_card_package)
	ImageView ivCardPackage;

	@InjectView(R.id.iv_message)
	ImageView mIvMessage;
	@InjectView(R.id.iv_account)
	ImageView mIvAccount;
	@InjectView(R.id.iv_impor)
	ImageView mIvImpor;
	@InjectView(R.id.iv_system_setting)
	ImageView mIvSet;
	@InjectView(R.id.iv_about_us)
	ImageView mIvAbout;
	@InjectView(R.id.iv_update_version)
	ImageView mIvUpdate;

	/**
	 * Looked up by tag in bindUserInfoEvent. refreshInfo dereferences it, and onResume only
	 * reaches refreshInfo once showUserInfoTime is nonzero, which takes an earlier refreshInfo.
	 */
	private UserInfoFragment userInfoFragment;

	//手势检测
	private GestureDetector mDetector;

	/**
	 * Becomes true only after the conflict dialog is shown; from then on reloadUserInfo skips the
	 * chat login.
	 */
	public boolean isConflict = false;
	private boolean isCurrentAccountRemoved = false;
	/**
	 * Stops the launching intent and onNewIntent from opening the conflict dialog twice. It is set
	 * before the dialog is built, so it stays true even if building throws.
	 */
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;
	/**
	 * The builders are kept so onDestroy can tell whether a dialog is still pending; each OK
	 * handler nulls its builder after dismissing.
	 */
	private AlertDialog.Builder conflictBuilder;
	private AlertDialog.Builder accountRemovedBuilder;
	private AlertDialog conflictDialog;
	private AlertDialog accountRemovedDialog;
	/**
	 * Final so that the instance doForHuanXin adds is the same one onDestroy removes.
	 */
	private final MyConnectionListener connectionListener = new MyConnectionListener();

	//环信的未读消息数
	private int msgCount =0 ;
	/**
	 * Created only in the last branch of doForHuanXin. If the intent carried a conflict or removal
	 * flag it stays null, and onDestroy's unregister of it sits in a try whose catch ignores the
	 * exception.
	 */
	private NewMessageBroadcastReceiver msgReceiver;

	/**
	 * UserAgent's refresh time for the info last drawn. Zero means nothing has been drawn yet,
	 * which onResume treats as a reason to fetch from the server.
	 */
	private long showUserInfoTime;

	/**
	 * One-based page number for the paged friend request. Each non-empty page advances it; a
	 * failure or an empty local list resets it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Filled from local storage on a worker thread, then extended page by page from the server;
	 * each step hands the list to HuanXinUtil.setContactList.
	 */
	private List<UserFriendInfo> mUserFriendInfoList = new ArrayList<>();

	/**
	 * Written by the worker thread in loadResExam and read on the main thread by
	 * setBottomResExamText and the bottom link span.
	 */
	private ResExam mResExam;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	/**
	 * Attaches all listeners before starting any request, so later callbacks find the views wired.
	 * The UserInfoFragment is added only on a fresh start; after recreation the fragment manager
	 * restores it, and bindUserInfoEvent finds it by tag in both cases.
	 */
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		INSTANCE = this;
		mCshMainHeader.setCenterText("个人中心");
		mCshMainHeader.bindBackAction(this, 0);
		mTvMainBottom.setOnClickListener(this);
		mBtnMainLead.setOnClickListener(this);
		mBtnMainStationEnd.setOnClickListener(this);
		mCmMainMenu.setClickMenuListener(this);
		// Touches no view consumes reach onTouchEvent, which feeds this detector; a swipe up ends
		// in onSwipeUp.
		mDetector = new GestureDetector(this, new SwipeUpGestureListener(this));

		ivCardPackage.setOnClickListener(this);

		mIvMessage.setOnClickListener(this);
		mIvAccount.setOnClickListener(this);
		mIvImpor.setOnClickListener(this);
		mIvSet.setOnClickListener(this);
		mIvAbout.setOnClickListener(this);
		mIvUpdate.setOnClickListener(this);

		if (savedInstanceState == null)
		{
			setupUserInfo();
		}
		//请求考试状态
		requestData();
		//环信相关操作
		doForHuanXin();
		//请求好友列表
		requestFriendList();
		//查询专题发布信息
		requestResExam();
	}

	/**
	 * Reads the flags from the launching intent. conflict is checked before account_removed. Only
	 * when neither flag applies are the receivers, the connection listener and setAppInited set
	 * up, so an instance started with either flag never listens for chat traffic.
	 */
	private void doForHuanXin() {
		if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow)
			// 显示帐号在其他设备登陆dialog
			showConflictDialog();
		else if (getIntent().getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow)
			showAccountRemovedDialog();
		else{
			// 注册一个接收消息的BroadcastReceiver
			msgReceiver = new NewMessageBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
					.getNewMessageBroadcastAction());
			// Priority 3 on these ordered broadcasts runs the receivers ahead of lower-priority
			// ones, which lets them call abortBroadcast to stop the broadcast.
			intentFilter.setPriority(3);
			registerReceiver(msgReceiver, intentFilter);

			// 注册一个ack回执消息的BroadcastReceiver
			IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance()
					.getAckMessageBroadcastAction());
			ackMessageIntentFilter.setPriority(3);
			registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

			//监听连接状态
			EMChatManager.getInstance().addConnectionListener(connectionListener);

			//环信推送相关
			EMChat.getInstance().setAppInited();
		}
	}

	//刷新未读消息数
	private void setIvNewMsg(){
		// Refreshes msgCount from HuanXinUtil's unread total before checking it.
		queryMsgCount();
		if (msgCount>0){
		}
	}

	//查询未读消息数目
	private void queryMsgCount(){
		msgCount = HuanXinUtil.getUnreadMsgCountTotal();
	}
	/**
	 * 刷新未读消息数
	 */
	@ReceiveEvents(name = "eContactRefreshMsgCount")
	private void refreshMsgCount()
	{
		// Runs on eContactRefreshMsgCount, which NewMessageBroadcastReceiver posts after each new
		// message it takes.
		setIvNewMsg();
	}

	/**
	 * Runs from afterCreate and on eExamRefreshInfo. The sticky event is cleared after the request
	 * is posted, so later subscribers do not receive it again and refetch.
	 */
	@ReceiveEvents(name = "eExamRefreshInfo")
	private void requestData() {
		postAction(new GetMyExamAction(), new RequestCallback<ExamState>() {
			@Override
			public void onSuccess(ExamState examState) {
				showExamState(examState);
			}

			@Override
			public void onFail(ErrorType errorType) {
				showMessage(errorType.getMessage());
			}
		});
		EventBus.clearStickyEvents("eExamRefreshInfo");
	}

	/**
	 * Picks one of three paths. Zero means nothing drawn yet, so fetch from the server; a newer
	 * local copy since showUserInfoTime only needs a redraw; otherwise UserAgent's must-refresh
	 * flag forces a fetch. Example: on the first resume the time is 0, so reloadUserInfo runs; its
	 * success calls refreshInfo, which stores a nonzero time, so later resumes take the second or
	 * third path.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (0 == showUserInfoTime)
		{
			reloadUserInfo();
		} else if (UserAgent.INSTANCE.hasNewUserInfo(showUserInfoTime))
		{
			refreshInfo();
		} else if (UserAgent.INSTANCE.isMustRefreshInfo()) {
			reloadUserInfo();
		}

		//刷新未读消息
		setIvNewMsg();
	}

	/**
	 * On success the fragment is redrawn and, unless a conflict dialog has been shown, the user's
	 * client id is passed as both arguments to HuanXinUtil.login. Failures are ignored, so the old
	 * info stays on screen.
	 */
	@ReceiveEvents(name = "eRefreshUserInfo")
	public void reloadUserInfo() {
		postAction(new GetUserInfoAction(), new RequestCallback<UserInfo>() {
			@Override
			public void onSuccess(UserInfo data) {
				refreshInfo();
				if(isConflict == false && data!=null)
				{
					HuanXinUtil.login(data.getClientId(), data.getClientId());
				}
			}

			@Override
			public void onFail(ErrorType errorType)
			{
			}
		});
	}

	/**
	 * Storing UserAgent's refresh time lets onResume's hasNewUserInfo check skip redraws until the
	 * info changes again.
	 */
	private void refreshInfo() {
		userInfoFragment.resumeUserInfo();
		showUserInfoTime = UserAgent.INSTANCE.getInfoRefreshTime();
	}

	/**
	 * Formats both texts with a number from the exam state, then makes a tail of each clickable
	 * and coloured. Offsets are counted from the end of the formatted string, so the format
	 * resources must keep their closing phrases at these lengths.
	 */
	private void showExamState(ExamState state) {
		//x天x事
		MyClickableSpan clickableSpan = new MyClickableSpan(getString(R.string.station_end_info_round_reward_rule_description));
		String station = getString(R.string.station_end_info_and_reward_tips, state.getUserOrder());
		SpannableString stationSp = new SpannableString(station);
		//设置部分文字点击事件
		stationSp.setSpan(clickableSpan, station.length() - 11, station.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stationSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), station.length() - 11, station.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTvMainStationEndInfo.setText(stationSp);
		//设置TextView可点击
		mTvMainStationEndInfo.setMovementMethod(LinkMovementMethod.getInstance());
		//设置背景色，按压相应文字时的颜色
		mTvMainStationEndInfo.setHighlightColor(0);

		//lead
		MyClickableSpan clickableSpanMainLead = new MyClickableSpan(getString(R.string.lead_action_info_reward_rule_description));
		String mainLead = getString(R.string.lead_action_info_and_reward_round_tips, state.getUserCanDo());
		SpannableString mainLeadSp = new SpannableString(mainLead);
		//设置部分文字点击事件
		mainLeadSp.setSpan(clickableSpanMainLead, mainLead.length() - 10, mainLead.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mainLeadSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary)), mainLead.length() - 10, mainLead.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTvMainLeadInfo.setText(mainLeadSp);
		//设置TextView可点击
		mTvMainLeadInfo.setMovementMethod(LinkMovementMethod.getInstance());
		//设置背景色，按压相应文字时的颜色
		mTvMainLeadInfo.setHighlightColor(0);
	}

	/**
	 * Fragments are resumed by this point, so a UserInfoFragment restored by the fragment manager
	 * can be found by its tag.
	 */
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		bindUserInfoEvent();
	}

	/**
	 * Binds only once. The tag lookup is assumed to return the fragment added by setupUserInfo or
	 * restored after recreation, and that fragment must have a view, since both are dereferenced.
	 * A tap opens PersonalActivity only when the network is available.
	 */
	private void bindUserInfoEvent() {
		if (null == userInfoFragment)
		{
			userInfoFragment = (UserInfoFragment) findFragmentByTag(UserInfoFragment.TAG);
			userInfoFragment.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(NetworkHelper.isNetworkAvailable(INSTANCE))
					{
						navi2Personal();
					}
					else
					{
						showMessage("网络不可用，请连接网络！");
					}
				}
			});
		}
	}

	private void navi2Personal() {
		Intent intent = new Intent(this, PersonalActivity.class);
		startActivity(intent);
	}

	private void setupUserInfo()
	{
		// The tag given here is the one bindUserInfoEvent searches for, so the two must match.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.vg_main_info, UserInfoFragment.newInstance(UserInfoFragment.Mode.BASE, 0), UserInfoFragment.TAG)
				.commit();
	}


	@Override
	public void onClick(View view) {
		// Dispatches on view id. The card package, message, account, settings and about icons open
		// activities. The important icon requests a key-note exam, the two buttons slide up
		// fragments, the bottom text opens news with the menu, and the update icon starts a
		// version check.
		switch (view.getId()) {
			case R.id.iv_card_package:
				navi2Page(CardPackageDirActivity.class);
				break;
			case R.id.iv_impor:
				goImportant();
				break;
			case R.id.btn_main_station_end:
				showFragment(new FragmentProvider() {
					@Override
					public Fragment genFragment() {
						return new StationEndFragment();
					}
				}, StationEndFragment.TAG);
				break;
			case R.id.btn_main_lead:
				showFragment(new FragmentProvider() {
					@Override
					public Fragment genFragment() {
						return new LeadFragment();
					}
				}, LeadFragment.TAG);
				break;
			case R.id.tv_main_bottom:
				showBottomFragment();
				break;
			case R.id.iv_message://消息
				navi2Page(ContactMainActivity.class);
				break;
			case R.id.iv_account://账户
				navi2Page(PersonalAccountActivity.class);
				break;
			case R.id.iv_system_setting://系统
				navi2Page(SettingActivity.class);
				break;
			case R.id.iv_about_us://关于
				navi2Page(AboutActivity.class);
				break;
			case R.id.iv_update_version://版本更新
				doUpdate();
				break;
			default:
				break;
		}
	}

	/**
	 * Sets RushActivity's shared instance to force 0 and type KEYNOTE before the request, so
	 * RushActivity.INSTANCE must be non-null here. On success the exam is passed through
	 * RealExamActivity's static field before navigating. A failure message containing "分享" opens
	 * the share dialog and shows the message; one containing "未找到" or "生成题目失败" shows a fixed
	 * message; any other shows the server text.
	 */
	void goImportant()
	{
		if(NetworkHelper.isNetworkAvailable(this))
		{
			RushActivity.INSTANCE.force=0;
			RushActivity.INSTANCE.realType=RushActivity.KEYNOTE;
			postAction(new GetKeyNoteAction(), new RequestCallback<Exam>() {
				@Override
				public void onSuccess(Exam data) {
					RealExamActivity.instanceExam=data;
					navi2Page(RealExamActivity.class, null, false);
				}

				@Override
				public void onFail(ErrorType errorType) {
					if (errorType.getMessage().contains("分享"))
					{
						DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
							@Override
							public DialogFragment build() {
								return ShareDialogFragment.newInstance("");
							}
						}, ShareDialogFragment.class.getSimpleName());
						showMessage(errorType.getMessage());
					}
					else if(errorType.getMessage().contains("未找到")||
							errorType.getMessage().contains("生成题目失败"))
					{
						showMessage("暂无重点题");
					}else{
						showMessage(errorType.getMessage());
					}
				}
			});
		}
		else
		{
			showMessage("网络不可用，请连接网络！");
		}
	}

	private void doUpdate(){
		// Turns off the automatic popup so the listener decides what to show. setUpdateListener is
		// static, so each tap replaces the previous listener. Status 0 opens Umeng's update dialog
		// with the application context, statuses 1 to 3 show messages, and any other value shows
		// nothing.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				Context context = AppContextUtil.getContext();
				switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(context, updateInfo);
						break;
					case 1: // has no update
						showMessage("已经是最新的版本");
						break;
					case 2: // none wifi
						showMessage("请在wifi下更新");
						break;
					case 3: // time out
						showMessage("获取更新数据失败，请重试");
						break;
				}

			}
		});

		UmengUpdateAgent.forceUpdate(this);
	}

	/**
	 * Opens NewsFragment, then shows the circle menu with its initial title; onBackPressed hides
	 * the menu again.
	 */
	private void showBottomFragment() {
		showFragment(new FragmentProvider() {
			@Override
			public Fragment genFragment() {
				return new NewsFragment();
			}
		}, NewsFragment.TAG);

		mCmMainMenu.initShow(getString(R.string.title_play));
		mCmMainMenu.setVisibility(View.VISIBLE);
	}

	/**
	 * Reuses a fragment already held under the tag, or else replaces the container's content with
	 * a new one. The transaction always goes on the back stack under that tag, so Back pops it
	 * with the slide-out animation. commitAllowingStateLoss lets this run after state is saved,
	 * and such a change can be lost on restore. The header then gets a back view, which
	 * onBackPressed checks with isHasBack.
	 */
	private void showFragment(MainActivity.FragmentProvider provider, String tag) {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom,
				R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
		showOrCreateFragment(provider, tag, fragment, transaction);
		transaction.addToBackStack(tag);
		transaction.commitAllowingStateLoss();

		mCshMainHeader.bindBackAction(this);
	}

	/**
	 * A found fragment is only shown, and only if it is hidden. The provider is called only when
	 * no fragment has the tag, so at most one new fragment is made per call.
	 */
	private void showOrCreateFragment(MainActivity.FragmentProvider provider, String tag, Fragment fragment, FragmentTransaction transaction) {
		if (null != fragment)
		{
			if (!fragment.isVisible()) {
				transaction.show(fragment);
			}
		} else {
			transaction.replace(R.id.vg_main_container, provider.genFragment(), tag);
		}
	}

	@ReceiveEvents(name = "eMainCloseFragment")
	private void onEventCloseFragment()
	{
		// Routes closing through onBackPressed, so the back-stack pop and the header and menu
		// cleanup stay in one place.
		onBackPressed();
	}

	/**
	 * Always returns true, consuming every touch the views do not take; the detector turns a swipe
	 * up into onSwipeUp.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (null != mDetector)
			mDetector.onTouchEvent(event);
		return true;
	}

	/********************************* CIRCLE MENU OPERATION *********************************/

	@Override
	public void onSwipeUp() {
		showBottomFragment();
	}

	/**
	 * Pops the current top fragment before opening StationEndFragment, so the new one takes its
	 * place instead of stacking above it; onClickSecond does the same with LeadFragment.
	 */
	@Override
	public void onClickFirst() {
		onEventCloseFragment();
		showFragment(new MainActivity.FragmentProvider() {
			@Override
			public Fragment genFragment() {
				return new StationEndFragment();
			}
		}, StationEndFragment.TAG);
	}

	@Override
	public void onClickSecond() {
		onEventCloseFragment();
		showFragment(new MainActivity.FragmentProvider() {
			@Override
			public Fragment genFragment() {
				return new LeadFragment();
			}
		}, LeadFragment.TAG);
	}

	@Override
	public void onStateChanged(boolean isClose) {

	}

	/**
	 * Lets the framework pop the back stack first. Then, if showFragment left a back view on the
	 * header, it removes that view and hides the circle menu.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (mCshMainHeader.isHasBack())
		{
			mCshMainHeader.cleanLeftView();
			mCmMainMenu.setVisibility(View.GONE);
		}
	}

	/*
       * 监听用户状态变化
       *
       * @param isLogin true 表示已经登录 其他表示（未登录/已注销）
       */
	@ReceiveEvents(name = "eUserStateChanged")
	private void onUserStateChanged(boolean isLogin) {
		// Clears the sticky event first so it is not delivered again. On logout it opens
		// LoginActivity, finishes this activity and RushActivity, and nulls RushActivity's static
		// instance, which must therefore be non-null on this path.
		EventBus.clearStickyEvents("eUserStateChanged");
		if (!isLogin) {
			// 推送登录界面
			navi2Page(LoginActivity.class);
			this.finish();
			RushActivity.INSTANCE.finish();
			RushActivity.INSTANCE = null;
		}
	}

	/**
	 * 环信连接状态监听
	 */
	private class MyConnectionListener implements EMConnectionListener {
		/**
		 * Dialog and toast work is posted with runOnUiThread, so it runs on the UI thread
		 * whichever thread calls onDisconnected. Error codes other than the two checked do nothing
		 * while a network is present.
		 */
		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// Result is thrown away; only networkMessage is used.
			getResources().getString(R.string.Less_than_chat_server_connection);
			final String networkMessage = getResources().getString(R.string.the_current_network);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (error == -1023) {
						// 显示帐号已经被移除
						showAccountRemovedDialog();
					} else if (error == -1014) {
						// 显示帐号在其他设备登陆dialog
						showConflictDialog();
					} else if (!NetUtils.hasNetwork(MainActivity.this)) {
						Toast.makeText(MainActivity.this, networkMessage, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}


	/**
	 * 显示帐号在别处登录dialog
	 */
	private void showConflictDialog() {
		// Sets the flag and logs the app out before checking isFinishing, so the logout happens
		// even when no dialog can be shown. The dialog cannot be cancelled, so only OK closes it;
		// OK logs out UserAgent and finishes the activity. If building or showing throws, the
		// error is printed and isConflict stays false.
		isConflictDialogShow = true;
		AffairsApp.getInstance().logout(null);
		String title = getResources().getString(R.string.Logoff_notification);
		if (!MainActivity.this.isFinishing()) {
				try {
					if (conflictBuilder == null)
						conflictBuilder = new AlertDialog.Builder(MainActivity.this);
					conflictBuilder.setTitle(title);
					conflictBuilder.setMessage(R.string.connect_conflict);
					conflictBuilder.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									conflictBuilder = null;
									UserAgent.INSTANCE.logout();
									MainActivity.this.finish();
								}
							});
					conflictBuilder.setCancelable(false);
					conflictDialog = conflictBuilder.create();
					conflictDialog.show();
					isConflict = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * 帐号被移除的dialog
	 */
	private void showAccountRemovedDialog() {
		// Follows the same flow as showConflictDialog with the removal title and message, but sets
		// isCurrentAccountRemoved instead of isConflict.
		isAccountRemovedDialogShow = true;
		AffairsApp.getInstance().logout(null);
		String title = getResources().getString(R.string.Remove_the_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				if (accountRemovedBuilder == null)
					accountRemovedBuilder = new AlertDialog.Builder(MainActivity.this);
				accountRemovedBuilder.setTitle(title);
				accountRemovedBuilder.setMessage(R.string.em_user_remove);
				accountRemovedBuilder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								accountRemovedBuilder = null;
								UserAgent.INSTANCE.logout();
								MainActivity.this.finish();
							}
						});
				accountRemovedBuilder.setCancelable(false);
				accountRemovedDialog = accountRemovedBuilder.create();
				accountRemovedDialog.show();
				isCurrentAccountRemoved = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ack回执消息接收者
	 */
	private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Aborts first, so lower-priority receivers never see any ack, including the ones
			// skipped below. The acked message is found by sender and msgid before isAcked is set.
			abortBroadcast();
			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			EMConversation conversation = EMChatManager.getInstance().getConversation(from);
			if (conversation != null) {
				// 获取目标message
				EMMessage msg = conversation.getMessage(msgid);
				if (msg != null) {
					// 正在与对方单聊时不在此处标记已读
					if (ChatActivity.activityInstance != null) {
						if (msg.getChatType() == EMMessage.ChatType.Chat) {
							if (from.equals(ChatActivity.activityInstance.getToChatUsername()))
								return;
						}
					}
					msg.isAcked = true;
				}
			}

		}
	};

	/**
	 * 新消息广播接收者
	 *
	 *
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		/**
		 * If the message belongs to the chat open in ChatActivity (matched on getTo for group
		 * chats, on the sender otherwise), it returns without aborting, so the broadcast goes on
		 * to lower-priority receivers. Otherwise it aborts, passes the message to notifyNewMessage
		 * and posts eContactRefreshMsgCount.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			final String from = intent.getStringExtra("from");

			// 消息id
			final String msgId = intent.getStringExtra("msgid");
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			// 当前正在与该会话聊天时不处理
			if (ChatActivity.activityInstance != null) {
				if (message.getChatType() == EMMessage.ChatType.GroupChat) {
					if (message.getTo().equals(ChatActivity.activityInstance.getToChatUsername())) {
						return;
					}
				} else {
					if (from.equals(ChatActivity.activityInstance.getToChatUsername())) {
						return;
					}
				}
			}

			// 屏蔽此条消息
			abortBroadcast();

			// 新消息提示
			notifyNewMessage(message);

			// 更新未读
			EventBus.postEvent("eContactRefreshMsgCount");
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Checks the same flags as doForHuanXin for an instance that is already running, but
		// registers no receivers.
		if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow)
			// 显示帐号在其他设备登陆dialog
			showConflictDialog();
		else if (intent.getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow)
			showAccountRemovedDialog();
	}

	@Override
	protected void onDestroy() {
		// Each unregister has its own try, so a receiver that was never registered does not stop
		// the rest of teardown. Dialogs are dismissed only while their builder is still non-null,
		// which holds until OK is pressed.
		try {
			unregisterReceiver(msgReceiver);
		} catch (Exception e) {
		}

		try {
			unregisterReceiver(ackMessageReceiver);
		} catch (Exception e) {
		}

		EMChatManager.getInstance().removeConnectionListener(connectionListener);

		if (accountRemovedBuilder != null) {
			accountRemovedDialog.dismiss();
			accountRemovedBuilder = null;
		}

		if (conflictBuilder != null) {
			conflictDialog.dismiss();
			conflictBuilder = null;
		}

		super.onDestroy();
	}

	/**
	 * Delays creating a fragment so showOrCreateFragment builds one only when the tag lookup finds
	 * none.
	 */
	private interface FragmentProvider {
		Fragment genFragment();
	}

	/**
	 * Shows its text with showMessageCenter when tapped, and does nothing if the text is empty.
	 * The underline is removed; the colour comes from the ForegroundColorSpan placed over the same
	 * range.
	 */
	class MyClickableSpan extends ClickableSpan {
		private String message;

		public MyClickableSpan(String msg) {
			message = msg;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			if (!TextUtils.isEmpty(message))
				showMessageCenter(message);
		}
	}

	/**
	 * Reads the cached friend list on a worker thread and hands it to HuanXinUtil. Paging from the
	 * server starts at page 1 only when that list is null or empty. Exceptions in either step are
	 * printed and dropped.
	 */
	private void requestFriendList()
	{
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					mUserFriendInfoList = ContactService.getMyFriendListFromLocal(0);
					HuanXinUtil.setContactList(mUserFriendInfoList);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (mUserFriendInfoList == null || mUserFriendInfoList.size() == 0) {
					pageIndex = 1;
					try {
						requestFriendListByPageIndex();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private void requestFriendListByPageIndex()
	{
		// Fetches page pageIndex. A non-empty page is appended, pageIndex is advanced and the next
		// page requested, so the chain stops at the first empty page, and setContactList runs
		// after every page. Example: pages 1 and 2 have results and page 3 is empty, so three
		// requests are made and pageIndex ends at 3.
		postAction(new GetFriendListAction(pageIndex), new RequestCallback<SearchUserInfo>() {
			@Override
			public void onSuccess(SearchUserInfo searchUserInfo) {
				if (searchUserInfo.list == null || searchUserInfo.list.size() <= 0);
				else {
					if (null == mUserFriendInfoList)mUserFriendInfoList = new ArrayList<UserFriendInfo>();
					mUserFriendInfoList.addAll(searchUserInfo.list);
					pageIndex++;
					requestFriendListByPageIndex();
				}

				HuanXinUtil.setContactList(mUserFriendInfoList);
			}

			@Override
			public void onFail(ErrorType errorType) {
				pageIndex = 1;
			}
		});
	}

	//在线运营
	private void requestResExam() {
		// Shows the locally stored latest exam at once, then requests fresh data; on success the
		// local copy is read again.
		loadResExam();
		requestResPractiseData();
	}

	/**
	 * Created on first use and reused for every GetResPractiseAction post.
	 */
	private RequestCallback<None> requestCallback;
	private void requestResPractiseData() {
		if (null == requestCallback) {
			requestCallback = new RequestCallback<None>() {
				@Override
				public void onSuccess(None data) {
					loadResExam();
				}

				@Override
				public void onFail(ErrorType errorType) {
					showMessage(errorType.getMessage());
				}
			};
		}
		postAction(new GetResPractiseAction(0), requestCallback);
	}

	private void loadResExam() {
		// Reads from NewsService off the main thread, then posts setBottomResExamText to the main
		// looper, because views may only be touched there. If the read throws, the error is
		// printed and the text is not updated.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mResExam = NewsService.getLastResExam();

					new Handler(getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							setBottomResExamText();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void setBottomResExamText() {
		// Leaves the link text as it is when no exam is stored; otherwise the whole title becomes
		// one clickable span.
		if (null != mResExam) {
			String resExam = mResExam.getTestAnswerTitle();
			SpannableString sp = new SpannableString(resExam);
			sp.setSpan(new NoUnderLineClickableSpan(), 0, resExam.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvMainBottomLink.setText(sp);
			mTvMainBottomLink.setMovementMethod(LinkMovementMethod.getInstance());
			mTvMainBottomLink.setHighlightColor(0);
		}
	}

	/**
	 * Draws in the accent colour with no underline. A tap sends mResExam under the key "mResExam"
	 * to ExclusiveReleaseActivity.
	 */
	class NoUnderLineClickableSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			ds.setColor(getResources().getColor(R.color.accent));
		}

		@Override
		public void onClick(View widget) {
			Bundle data = new Bundle();
			data.putSerializable("mResExam", mResExam);
			navi2Page(ExclusiveReleaseActivity.class, data, false);
		}
	}
}
