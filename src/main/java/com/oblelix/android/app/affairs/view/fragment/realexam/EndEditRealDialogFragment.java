/*
 * Shows an end-of-exam result dialog filled from RealExamActivity.INSTANCE and turns its buttons
 * into event-bus posts. afterCreate copies ProcessTime, SubjectCount and PassRate into the three
 * injected TextViews. Each dismissing handler sets isFinish before calling dismiss(), and
 * onDismiss reads that flag to decide whether to post "eExamResultClose". Continue therefore
 * suppresses the close event, while rest and any other dismissal send it.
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
import com.oblelix.android.commons.view.util.DialogUtils;

public class EndEditRealDialogFragment extends BaseDialogFragment {

    @InjectView(R.id.tv_numbase)
    TextView mTvNumbase;
    @InjectView(R.id.tv_process_num)
    TextView mTvProcessNum;
    @InjectView(R.id.tv_rate)
    TextView mTvRate;

    /**
     * Stores msg in the fragment arguments under the "message" key, the same key the sibling
     * dialogs use.
     */
    public static EndEditRealDialogFragment newInstance(String msg) {
        EndEditRealDialogFragment fragment = new EndEditRealDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_realexam_correct;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFade;
    }

    /**
     * Defaults to true, so any dismissal that no handler marks otherwise ends with the close event
     * posted from onDismiss.
     */
    boolean isFinish = true;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        // Needs the injected views and RealExamActivity.INSTANCE to be non-null by this point; if
        // either is null, this line throws a NullPointerException.
        mTvProcessNum.setText(RealExamActivity.INSTANCE.ProcessTime);
        mTvNumbase.setText(RealExamActivity.INSTANCE.SubjectCount);
        mTvRate.setText(RealExamActivity.INSTANCE.PassRate);
    }

    @OnClick(R.id.btn_continue)
    void onBtnContinue() {
        if (NetworkHelper.isNetworkAvailable(getActivity())) {
            EventBus.postEvent("eExamResultEdit");
        } else {
            showMessage("网络不可用，请连接网络！");
        }
        // Set even when the network check failed, so offline the message is shown, the dialog
        // still closes, and onDismiss posts nothing.
        isFinish = false;
        dismiss();
    }

    @OnClick(R.id.btn_share)
    void onBtnShare() {
        //分享
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                //分享
                return ShareDialogFragment.newInstance("");
            }
        }, ShareDialogFragment.class.getSimpleName());
    }

    @OnClick(R.id.btn_rest)
    void onBtnRest() {
        // Setting true before dismiss() makes onDismiss, which runs as a result of the dismissal,
        // post the close event.
        isFinish = true;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is read after super.onDismiss, so the base dismissal handling runs before the
        // close event is posted.
        if (isFinish) {
            EventBus.postEvent("eExamResultClose");
        }
    }
}
