/*
 * Fills and clears the eight view fields of LeadTabFragment.RankViewHolder for one inflated rank
 * row. inject runs when the holder calls ButterKnife.inject in onBindView. It looks up each id as
 * a required view, so a row layout that lacks any of them fails when the row is bound. It then
 * casts the view to the field's declared type.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.commons.ui.widget.RoundedImageView;

public class LeadTabFragment$RankViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LeadTabFragment.RankViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_num, "field 'mTvRankItemNum'");
    target.mTvRankItemNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.riv_rank_face, "field 'mRivRankFace'");
    target.mRivRankFace = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_title, "field 'mTvRankItemTitle'");
    target.mTvRankItemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_content, "field 'mTvRankItemContent'");
    target.mTvRankItemContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_champion, "field 'mTvRankItemChampion'");
    target.mTvRankItemChampion = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_second, "field 'mTvRankItemSecond'");
    target.mTvRankItemSecond = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_rank_item_third, "field 'mTvRankItemThird'");
    target.mTvRankItemThird = (TextView) view;
    view = finder.findRequiredView(source, R.id.vg_rank_item_medal, "field 'mVgRankItemMedal'");
    target.mVgRankItemMedal = (LinearLayout) view;
  }

  /**
   * Nulls the same eight fields, so the holder lets go of the row's views.
   */
  public static void reset(LeadTabFragment.RankViewHolder target) {
    target.mTvRankItemNum = null;
    target.mRivRankFace = null;
    target.mTvRankItemTitle = null;
    target.mTvRankItemContent = null;
    target.mTvRankItemChampion = null;
    target.mTvRankItemSecond = null;
    target.mTvRankItemThird = null;
    target.mVgRankItemMedal = null;
  }
}
