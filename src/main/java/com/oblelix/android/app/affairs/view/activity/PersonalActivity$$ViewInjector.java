/*
 * Binds the fourteen views of the personal page into PersonalActivity's fields: the header, the
 * frame that hosts the user-info fragment, three ring progress views, six text views and three
 * buttons. inject resolves each view by resource id from source and casts it to the declared type.
 * reset sets every one of them back to null.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.ui.widget.RingProgressView;

public class PersonalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalActivity target, Object source) {
    View view;
    // Every lookup goes through findRequiredView. The first id missing from the layout stops
    // injection with an error that names the field, and the fields after it are left unassigned.
    view = finder.findRequiredView(source, R.id.csh_personal, "field 'mCshPersonal'");
    target.mCshPersonal = (CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.vg_personal_info, "field 'mVgPersonalInfo'");
    target.mVgPersonalInfo = (FrameLayout) view;
    // Each cast must match the layout. If the view under rgv_personal_estimate, or under any other
    // id, has a different class, the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.rgv_personal_estimate, "field 'mRgvPersonalEstimate'");
    target.mRgvPersonalEstimate = (RingProgressView) view;
    view = finder.findRequiredView(source, R.id.rgv_personal_accuracy, "field 'mRgvPersonalAccuracy'");
    target.mRgvPersonalAccuracy = (RingProgressView) view;
    view = finder.findRequiredView(source, R.id.rgv_personal_lead, "field 'mRgvPersonalLead'");
    target.mRgvPersonalLead = (RingProgressView) view;
    view = finder.findRequiredView(source, R.id.tv_personal_stand_info, "field 'mTvPersonalStandInfo'");
    target.mTvPersonalStandInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_personal_stand_ranking, "field 'mTvPersonalStandRanking'");
    target.mTvPersonalStandRanking = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_personal_lead_info, "field 'mTvPersonalLeadInfo'");
    target.mTvPersonalLeadInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_personal_champion, "field 'mTvPersonalChampion'");
    target.mTvPersonalChampion = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_personal_second, "field 'mTvPersonalSecond'");
    target.mTvPersonalSecond = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_personal_third, "field 'mTvPersonalThird'");
    target.mTvPersonalThird = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'mBtnChat'");
    target.mBtnChat = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'mBtnClear'");
    target.mBtnClear = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
    target.mBtnAdd = (Button) view;
  }

  /**
   * Clears all fourteen references that inject set, so the activity no longer points at views of a
   * discarded layout. Any code that runs after this must expect these fields to be null.
   */
  public static void reset(PersonalActivity target) {
    target.mCshPersonal = null;
    target.mVgPersonalInfo = null;
    target.mRgvPersonalEstimate = null;
    target.mRgvPersonalAccuracy = null;
    target.mRgvPersonalLead = null;
    target.mTvPersonalStandInfo = null;
    target.mTvPersonalStandRanking = null;
    target.mTvPersonalLeadInfo = null;
    target.mTvPersonalChampion = null;
    target.mTvPersonalSecond = null;
    target.mTvPersonalThird = null;
    target.mBtnChat = null;
    target.mBtnClear = null;
    target.mBtnAdd = null;
  }
}
