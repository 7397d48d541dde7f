/*
 * Binds RushActivity's view fields from its layout and clears them again. inject looks up each
 * required view by id in source and casts it to the field's declared type. reset sets every one of
 * those fields back to null. Both methods cover the same eleven fields, so adding a field means
 * adding it to both.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.app.affairs.view.widget.RingProgressImageView;

public class RushActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is absent from
   * source. A view of the wrong type fails at the cast. Either way, fields assigned earlier in the
   * method stay set.
   */
  public static void inject(ButterKnife.Finder finder, final RushActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_main_header, "field 'mCshMainHeader'");
    target.mCshMainHeader = (CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.tv_user_info_exam, "field 'mTvUserInfoExam'");
    target.mTvUserInfoExam = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_user_info_same, "field 'mTvUserInfoSame'");
    target.mTvUserInfoSame = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stage, "field 'mTvStage'");
    target.mTvStage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shuati_prog_base, "field 'mTvProgBase'");
    target.mTvProgBase = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_shuati_prog, "field 'mTvShuatiProg'");
    target.mTvShuatiProg = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ratio, "field 'mTvRatio'");
    target.mTvRatio = (TextView) view;
    view = finder.findRequiredView(source, R.id.rgv_progress, "field 'mRPVShuati'");
    target.mRPVShuati = (RingProgressImageView) view;
    view = finder.findRequiredView(source, R.id.tv_range, "field 'mTvRange'");
    target.mTvRange = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_yzdd, "field 'mTvYzdd'");
    target.mTvYzdd = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ymdx, "field 'mTvYmdx'");
    target.mTvYmdx = (TextView) view;
  }

  /**
   * Drops the references to every injected view, so none of them can be reached through target
   * once the activity's views are discarded.
   */
  public static void reset(RushActivity target) {
    target.mCshMainHeader = null;
    target.mTvUserInfoExam = null;
    target.mTvUserInfoSame = null;
    target.mTvStage = null;
    target.mTvProgBase = null;
    target.mTvShuatiProg = null;
    target.mTvRatio = null;
    target.mRPVShuati = null;
    target.mTvRange = null;
    target.mTvYzdd = null;
    target.mTvYmdx = null;
  }
}
