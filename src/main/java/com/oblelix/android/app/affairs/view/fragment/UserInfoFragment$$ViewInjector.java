/*
 * Binds the profile layout's twelve views onto a UserInfoFragment and clears them in reset. Most
 * views are simply found, cast and stored in the matching field. The score and like views also get
 * click listeners that forward to the fragment's onClickScore and onClickLike. inject has to run
 * before the fragment fills these views with user data, and after reset every one of the twelve
 * fields is null.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.commons.ui.widget.RoundedImageView;

public class UserInfoFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UserInfoFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vg_user_info_detail, "field 'mVgUserInfoDetail'");
        target.mVgUserInfoDetail = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.riv_user_info_face, "field 'mRivUserInfoFace'");
        target.mRivUserInfoFace = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_title, "field 'mTvUserInfoTitle'");
        target.mTvUserInfoTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_name, "field 'mTvUserInfoName'");
        target.mTvUserInfoName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_process, "field 'mTvUserInfoProcess'");
        target.mTvUserInfoProcess = (TextView) view;
        view = finder.findRequiredView(source, R.id.pb_user_info_process, "field 'mPbUserInfoProcess'");
        target.mPbUserInfoProcess = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.vg_user_info_medals, "field 'mVgUserInfoMedals'");
        target.mVgUserInfoMedals = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_user_info_exam, "field 'mTvUserInfoExam'");
        target.mTvUserInfoExam = (TextView) view;
        // The score view is the first of two views here that also carries a click handler, so its
        // lookup description names both the field and the method.
        view = finder.findRequiredView(source, R.id.tv_user_info_score, "field 'mTvUserInfoScore' and method 'onClickScore'");
        target.mTvUserInfoScore = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClickScore();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_info_gold, "field 'mTvUserInfoGold'");
        target.mTvUserInfoGold = (TextView) view;
        view = finder.findRequiredView(source, R.id.vw_user_info_divider, "field 'mVwUserInfoDivider'");
        // The divider is stored as a plain View with no cast, since the field is declared as View.
        target.mVwUserInfoDivider = view;
        view = finder.findRequiredView(source, R.id.tv_user_info_like, "field 'mTvUserInfoLike' and method 'onClickLike'");
        target.mTvUserInfoLike = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the score handler, the like handler receives the clicked view as its
                // argument.
                target.onClickLike(view);
            }
        });
    }

    /**
     * Nulls the same twelve fields inject sets, so no view reference outlives the layout it came
     * from.
     */
    public static void reset(UserInfoFragment target) {
        target.mVgUserInfoDetail = null;
        target.mRivUserInfoFace = null;
        target.mTvUserInfoTitle = null;
        target.mTvUserInfoName = null;
        target.mTvUserInfoProcess = null;
        target.mPbUserInfoProcess = null;
        target.mVgUserInfoMedals = null;
        target.mTvUserInfoExam = null;
        target.mTvUserInfoScore = null;
        target.mTvUserInfoGold = null;
        target.mVwUserInfoDivider = null;
        target.mTvUserInfoLike = null;
    }
}
