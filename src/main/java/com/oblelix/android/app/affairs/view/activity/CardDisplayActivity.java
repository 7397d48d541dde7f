/*
 * Shows one card, held in the field filled under the key CARD_DATA, and lets the user buy it.
 * afterCreate sets the name and price and calls showCard, which picks the front or back image and
 * hides the buy button once the card is owned. A click opens the pay dialog with the price and the
 * user's gold. The dialog's confirm event reaches onBuyConfirm, which posts BuyCardAction; on
 * success it marks the card owned, asks for fresh user info and flips the image.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.BuyCardAction;
import com.oblelix.android.app.affairs.base.EventConstants;
import com.oblelix.android.app.affairs.model.CardPackageResult;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.SimplePayDialogFragment;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.bus.EventBus;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.data.Restore;
import com.oblelix.android.commons.view.util.DialogUtils;
import com.oblelix.android.hermes.frame.action.RequestCallback;

/**
 * 卡片详情：大图显示一张知识卡（已有的显示正面，没有的显示背面），没有的可用金币购买。
 */
public class CardDisplayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Posted by the pay dialog when the user confirms the purchase.
     */
    private static final String EVENT_BUY_CARD = "eBuyCard";

    @InjectView(R.id.csh_card_display)
    CustomSimpleHeader mCshCardDisplay;
    @InjectView(R.id.iv_card_display)
    ImageView mIvCardDisplay;
    @InjectView(R.id.tv_card_name)
    TextView mTvCardName;
    @InjectView(R.id.btn_card_buy)
    Button mBtnCardBuy;

    /**
     * The card on display, stored under the key CARD_DATA.
     */
    @Restore("CARD_DATA")
    private CardPackageResult card;
    /**
     * Decides which image side is shown and whether the buy button is visible. It starts from
     * HasCard and becomes true after a successful purchase.
     */
    private boolean owned;
    /**
     * Blocks a second buy request while one is in flight; both callbacks clear it.
     */
    private boolean wait = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_display;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshCardDisplay.setCenterText(R.string.card_package);
        mCshCardDisplay.bindBackAction(this);
        mTvCardName.setText(card.getCardName());
        // Any positive HasCard counts as owned, e.g. 2 as well as 1.
        owned = card.getHasCard() > 0;
        // card_buy is formatted with the card's price in gold.
        mBtnCardBuy.setText(getString(R.string.card_buy, card.getCardGolds()));
        mBtnCardBuy.setOnClickListener(this);
        showCard();
    }

    private void showCard() {
        mBtnCardBuy.setVisibility(owned ? View.GONE : View.VISIBLE);
        String url = owned ? card.getPicUrl() : card.getPicBackUrl();
        // With no URL the view keeps its current image; e.g. after a purchase with an empty
        // PicUrl, the back stays on screen.
        if (!TextUtils.isEmpty(url)) {
            // Caching in memory and on disk lets an image that has loaded once show again without
            // a new download.
            ImageLoader.getInstance().displayImage(url, mIvCardDisplay,
                    new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build());
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is built lazily through the builder and tagged with the pay dialog's simple
        // class name.
        DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // getUserInfo is dereferenced directly, so this needs a session that holds user
                // info. The dialog posts EVENT_BUY_CARD when the user confirms.
                return SimplePayDialogFragment.newInstance(new SimplePayDialogFragment.PayInfo(card.getCardName(),
                        card.getCardGolds(), UserAgent.INSTANCE.getUserInfo().getGoldValue()), EVENT_BUY_CARD);
            }
        }, SimplePayDialogFragment.class.getSimpleName());
    }

    @ReceiveEvents(name = EVENT_BUY_CARD)
    private void onBuyConfirm() {
        if (wait) {
            return;
        }
        wait = true;
        // The Integer passed to onSuccess is not used here; the gold balance is refreshed through
        // the user-info event instead.
        postAction(new BuyCardAction(card.getCardId()), new RequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer gold) {
                wait = false;
                showMessage(getString(R.string.card_buy_success));
                // Marks the held user info stale and posts the refresh event, so views showing the
                // gold balance can reload it.
                UserAgent.INSTANCE.mustRefreshInfo();
                EventBus.postEvent(EventConstants.EVENT_REFRESH_USER_INFO);
                owned = true;
                showCard();
                // Turns the card over to its front, as the exam card does when won.
                ViewHelper.setRotationY(mIvCardDisplay, 0f);
                // Because of the reset above, each flip turns a full 360 degrees over 1000 ms and
                // ends facing forward.
                ViewPropertyAnimator.animate(mIvCardDisplay).rotationY(360).setDuration(1000).start();
            }

            @Override
            public void onFail(ErrorType errorType) {
                // Clearing wait lets the user retry after the error message.
                wait = false;
                showMessage(errorType.getMessage());
            }
        });
    }
}
