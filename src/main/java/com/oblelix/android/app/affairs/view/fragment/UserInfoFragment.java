/*
 * Shows a user's profile: name, level, experience bar, exam type, score, gold, like count and a
 * row of medals that animate in one by one. afterCreate loads the medal names, applies the mode's
 * layout, then fills the views either from the locally held user or, for a nonzero uid, from a
 * GetUserInfoAction request. An attached activity that implements IUserInfoPresenter is told about
 * each user shown. Clicks on medals and on gold go through this fragment's onClick, while score
 * and like clicks use their own handlers.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.action.PostLikeAction;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseFragment;
import com.oblelix.android.app.affairs.view.model.Medal;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.util.ViewUtils;
import com.oblelix.android.app.affairs.view.util.span.SpanEnum;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.util.BasicUiUtils;
import com.oblelix.android.hermes.frame.action.RequestCallback;
import com.oblelix.android.hermes.frame.base.AppContextUtil;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    public final static String TAG = UserInfoFragment.class.getSimpleName();

    /**
     * The uid field names its key explicitly; it is kept apart from the userInfo field's key.
     */
    public final static String KEY_UID = "uid";
    public final static String KEY_MODE = "mode";

    /**
     * Replaced by each successful showUserInfo; the like and score handlers return early while it
     * is null.
     */
    @Restore
    private UserInfo userInfo;

    /**
     * Zero selects the locally held user instead of a server request.
     */
    @Restore(KEY_UID)
    private int uid;

    @Restore(KEY_MODE)
    private Mode mode;

    @InjectView(R.id.vg_user_info_detail)
    LinearLayout mVgUserInfoDetail;
    @InjectView(R.id.riv_user_info_face)
    RoundedImageView mRivUserInfoFace;
    @InjectView(R.id.tv_user_info_title)
    TextView mTvUserInfoTitle;
    @InjectView(R.id.tv_user_info_name)
    TextView mTvUserInfoName;
    @InjectView(R.id.tv_user_info_process)
    TextView mTvUserInfoProcess;
    @InjectView(R.id.pb_user_info_process)
    ProgressBar mPbUserInfoProcess;
    @InjectView(R.id.vg_user_info_medals)
    LinearLayout mVgUserInfoMedals;
    @InjectView(R.id.tv_user_info_exam)
    TextView mTvUserInfoExam;
    @InjectView(R.id.tv_user_info_score)
    TextView mTvUserInfoScore;
    @InjectView(R.id.tv_user_info_gold)
    TextView mTvUserInfoGold;
    @InjectView(R.id.vw_user_info_divider)
    View mVwUserInfoDivider;
    @InjectView(R.id.tv_user_info_like)
    TextView mTvUserInfoLike;

    /**
     * Stays null unless the attached activity implements the interface, so every call is
     * null-checked.
     */
    private IUserInfoPresenter mUserInfoPresenter;

    // For Calculation Medal Status
    private boolean[] medalStatus;
    // Medal Names
    private String[] medalArray;
    private String[] medalRequireArray;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private long showTime;

    // View Mode State
    public enum Mode {
        /**
         * VIEW is the only mode that hides the detail block and the divider and uses bg_personal;
         * every other mode shows them with bg_profile.
         */
        BASE, VIEW, STATION, LEAD;

        boolean isShowDetail() {
            return this != VIEW;
        }

        boolean isShowTip() {
            return this != VIEW;
        }

        int getBackgroundResId() {
            return isShowDetail() ? R.drawable.bg_profile : R.drawable.bg_personal;
        }
    }

    public interface IUserInfoPresenter {
        void onShowUserInfo(UserInfo userInfo);
    }

    public static UserInfoFragment newInstance(Mode mode, int uid) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODE, mode);
        args.putInt(KEY_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IUserInfoPresenter) {
            mUserInfoPresenter = (IUserInfoPresenter) activity;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initFields must come before resumeUserInfo, because building the medal row reads
        // medalArray.length; setupLayout dereferences mode, so mode must already be set.
        initFields();
        setupLayout();
        resumeUserInfo();
    }

    private void initFields() {
        medalArray = getResources().getStringArray(R.array.medals);
        medalRequireArray = getResources().getStringArray(R.array.medals_require);
    }

    /**
     * Public so callers can refresh the display later; the local path shows the data at once,
     * while the remote path shows it only when the callback succeeds.
     */
    public void resumeUserInfo() {
        if (uid == 0) {
            userInfo = UserAgent.INSTANCE.getUserInfo();
            showUserInfo(userInfo);
        } else {
            postAction(new GetUserInfoAction(uid), new RequestCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo data) {
                    showUserInfo(data);
                }

                @Override
                public void onFail(ErrorType errorType) {
                    showMessage(errorType.getMessage());
                }
            });
        }
    }

    private void showUserInfo(UserInfo info) {
        // The request callback may arrive after the fragment is detached, and the views would then
        // be unusable.
        if (!isAdded() || info == null)
            return;
        userInfo = info;
        if (mUserInfoPresenter != null) {
            mUserInfoPresenter.onShowUserInfo(info);
        }
        SpanEnum.USER_INFO.genSpanned(mTvUserInfoExam, getString(R.string.user_exam, info.getUserExamType()));
        SpanEnum.USER_INFO.genSpanned(mTvUserInfoScore, getString(R.string.user_score, ViewUtils.formatFloat(info.getAverageScore())));
        SpanEnum.USER_GOLD.genSpanned(mTvUserInfoGold, getString(R.string.user_gold, info.getGoldValue()));
        mTvUserInfoGold.setOnClickListener(this);
        showVoteState(info.isVote(), info.getVoteNum());
        mTvUserInfoTitle.setText(info.getNickName());
        mTvUserInfoProcess.setText(info.getExp() + "/" + info.getMastExp());
        mTvUserInfoName.setText(info.getLevelName() + " Lv" + info.getLevel());
        // A zero requirement would divide by zero, so the bar is shown full instead.
        if (info.getMastExp() == 0) {
            mPbUserInfoProcess.setProgress(100);
        } else {
            // Integer arithmetic: exp 45 and mastExp 120 give 4500 / 120 = 37 percent.
            mPbUserInfoProcess.setProgress(info.getExp() * 100 / info.getMastExp());
        }
        //勋章效果
        medalStatus = Medal.generateMedalsState(info);
        // medalStatus is computed above before this chain starts, because each medal's style reads
        // it.
        ImageLoader.getInstance().displayImage(info.getUserPicUrl(), mRivUserInfoFace, ImageLoaderOptions.USER_FACE.getOptions());
        //显示勋章
        appendMedal(0);
    }

    private void setupLayout() {
        boolean hasDetail = mode.isShowDetail();
        mVwUserInfoDivider.setVisibility((hasDetail) ? View.VISIBLE : View.GONE);
        mVgUserInfoDetail.setVisibility((hasDetail) ? View.VISIBLE : View.GONE);
        mRootView.setBackgroundResource(mode.getBackgroundResId());
    }

    /**
     * Each medal is added 200 ms after the previous one, so five medals finish about 1000 ms after
     * the first is scheduled; the isAdded check stops the chain once the fragment leaves.
     */
    private void appendMedal(final int index) {
        mVgUserInfoMedals.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    appendMedalAction(index);
                }
            }
        }, 200);
    }

    private boolean isSelf() {
        return userInfo != null && userInfo.getUid() == UserAgent.INSTANCE.getUid();
    }

    /**
     * View ids are index + 1, so ids 1..n stand for medals and let a repeated call skip a medal
     * already in the row; a skipped medal keeps the style it was given earlier.
     */
    private synchronized void appendMedalAction(final int index) {
        if (mVgUserInfoMedals.findViewById(index + 1) == null) {
            TextView view = (TextView) getLayoutInflater(null).inflate(R.layout.include_medal_item, null);
            view.setId(index + 1);
            view.setOnClickListener(this);
            settingMedalStyle(view, index);
            mVgUserInfoMedals.addView(view);
        }
        // Schedules the next medal only while one remains, so the chain ends at the last name in
        // medalArray.
        if (index < (medalArray.length - 1)) {
            appendMedal(index + 1);
        }
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        if (index > 0 && (index - 1) < medalArray.length) {
            int iResId = Medal.indexOf(index - 1).getIntroResId();
            showMessageCenter(getString(iResId));
        } else {
            if (v == mTvUserInfoGold) {
                showMessageCenter(getString(R.string.tip_user_info_gold));
            }
        }
    }

    @OnClick(R.id.tv_user_info_like)
    void onClickLike(View view) {
        if (userInfo == null)
            return;
        // The count is captured before the request, so success shows num + 1 (7 becomes 8) without
        // changing userInfo itself.
        final int num = userInfo.getVoteNum();
        postAction(new PostLikeAction(userInfo.getUid()), new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                EventBus.postEvent("eRefreshUserInfo");
                showVoteState(true, num + 1);
                showMessage(data);
            }

            @Override
            public void onFail(ErrorType errorType) {
                showMessage(errorType.getMessage());
            }
        });
    }

    @OnClick(R.id.tv_user_info_score)
    void onClickScore() {
        if (userInfo != null) {
            showMessageCenter(getString(R.string.score_tip, userInfo.getUserExamType()));
        }
    }

    /**
     * Your own profile shows the bare count and is disabled; another user's shows the liked or
     * like text and stays enabled only until you have voted.
     */
    private void showVoteState(boolean isVote, int voteNum) {
        boolean self = isSelf();
        if (self) {
            mTvUserInfoLike.setEnabled(false);
            mTvUserInfoLike.setText(String.valueOf(voteNum));
        } else {
            mTvUserInfoLike.setText(getString(isVote ? R.string.liked : R.string.like, voteNum));
            mTvUserInfoLike.setEnabled(!isVote);
        }
    }


    /**
     * Level is the medal's picture level plus 10 when lit, so level 3 becomes 13. drawables[1] is
     * the top compound drawable. Every medal except the first gets a 10 dp left pad. The pivot is
     * that pad plus half the icon width, so 20 px and a 60 px icon give 50, and the medal spins
     * about its icon centre while it fades in from transparent over one second.
     */
    private void settingMedalStyle(TextView view, final int index) {
        Drawable[] drawables = view.getCompoundDrawables();
        int iPicLevel = Medal.indexOf(index).getPicLevel();
        int iPaddingLeft = index > 0 ? BasicUiUtils.dip2px(AppContextUtil.getContext(), 10) : 0;
        view.setPadding(iPaddingLeft, 0, 0, 0);
        //点亮
        if (medalStatus[index]) {
            iPicLevel += 10;
        }
        drawables[1].setLevel(iPicLevel);
        //设置动画样式
        int iPivotX = iPaddingLeft + (drawables[1].getBounds().width() >> 1);
        ViewHelper.setAlpha(view, 0);
        ViewHelper.setPivotX(view, iPivotX);
        ViewPropertyAnimator
                .animate(view)
                .rotationY(360)
                .alpha(1)
                .setDuration(1000)
                .start();
    }
}
