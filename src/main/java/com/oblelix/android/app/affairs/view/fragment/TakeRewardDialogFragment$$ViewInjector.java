/*
 * Binds the reward dialog's two buttons and two text views from a view source onto a
 * TakeRewardDialogFragment, and clears those fields again in reset. Each button is looked up,
 * cast, stored, then given a click listener that calls back into the fragment, so inject must run
 * before the fragment reads the fields or expects clicks.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class TakeRewardDialogFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TakeRewardDialogFragment target, Object source) {
        View view;
        // The description string names the field and handler, for the failure message ButterKnife
        // raises when a required view id is absent.
        view = finder.findRequiredView(source, R.id.btn_take_reward_continue, "field 'mBtnTakeRewardContinue' and method 'onClickShare'");
        target.mBtnTakeRewardContinue = (Button) view;
        // The anonymous listener captures the final target, so each click reaches the same
        // fragment instance that was injected.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClickShare();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_take_reward_confirm, "field 'mBtnTakeRewardConfirm' and method 'onClickTake'");
        target.mBtnTakeRewardConfirm = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClickTake();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_take_reward_msg, "field 'mTvTakeRewardMsg'");
        target.mTvTakeRewardMsg = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_take_reward_content, "field 'mTvTakeRewardContent'");
        target.mTvTakeRewardContent = (TextView) view;
    }

    /**
     * After reset the four fields are null, so the fragment must not touch them until inject runs
     * again.
     */
    public static void reset(TakeRewardDialogFragment target) {
        target.mBtnTakeRewardContinue = null;
        target.mBtnTakeRewardConfirm = null;
        target.mTvTakeRewardMsg = null;
        target.mTvTakeRewardContent = null;
    }
}
