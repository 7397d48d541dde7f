/*
 * Draws one centre circle with a title and, when open, two side circles, and turns taps on them
 * into open, close and item callbacks. A tap counts only when down and up land on the same circle.
 * hit() finds that circle from the same geometry onDraw uses through radius() and centerX().
 * isClose is the single state: onDraw reads it, hit() limits targets by it, and setClose() changes
 * it and reports the change.
 */
package com.oblelix.android.app.affairs.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.util.Util;

/**
 * 首页圆形菜单：中间圆显示标题，点一下展开左右两个选项（一站到底 / 一马当先），再点收起；
 * 点选项回调 {@link OnClickMenuListener} 并收起。
 */
public class CircleMenu extends View {

    /**
     * Touch targets returned by hit(); NONE means the touch missed every circle.
     */
    private static final int NONE = -1;
    private static final int CENTER = 0;
    private static final int FIRST = 1;
    private static final int SECOND = 2;

    public interface OnClickMenuListener {
        void onClickFirst();

        void onClickSecond();

        void onStateChanged(boolean isClose);
    }

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String mFirstText;
    private final String mSecondText;

    private String mTitle = "";
    private boolean isClose = true;
    private int mTouched = NONE;
    private OnClickMenuListener mListener;

    public CircleMenu(Context context) {
        this(context, null);
    }

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFirstText = context.getString(R.string.title_station_end);
        mSecondText = context.getString(R.string.title_lead);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(Util.dpToPx(getResources(), 14));
        setMinimumHeight(Util.dpToPx(getResources(), 120));
    }

    public void setClickMenuListener(OnClickMenuListener listener) {
        mListener = listener;
    }

    /**
     * 以收起状态显示，中间圆写上标题。
     */
    public void initShow(String title) {
        mTitle = null == title ? "" : title;
        isClose = true;
        invalidate();
    }

    private float radius() {
        // The radius fits three diameters across the width and the circle into the height with
        // margin; a 600 by 300 view gives min(100, 120) = 100.
        return Math.min(getWidth() / 6f, getHeight() / 2.5f);
    }

    /** 圆心横坐标：中间圆居中，展开后两个选项分在左右。 */
    private float centerX(int which) {
        // Side circles sit 2.4 radii from the middle, so with r 100 on a 600-wide view they are
        // centred at 60 and 540 and never overlap the centre circle.
        float offset = which == FIRST ? -2.4f : which == SECOND ? 2.4f : 0;
        return getWidth() / 2f + offset * radius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        float cy = getHeight() / 2f;
        // Shifting by half of ascent plus descent puts the middle of the text's height on cy,
        // rather than its baseline.
        float textY = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        if (!isClose) {
            mCirclePaint.setColor(getResources().getColor(R.color.accent));
            canvas.drawCircle(centerX(FIRST), cy, r * 0.8f, mCirclePaint);
            canvas.drawText(mFirstText, centerX(FIRST), textY, mTextPaint);
            canvas.drawCircle(centerX(SECOND), cy, r * 0.8f, mCirclePaint);
            canvas.drawText(mSecondText, centerX(SECOND), textY, mTextPaint);
        }
        mCirclePaint.setColor(getResources().getColor(R.color.primary));
        canvas.drawCircle(centerX(CENTER), cy, r, mCirclePaint);
        canvas.drawText(mTitle, centerX(CENTER), textY, mTextPaint);
    }

    private int hit(float x, float y) {
        float r = radius();
        float cy = getHeight() / 2f;
        // While the menu is closed only the centre reacts. Every circle, including the side ones
        // drawn at 0.8r, is tested against the full radius r.
        int[] order = isClose ? new int[]{CENTER} : new int[]{CENTER, FIRST, SECOND};
        for (int which : order) {
            float dx = x - centerX(which), dy = y - cy;
            if (dx * dx + dy * dy <= r * r) {
                return which;
            }
        }
        return NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = hit(event.getX(), event.getY());
                // Returning false on a miss means no later events of that gesture arrive here.
                return mTouched != NONE;
            case MotionEvent.ACTION_UP:
                if (mTouched != NONE && mTouched == hit(event.getX(), event.getY())) {
                    onClickItem(mTouched);
                }
                mTouched = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouched = NONE;
                return true;
            default:
                // Moves and any other action keep the gesture only while a circle is held.
                return mTouched != NONE;
        }
    }

    private void onClickItem(int which) {
        // A centre tap while closed opens the menu; a centre tap while open, or any side tap,
        // closes it. The state callback therefore fires before onClickFirst or onClickSecond.
        setClose(which != CENTER || !isClose);
        if (null == mListener) {
            return;
        }
        if (which == FIRST) {
            mListener.onClickFirst();
        } else if (which == SECOND) {
            mListener.onClickSecond();
        }
    }

    private void setClose(boolean close) {
        if (isClose != close) {
            isClose = close;
            invalidate();
            if (null != mListener) {
                mListener.onStateChanged(isClose);
            }
        }
    }
}
