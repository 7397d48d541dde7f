/*
 * Draws a grey track, an orange arc for mPerCent and centred text, all sized from the smaller
 * padded side so the ring stays circular. setPerCent animates mPerCent with deceleration and
 * redraws on each frame, while setPerCentNoAnim sets it at once. onDraw clamps only the arc and
 * leaves the presenter the raw value.
 */
package com.oblelix.android.commons.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A ring filled clockwise from the top to perCent/100, with the presenter's text for the current
 * value in the centre and a sub head below it. setPerCent animates to the new value.
 */
public class RingProgressView extends View {

    /**
     * Turns the value shown by the ring into its centre text.
     */
    public interface IPerPresenter {
        String genText(float perCent);
    }

    /**
     * Whole percent, e.g. "75%".
     */
    public static final IPerPresenter DEFAULT_PRESENTER = new IPerPresenter() {
        @Override
        public String genText(float perCent) {
            // Rounds half up, so 75.4 gives "75%" and 75.5 gives "76%".
            return Math.round(perCent) + "%";
        }
    };

    private static final int DEFAULT_DURATION = 1000;
    private static final int COLOR_TRACK = 0xFFE5E5E5;
    private static final int COLOR_RING = 0xFFFF8A00;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_SUB_HEAD = 0xFF999999;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private IPerPresenter mPresenter = DEFAULT_PRESENTER;
    private String mSubHead;
    private float mPerCent;
    private ValueAnimator mAnimator;

    public RingProgressView(Context context) {
        super(context);
        init();
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPerPresenter(IPerPresenter presenter) {
        // null restores the default presenter, so onDraw can always call it.
        mPresenter = presenter != null ? presenter : DEFAULT_PRESENTER;
        invalidate();
    }

    public void setSubHead(String subHead) {
        mSubHead = subHead;
        invalidate();
    }

    public void setPerCent(float perCent) {
        setPerCent(perCent, DEFAULT_DURATION);
    }

    /**
     * Animates from the current value to perCent over duration milliseconds.
     */
    public void setPerCent(float perCent, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // There is no clamping here: a target outside 0 to 100 animates freely, while onDraw
        // limits only the arc.
        mAnimator = ValueAnimator.ofFloat(mPerCent, perCent).setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPerCent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setPerCentNoAnim(float perCent) {
        if (mAnimator != null) {
            // Cancelling first stops pending frames from overwriting the value set below.
            mAnimator.cancel();
            mAnimator = null;
        }
        mPerCent = perCent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        // With no room inside the padding nothing is drawn, which also avoids a zero text size.
        if (size <= 0) {
            return;
        }
        // A 240 px side gives stroke 20 and radius 110, so the stroke's outer edge lands exactly
        // at 120, half the side.
        float stroke = size / 12f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = (size - stroke) / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(COLOR_TRACK);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(COLOR_RING);
        // -90 degrees starts at the top; 50 percent sweeps 180 degrees clockwise to the bottom,
        // and 150 still draws a full circle.
        float sweep = 360f * Math.max(0f, Math.min(100f, mPerCent)) / 100f;
        canvas.drawArc(mOval, -90, sweep, false, mRingPaint);

        boolean hasSubHead = mSubHead != null && mSubHead.length() > 0;
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextSize(size / 4.5f);
        // Without a sub head the baseline drops a third of the text size below cy so the text
        // looks centred. With one, the value sits on cy and the sub head goes below it.
        float textY = hasSubHead ? cy : cy + mTextPaint.getTextSize() / 3f;
        canvas.drawText(mPresenter.genText(mPerCent), cx, textY, mTextPaint);
        if (hasSubHead) {
            mTextPaint.setColor(COLOR_SUB_HEAD);
            mTextPaint.setTextSize(size / 10f);
            // For a 240 px side the sub head is 24 px tall and its baseline is 43.2 px below cy.
            canvas.drawText(mSubHead, cx, cy + mTextPaint.getTextSize() * 1.8f, mTextPaint);
        }
    }
}
