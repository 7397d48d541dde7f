/*
 * Fills a rank row's holder with its five views: position number, rounded face image, title,
 * content and score. inject looks up each id in source and casts it to the field's type, and reset
 * nulls the same fields. RankViewHolder.onBindView calls it through ButterKnife.inject on each row
 * view it receives.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;

public class StudentRankTabFragment$RankViewHolder$$ViewInjector {
  /**
   * source is the row view. A row layout missing any of these ids fails here instead of later in
   * populateView.
   */
  public static void inject(ButterKnife.Finder finder, final com.oblelix.android.app.affairs.view.fragment.StudentRankTabFragment.RankViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_num, "field 'mTvRankItemNum'");
    target.mTvRankItemNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.riv_rank_face, "field 'mRivRankFace'");
    target.mRivRankFace = (com.oblelix.android.commons.ui.widget.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_title, "field 'mTvRankItemTitle'");
    target.mTvRankItemTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_content, "field 'mTvRankItemContent'");
    target.mTvRankItemContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_score, "field 'mTvRankItemScore'");
    target.mTvRankItemScore = (android.widget.TextView) view;
  }
  /**
   * Clears all five holder fields. After this the holder must not be populated again until it has
   * been injected once more.
   */
  public static void reset(com.oblelix.android.app.affairs.view.fragment.StudentRankTabFragment.RankViewHolder target) {
    target.mTvRankItemNum = null;
    target.mRivRankFace = null;
    target.mTvRankItemTitle = null;
    target.mTvRankItemContent = null;
    target.mTvRankItemScore = null;
  }
}
