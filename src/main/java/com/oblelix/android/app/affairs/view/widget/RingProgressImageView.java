/*
 * Lets ImageView draw the picture, then draws a faint full ring, a white arc for the current
 * percent starting at the top, and an optional sub head over it. setPerCent animates mPerCent
 * toward the clamped target and redraws on each frame, so onDraw always shows the value in flight.
 */
package com.oblelix.android.app.affairs.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.oblelix.android.app.affairs.view.util.Util;

/**
 * 图片外加一圈进度环：图片由 ImageView 绘制，环按百分比（0-100）动画填充，副标题写在环内下方。
 * 与 commons 的 RingProgressView 同一套 setSubHead / setPerCent 用法。
 */
public class RingProgressImageView extends ImageView {

    private static final int ANIM_DURATION = 800;

    /**
     * 进度动画每一帧的回调。
     */
    public interface OnProgressChange {
        void onChange(float perCent);
    }

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStrokeWidth;

    private float mPerCent;
    private String mSubHead;
    private ValueAnimator mAnimator;

    public RingProgressImageView(Context context) {
        this(context, null);
    }

    public RingProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = Util.dpToPx(getResources(), 6);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(Util.dpToPx(getResources(), 12));
    }

    public void setSubHead(String subHead) {
        mSubHead = subHead;
        invalidate();
    }

    /**
     * 从当前值动画到 perCent（0-100，超出范围按边界处理）。
     */
    public void setPerCent(float perCent) {
        // Out-of-range input is clamped and NaN becomes 0; for example, 130 becomes 100 and -5
        // becomes 0.
        float to = Float.isNaN(perCent) ? 0 : Math.max(0, Math.min(100, perCent));
        if (null != mAnimator) {
            // Cancelling the old animator and starting from mPerCent makes a new target continue
            // from wherever the ring currently is, with no jump.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPerCent, to).setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPerCent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mStrokeWidth / 2;
        // Insetting by half the stroke keeps the ring inside the padding. The box follows the
        // view's shape, so a non-square view gets an oval.
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        mRingPaint.setColor(0x40FFFFFF);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.WHITE);
        // -90 degrees is the top, and sweeps run clockwise; 25 percent gives a 90-degree arc from
        // the top to the right.
        canvas.drawArc(mRect, -90, 360 * mPerCent / 100, false, mRingPaint);
        if (!TextUtils.isEmpty(mSubHead)) {
            // The baseline sits a fifth of the ring's height above its bottom, for example 40 px
            // up for a 200 px ring.
            canvas.drawText(mSubHead, mRect.centerX(), mRect.bottom - mRect.height() / 5, mTextPaint);
        }
    }
}
