/*
 * Profile page that shows a user's achievement statistics and offers chat, clear-history and
 * add-friend buttons. afterCreate places a UserInfoFragment in VIEW mode for the restored uid.
 * onShowUserInfo, the IUserInfoPresenter callback, then fills the header, rings and ranking texts
 * and stores the client id and nickname that the chat and clear buttons depend on. A uid of 0, or
 * one equal to the logged-in user's id, is treated as one's own profile: this hides the clear
 * button and blocks chat and add-friend. Every button click first requires an available network.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.easemob.chat.EMChatManager;
import com.sina.weibo.sdk.utils.NetworkHelper;
import com.oblelix.android.app.affairs.action.AddFriendAction;
import com.oblelix.android.app.affairs.easemob.chat.activity.ChatActivity;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.UserInfoFragment;
import com.oblelix.android.app.affairs.view.util.ViewUtils;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.ui.widget.RingProgressView;
import com.oblelix.android.hermes.frame.action.RequestCallback;

/**
 * 个人首页
 */
public class PersonalActivity extends BaseActivity implements UserInfoFragment.IUserInfoPresenter, View.OnClickListener {

    public static final String KEY_UID = "uid";

    /**
     * Shared by every instance. It turns the ring's current value into the formatted number
     * followed by the 分 suffix. Only the estimate-score ring uses it, while the other two rings
     * use the default presenter.
     */
    private static RingProgressView.IPerPresenter scorePresenter = new RingProgressView.IPerPresenter() {
        @Override
        public String genText(float cur) {
            return ViewUtils.formatFloat(cur) + "分";
        }
    };

    /**
     * Stays 0 if nothing restores it, and the checks below treat 0 as the current user's own
     * profile.
     */
    @Restore(KEY_UID)
    private int uid;
    
    /**
     * clientId and nickName stay null until onShowUserInfo runs, and the chat and clear buttons
     * check clientId before using it.
     */
    private String clientId;
    private String nickName;

    @InjectView(R.id.csh_personal)
    CustomSimpleHeader mCshPersonal;
    @InjectView(R.id.vg_personal_info)
    FrameLayout mVgPersonalInfo;
    @InjectView(R.id.rgv_personal_estimate)
    RingProgressView mRgvPersonalEstimate;
    @InjectView(R.id.rgv_personal_accuracy)
    RingProgressView mRgvPersonalAccuracy;
    @InjectView(R.id.rgv_personal_lead)
    RingProgressView mRgvPersonalLead;
    @InjectView(R.id.tv_personal_stand_info)
    TextView mTvPersonalStandInfo;
    @InjectView(R.id.tv_personal_stand_ranking)
    TextView mTvPersonalStandRanking;
    @InjectView(R.id.tv_personal_lead_info)
    TextView mTvPersonalLeadInfo;
    @InjectView(R.id.tv_personal_champion)
    TextView mTvPersonalChampion;
    @InjectView(R.id.tv_personal_second)
    TextView mTvPersonalSecond;
    @InjectView(R.id.tv_personal_third)
    TextView mTvPersonalThird;
    @InjectView(R.id.btn_chat)
    Button mBtnChat;
    @InjectView(R.id.btn_clear)
    Button mBtnClear;

   @InjectView(R.id.btn_add)
    Button mBtnAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The title stays empty until onShowUserInfo supplies the nickname.
        mCshPersonal.setCenterText("");
        mCshPersonal.bindBackAction(this);
        // The fragment is created only on a fresh start. After recreation the fragment manager
        // restores the one already in vg_personal_info.
        if (null == savedInstanceState) {
            setupUserInfo();
        }
        mBtnAdd.setOnClickListener(this);
        mBtnChat.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);

        //uid为0，表示查看本人信息  uid等于本人id也表示查看本人信息
        if(uid==0||uid==UserAgent.INSTANCE.getUid()){
            // The button is made INVISIBLE rather than GONE, so it keeps its layout space.
            mBtnClear.setVisibility(View.INVISIBLE);
        }
    }

    private void setupUserInfo() {
        // The fragment gets Mode.VIEW with this uid, and a uid of 0 is passed through unchanged.
        Fragment fragment = UserInfoFragment.newInstance(UserInfoFragment.Mode.VIEW, uid);
        getSupportFragmentManager().beginTransaction().replace(R.id.vg_personal_info, fragment).commit();
    }

    /**
     * Receives the loaded UserInfo. This is the only place where clientId and nickName are set,
     * and it sets each ring's presenter and subtitle before its value.
     */
    @Override
    public void onShowUserInfo(UserInfo model) {
        clientId = model.getClientId();
        nickName = model.getNickName();
        mCshPersonal.setCenterText(model.getNickName() + "的成就");

        //时事预估分
        mRgvPersonalEstimate.setPerPresenter(scorePresenter);
        mRgvPersonalEstimate.setSubHead("时事预估分");
        mRgvPersonalEstimate.setPerCent(model.getAverageScore());


        //时事正确率
        mRgvPersonalAccuracy.setPerPresenter(RingProgressView.DEFAULT_PRESENTER);
        mRgvPersonalAccuracy.setSubHead("时事正确率");
        mRgvPersonalAccuracy.setPerCent(model.getTruePercent(), 500);

        //超越考生
        mRgvPersonalLead.setPerPresenter(RingProgressView.DEFAULT_PRESENTER);
        mRgvPersonalLead.setSubHead("超过考生数");
        mRgvPersonalLead.setPerCent(model.getOverPersons(), 500);

        //时政
        setRangText(mTvPersonalStandInfo, R.string.personal_stand_info,R.string.personal_stand_info_none, model.getyZCurRang(), ViewUtils.formatFloat(model.getyZFinalScore()));

        //时事总排名
        setRangText(mTvPersonalStandRanking, R.string.personal_stand_ranking,R.string.personal_stand_ranking_none, model.getTotalRang(), model.getUserExamType());

        //言谈
        setRangText(mTvPersonalLeadInfo, R.string.personal_lead_info,R.string.personal_lead_info_none, model.getyMCurRang(), ViewUtils.formatFloat(model.getyMFinalScore()));

        // The three medal counts are shown as plain integers through String.valueOf.
        mTvPersonalChampion.setText(String.valueOf(model.getFirstRangCount()));
        mTvPersonalSecond.setText(String.valueOf(model.getSecondRangCount()));
        mTvPersonalThird.setText(String.valueOf(model.getThirdRangCount()));

    }

    /**
     * Chooses between two format strings by rank. A positive rank formats textRes with (rank,
     * msg), and otherwise noneTextRes gets msg alone. For example, rank 3 gives getString(textRes,
     * 3, msg), while rank 0 or a negative rank gives getString(noneTextRes, msg).
     */
    private void setRangText(TextView tv, int textRes, int noneTextRes,int currRang, String msg) {
        if(currRang>0) {
            tv.setText(getString(textRes, currRang, msg));
        } else{
            tv.setText(getString(noneTextRes, msg));
        }
    }

    @Override
    public void onClick(View v) {
        // With no network nothing else is checked for any button: the message is shown and the
        // click is dropped.
        if (!NetworkHelper.isNetworkAvailable(PersonalActivity.this)) {
            showMessage("网络不可用，请连接网络！");
        } else {
            switch (v.getId()){
                case R.id.btn_chat:
                    // This is the same own-profile test as in afterCreate: uid is 0 or equal to
                    // the logged-in uid.
                    if(uid==0||uid==UserAgent.INSTANCE.getUid()){
                        Toast.makeText(PersonalActivity.this,"不能自己和自己聊天哦！", Toast.LENGTH_SHORT).show();
                    }else {
                        // clientId comes from onShowUserInfo, so chat opens only after the user
                        // info has loaded with a non-empty client id. The profile closes once
                        // ChatActivity has been started.
                        if (!TextUtils.isEmpty(clientId)) {
                            startActivity(new Intent(PersonalActivity.this, ChatActivity.class)
                                    .putExtra("userId", clientId)
                                    .putExtra("nickName", nickName));
                            finish();
                        } else {
                            Toast.makeText(PersonalActivity.this, "聊天失败，获取好友信息有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.btn_clear:
                    // This checks only uid != 0 and a loaded chat id, so on one's own profile opened
                    // by explicit id the hidden button would still act if clicked.
                    if(uid!=0 && clientId != null) {
                        EMChatManager.getInstance().clearConversation(clientId);
                        Toast.makeText(PersonalActivity.this, "清除聊天记录已完成！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_add:
                    // Adding is refused on one's own profile. Otherwise a friend request is sent
                    // for uid.
                    if(uid==0||uid==UserAgent.INSTANCE.getUid()){
                        Toast.makeText(PersonalActivity.this,"不能自己添加自己为好友哦！", Toast.LENGTH_SHORT).show();
                    }else {
                        requestAdd(uid);
                    }
                    break;
            }
        }
    }

    /**
     * Posts an AddFriendAction for peerId and reports the outcome both as a toast and on standard
     * output. The Boolean result is not inspected, and on failure the error's message is appended.
     */
    public void requestAdd(int peerId)
    {
        postAction(new AddFriendAction(peerId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                System.out.println("添加好友成功！");
                Toast.makeText(PersonalActivity.this, "添加好友成功！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(ErrorType errorType) {
                System.out.println("添加好友失败！" + errorType.getMessage());
                Toast.makeText(PersonalActivity.this, "添加好友失败！" + errorType.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
