/*
 * Binds each view field of the exam screen to its view in the current layout, and later clears
 * those fields again. inject looks up every id in turn through the finder in the given source,
 * casts the found view to the field's declared type and stores it on the target activity. reset
 * sets the same 21 fields back to null. inject has to run once the layout is in place and before
 * any of these fields is read, and reset undoes exactly what inject set.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.commons.ui.widget.RingProgressView;
import com.oblelix.android.commons.ui.widget.RoundedImageView;

public class ExamActivity$$ViewInjector
{
    /**
     * Every lookup is required, so an id that is not in the layout makes the finder fail, and the
     * quoted text names the field in that failure. A view of another class makes the cast throw
     * ClassCastException. Because source is a plain Object, the finder decides where to search,
     * and the same code can bind against an activity or a view.
     */
    public static void inject(final ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.activity.ExamActivity target, Object source)
    {
        View view =
                finder.findRequiredView(source, R.id.tv_exam_back, "field 'mTvExamBack'");
        target.mTvExamBack = (TextView)view;
        view = finder.findRequiredView(source, R.id.riv_exam_face, "field 'mRivExamFace'");
        target.mRivExamFace = (RoundedImageView)view;
        view = finder.findRequiredView(source, R.id.tv_exam_name, "field 'mTvExamName'");
        target.mTvExamName = (TextView)view;
        view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar)view;
        view = finder.findRequiredView(source, R.id.tv_exam_progress, "field 'mTvExamProgress'");
        target.mTvExamProgress = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_exam_exclude_cost, "field 'mTvExamExcludeCost'");
        target.mTvExamExcludeCost = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_exam_select_true, "field 'mTvExamSelectTrue'");
        target.mTvExamSelectTrue = (TextView)view;
        view = finder.findRequiredView(source, R.id.vg_exam_tool, "field 'mVgExamTool'");
        target.mVgExamTool = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.vg_exam_info, "field 'mVgExamInfo'");
        target.mVgExamInfo = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.vw_exam_anim_center, "field 'mVwExamAnimCenter'");
        // The filler view is stored without a cast because its field is typed as a plain View.
        target.mVwExamAnimCenter = view;
        // This is the same required lookup and cast, written inline without reusing the local
        // variable.
        target.mTvExamAnimNum =
                (TextView)finder.findRequiredView(source, R.id.tv_exam_anim_num, "field 'mTvExamAnimNum'");
        view = finder.findRequiredView(source, R.id.vg_exam_anim, "field 'mVgExamAnim'");
        target.mVgExamAnim = (RelativeLayout)view;
        view = finder.findRequiredView(source, R.id.tv_exam_anim_bottom, "field 'mTvExamAnimBottom'");
        target.mTvExamAnimBottom = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_exam_gold_total, "field 'mTvExamGoldTotal'");
        target.mTvExamGoldTotal = (TextView)view;
        view = finder.findRequiredView(source, R.id.rpv_exam_time, "field 'mRpvExamTime'");
        target.mRpvExamTime = (RingProgressView)view;
        view = finder.findRequiredView(source, R.id.tv_exam_exclude_title, "field 'mTvExamExcludeTitle'");
        target.mTvExamExcludeTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_exam_true_title, "field 'mTvExamTrueTitle'");
        target.mTvExamTrueTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_exam_score_eff, "field 'mTvExamScoreEff'");
        target.mTvExamScoreEff = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_card, "field 'mIvCard'");
        target.mIvCard = (ImageView)view;
        view = finder.findRequiredView(source, R.id.iv_has_card, "field 'mIvHasCard'");
        target.mIvHasCard = (ImageView)view;
        view = finder.findRequiredView(source, R.id.btn_pass, "field 'mbtnPass'");
        target.mbtnPass = (Button)view;
    }

    /**
     * Nulls all 21 fields that inject set, so the activity stops holding its views. Any of these
     * fields read after this and before the next inject would throw NullPointerException.
     */
    public static void reset(com.oblelix.android.app.affairs.view.activity.ExamActivity target)
    {
        target.mTvExamBack = null;
        target.mRivExamFace = null;
        target.mTvExamName = null;
        target.mProgressBar = null;
        target.mTvExamProgress = null;
        target.mTvExamExcludeCost = null;
        target.mTvExamSelectTrue = null;
        target.mVgExamTool = null;
        target.mVgExamInfo = null;
        target.mVwExamAnimCenter = null;
        target.mTvExamAnimNum = null;
        target.mVgExamAnim = null;
        target.mTvExamAnimBottom = null;
        target.mTvExamGoldTotal = null;
        target.mRpvExamTime = null;
        target.mTvExamExcludeTitle = null;
        target.mTvExamTrueTitle = null;
        target.mTvExamScoreEff = null;
        target.mIvCard = null;
        target.mIvHasCard = null;
        target.mbtnPass = null;
    }
}
