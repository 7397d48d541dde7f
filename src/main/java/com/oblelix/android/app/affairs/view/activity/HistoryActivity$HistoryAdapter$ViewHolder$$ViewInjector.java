/*
 * Binds the six text views of one history row into HistoryActivity.HistoryAdapter.ViewHolder, and
 * reset clears them. Each findRequiredView fails if its id is absent from the row view, and its
 * message names the field.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class HistoryActivity$HistoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HistoryActivity.HistoryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_plan_start, "field 'mTvPlanStart'");
    target.mTvPlanStart = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_plan_end, "field 'mTvPlanEnd'");
    target.mTvPlanEnd = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_plan_time, "field 'mTvPlanTime'");
    target.mTvPlanTime = (TextView) view;
    // tv_correct_num is stored in mTvPlanNum, which populateView fills with the correction count.
    view = finder.findRequiredView(source, R.id.tv_correct_num, "field 'mTvPlanNum'");
    target.mTvPlanNum = (TextView) view;
    // The ids ending in 1 hold the stage labels mStartStr and mEndStr, kept separate from the time
    // fields bound above.
    view = finder.findRequiredView(source, R.id.tv_plan_start1, "field 'mStartStr'");
    target.mStartStr = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_plan_end1, "field 'mEndStr'");
    target.mEndStr = (TextView) view;
  }

  public static void reset(HistoryActivity.HistoryAdapter.ViewHolder target) {
    target.mTvPlanStart = null;
    target.mTvPlanEnd = null;
    target.mTvPlanTime = null;
    target.mTvPlanNum = null;
    target.mStartStr = null;
    target.mEndStr = null;
  }
}
