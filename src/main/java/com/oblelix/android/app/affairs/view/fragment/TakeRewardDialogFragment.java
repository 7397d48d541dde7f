/*
 * A dialog that shows a message and offers two actions: confirm, which posts a GetUserRewardTake
 * request, and continue, which shares a picture of the dialog's view on a background task. A
 * successful take dismisses the dialog and posts "eRefreshUserInfo" so listeners reload user data.
 * A failed take shows the error text and leaves the dialog open. The text enters through
 * newInstance and is written to the content view once the layout is built.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.GetUserRewardTake;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.app.affairs.view.util.ShareUtils;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.util.SafeAsyncTask;
import com.oblelix.android.hermes.frame.action.RequestCallback;

public class TakeRewardDialogFragment extends BaseDialogFragment {

    @Restore
    private String message;

    @InjectView(R.id.btn_take_reward_continue)
    Button mBtnTakeRewardContinue;
    @InjectView(R.id.btn_take_reward_confirm)
    Button mBtnTakeRewardConfirm;
    @InjectView(R.id.tv_take_reward_msg)
    TextView mTvTakeRewardMsg;
    @InjectView(R.id.tv_take_reward_content)
    TextView mTvTakeRewardContent;

    public static TakeRewardDialogFragment newInstance(String msg) {
        TakeRewardDialogFragment fragment = new TakeRewardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_reward;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs after the layout is inflated, so the injected text view is available here.
        mTvTakeRewardContent.setText(message);
    }

    @OnClick(R.id.btn_take_reward_confirm)
    void onClickTake() {
        //领取奖励
        takeReward();
    }

    @OnClick(R.id.btn_take_reward_continue)
    void onClickShare() {
        // Sharing runs off the main thread; the activity and view are read here, before the dialog
        // can go.
        final Activity activity = getActivity();
        final View view = getView();
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                ShareUtils.sharePic(activity, view);
                return null;
            }
        }.execute();
    }

    private void takeReward() {
        postAction(new GetUserRewardTake(), new RequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // The dialog is dismissed first, then the refresh event goes out, so listeners
                // reload after the dialog has gone.
                dismiss();
                EventBus.postEvent("eRefreshUserInfo");
            }

            @Override
            public void onFail(ErrorType errorType) {
                // Failure keeps the dialog open, so the user can press confirm again.
                showMessage(errorType.getMessage());
            }
        });
    }

}
