/*
 * Looks up CardDisplayActivity's header, card image, name label and buy button by id in the given
 * source and assigns them to the activity's fields. reset sets the same four fields back to null.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;

/**
 * Binds the header, the card image, its name and the buy button; the activity sets the button's
 * listener itself.
 */
public class CardDisplayActivity$$ViewInjector {
  /**
   * Each lookup raises an error quoting the field description if the layout lacks the id, so a
   * missing view shows up here rather than as a null later. A wrong view type fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final CardDisplayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.csh_card_display, "field 'mCshCardDisplay'");
    target.mCshCardDisplay = (CustomSimpleHeader) view;
    view = finder.findRequiredView(source, R.id.iv_card_display, "field 'mIvCardDisplay'");
    target.mIvCardDisplay = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'mTvCardName'");
    target.mTvCardName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_card_buy, "field 'mBtnCardBuy'");
    target.mBtnCardBuy = (android.widget.Button) view;
  }

  /**
   * Drops the view references.
   */
  public static void reset(CardDisplayActivity target) {
    target.mCshCardDisplay = null;
    target.mIvCardDisplay = null;
    target.mTvCardName = null;
    target.mBtnCardBuy = null;
  }
}
