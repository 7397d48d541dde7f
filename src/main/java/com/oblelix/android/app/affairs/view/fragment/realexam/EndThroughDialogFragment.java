/*
 * Shows a stage-through dialog with progress figures from RealExamActivity.INSTANCE and four
 * actions that post event-bus messages. Continue posts "eExamResultEdit" and dismisses only when a
 * network is available. Go-important posts "eExamResultKeyNote" without any network check. Share
 * opens a ShareDialogFragment, and rest only dismisses. The isFinish flag, set before each
 * dismiss(), decides in onDismiss whether "eExamResultClose" follows.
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

public class EndThroughDialogFragment extends BaseDialogFragment {
    public static EndThroughDialogFragment newInstance(String msg){
        EndThroughDialogFragment fragment = new EndThroughDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        fragment.setArguments(bundle);
        return fragment;
    }
    @InjectView(R.id.tv_numbase)
    TextView mTvNumbase;
    @InjectView(R.id.tv_process_num)
    TextView mTvProcessNum;
    @InjectView(R.id.tv_rate)
    TextView mTvRate;

    @Restore("message")
    private String mMessage;
    @InjectView(R.id.tv_take_reward_msg)
    TextView mTvTop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_realexam_stageend;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFade;
    }
    /**
     * Starts true; only a networked continue or go-important clears it, so every other dismissal
     * posts the close event.
     */
    boolean isFinish=true;
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Needs the injected views and RealExamActivity.INSTANCE to be non-null here, or the call
        // throws.
        mTvProcessNum.setText(RealExamActivity.INSTANCE.ProcessTime);
        mTvNumbase.setText(RealExamActivity.INSTANCE.SubjectCount);
        mTvRate.setText(RealExamActivity.INSTANCE.PassRate);
    }
    @OnClick(R.id.btn_continue)
    void onBtnContinue(){
        // Offline, the dialog stays open with isFinish unchanged, so the user can retry or choose
        // rest.
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            EventBus.postEvent("eExamResultEdit");
            isFinish=false;
            dismiss();
        }else {
            showMessage("网络不可用，请连接网络！");
        }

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
            // Posted with no network check, and because isFinish is then set false, the dialog
            // closes without the close event.
            EventBus.postEvent("eExamResultKeyNote");
        isFinish=false;
        dismiss();
    }
    @OnClick(R.id.btn_rest)
    void onBtnRest(){
        isFinish=true;
        dismiss();
    }


    @Override
     public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is read after super.onDismiss, so rest or any unmarked dismissal posts the
        // close event once the base handling has run.
        if (isFinish){
            EventBus.postEvent("eExamResultClose");

        }
    }
}
