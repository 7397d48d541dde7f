/*
 * Shows an end-of-stage dialog whose continue button depends on the message argument, with
 * progress figures from RealExamActivity.INSTANCE. afterCreate uses mMessage to hide or relabel
 * continue. onBtnContinue uses the same message to choose between "eExamResultNextStage" and
 * "eExamResultEdit". Only a continue click with a network clears isFinish and dismisses; rest and
 * other dismissals leave the flag true, so onDismiss posts "eExamResultClose".
 */
package com.oblelix.android.app.affairs.view.fragment.realexam;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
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

public class EndStageRealDialogFragment extends BaseDialogFragment {
    @InjectView(R.id.btn_continue)
    Button mBtnContinue;

    public static EndStageRealDialogFragment newInstance(String msg){
        EndStageRealDialogFragment fragment = new EndStageRealDialogFragment();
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

    @InjectView(R.id.tv_take_reward_msg)
    TextView mTvTop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_realexam_end;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFade;
    }

    @Restore("message")
    private String mMessage;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With "重点题完成" the top text shows the message and continue becomes INVISIBLE, which keeps
        // its layout space but takes no clicks.
        if (mMessage.equals("重点题完成")){
            mTvTop.setText(mMessage);
            mBtnContinue.setVisibility(View.INVISIBLE);
        }
        // The two checks are independent; a message matching neither keeps the layout's label and
        // visibility, and continue then posts "eExamResultEdit".
        if (mMessage.equals("开始下一阶段")){
            mBtnContinue.setText("开始下一阶段");
        }
        mTvProcessNum.setText(RealExamActivity.INSTANCE.ProcessTime);
        mTvNumbase.setText(RealExamActivity.INSTANCE.SubjectCount);
        mTvRate.setText(RealExamActivity.INSTANCE.PassRate);
    }
     /**
      * True unless a networked continue clears it, so rest and any other dismissal post the close
      * event.
      */
     boolean isFinish=true;
    @OnClick(R.id.btn_continue)
    void onBtnContinue(){
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            // Example: newInstance("开始下一阶段") relabels the button in afterCreate and makes this
            // click post "eExamResultNextStage"; any other message posts "eExamResultEdit".
            if (mMessage.equals("开始下一阶段")){
                EventBus.postEvent("eExamResultNextStage");
            }else{
                EventBus.postEvent("eExamResultEdit");
            }
            // Reached only with a network, so offline the dialog stays open with isFinish
            // unchanged, and the user can retry or choose rest.
            isFinish=false;
            dismiss();

        }else {
            showMessage("网络不可用，请连接网络！");
        }

    }
    @OnClick(R.id.btn_share)
    void onBtnShare(){
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                //分享
                return ShareDialogFragment.newInstance("");
            }
        }, ShareDialogFragment.class.getSimpleName());
    }
    @OnClick(R.id.btn_rest)
    void onBtnRest(){
        isFinish=true;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        //真题练习界面关闭
        if (isFinish) {
            EventBus.postEvent("eExamResultClose");
        }
    }
}
