/*
 * Shows a completion dialog with progress figures from RealExamActivity.INSTANCE and an optional
 * top message, and maps its four buttons to event-bus posts. afterCreate fills the text views.
 * When a network is available, continue posts "eExamResultNextStage" and go-important posts
 * "eExamResultRestart". Share opens a ShareDialogFragment, and rest only dismisses. The isFinish
 * flag, set by each dismissing handler before dismiss(), tells onDismiss whether to post
 * "eExamResultClose".
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.sina.weibo.sdk.utils.NetworkHelper;
import com.oblelix.android.app.affairs.view.activity.RealExamActivity;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.view.util.DialogUtils;

public class EndPlanDialogFragment extends BaseDialogFragment {
    @InjectView(R.id.tv_numbase)
    TextView mTvNumbase;
    @InjectView(R.id.tv_process_num)
    TextView mTvProcessNum;
    @InjectView(R.id.tv_rate)
    TextView mTvRate;
    public static EndPlanDialogFragment newInstance(String msg){
        EndPlanDialogFragment fragment = new EndPlanDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @InjectView(R.id.tv_take_reward_msg)
    TextView mTvTop;

    /**
     * Tagged with the same "message" key that newInstance writes; afterCreate calls equals on it,
     * so it must be non-null by then.
     */
    @Restore("message")
    private String mMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_realexam_complete;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFade;
    }
    /**
     * Stays true for rest and any dismissal not routed through continue or go-important, so those
     * end with the close event.
     */
    boolean isFinish=true;
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Only the exact text "重点题完成" is copied into mTvTop; any other message leaves the layout's
        // text, and a null message throws here.
        if (mMessage.equals("重点题完成")){
            mTvTop.setText(mMessage);
        }
        mTvProcessNum.setText(RealExamActivity.INSTANCE.ProcessTime);
        mTvNumbase.setText(RealExamActivity.INSTANCE.SubjectCount);
        mTvRate.setText(RealExamActivity.INSTANCE.PassRate);
    }

    @OnClick(R.id.btn_continue)
    void onBtnContinue(){
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            EventBus.postEvent("eExamResultNextStage");
        }else {
            showMessage("网络不可用，请连接网络！");
        }
        // Set regardless of the network check, so an offline click shows the message, closes the
        // dialog and posts no event at all.
        isFinish=false;
        dismiss();
    }
    @OnClick(R.id.btn_share)
    void onBtnShare(){
        //分享
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                //分享
                return ShareDialogFragment.newInstance("");
            }
        }, ShareDialogFragment.class.getSimpleName());
    }
    @OnClick(R.id.btn_go_important)
    void onBtnGoImportant(){
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            EventBus.postEvent("eExamResultRestart");
        }else {
            showMessage("网络不可用，请连接网络！");
        }
        // As in onBtnContinue, the offline path still dismisses with isFinish false, so no event
        // of any kind is posted.
        isFinish=false;
        dismiss();
    }
    @OnClick(R.id.btn_rest)
    void onBtnRest(){
        isFinish=true;
        // Leaving isFinish true here is what makes onDismiss post "eExamResultClose" for this
        // button.
        dismiss();
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (isFinish){
        EventBus.postEvent("eExamResultClose");

        }
    }
}
