/*
 * Builds a title bar in code from three text views: a centred title, and left and right actions
 * that stay hidden until bound. Binding a view sets its optional icon, text and click listener and
 * shows it. hasBack follows the left view: only the one-argument bindBackAction sets it, and any
 * later bindLeftView or cleanLeftView clears it.
 */
package com.oblelix.android.app.affairs.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.view.util.Util;

/**
 * 通用标题栏：左侧返回/按钮、中间标题、右侧按钮，子视图在代码中创建。
 */
public class CustomSimpleHeader extends RelativeLayout {

    private static final int HEADER_HEIGHT_DP = 48;

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    /**
     * True while the left view is a back action bound by {@link #bindBackAction(Activity)}; the
     * host reads it to know that a panel is open.
     */
    private boolean hasBack;

    public CustomSimpleHeader(Context context) {
        this(context, null);
    }

    public CustomSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Util.dpToPx(getResources(), 12);
        setMinimumHeight(Util.dpToPx(getResources(), HEADER_HEIGHT_DP));
        // A background set in XML takes precedence over the default colour.
        if (null == getBackground()) {
            setBackgroundColor(getResources().getColor(R.color.primary));
        }

        // The title is added first, so the left and right views are drawn over it where a long
        // title runs under them.
        mTvCenter = genTextView(18);
        mTvCenter.setSingleLine(true);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(CENTER_IN_PARENT);
        addView(mTvCenter, center);

        mTvLeft = genTextView(15);
        mTvLeft.setPadding(padding, 0, padding, 0);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        left.addRule(CENTER_VERTICAL);
        addView(mTvLeft, left);

        mTvRight = genTextView(15);
        mTvRight.setPadding(padding, 0, padding, 0);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        right.addRule(CENTER_VERTICAL);
        addView(mTvRight, right);

        // Side views start GONE, so an unbound header shows only its title.
        mTvLeft.setVisibility(GONE);
        mTvRight.setVisibility(GONE);
    }

    private TextView genTextView(int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        // Each text view is at least as tall as the header's minimum height.
        tv.setMinHeight(Util.dpToPx(getResources(), HEADER_HEIGHT_DP));
        return tv;
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    /**
     * 返回键：点击调用 activity.onBackPressed()，使宿主先弹出底部面板。
     */
    public void bindBackAction(final Activity activity) {
        // bindLeftView clears hasBack, so it must run before hasBack is set to true here.
        bindLeftView(0, "返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        hasBack = true;
    }

    /**
     * 页面级返回（调用方传 0）：点击直接关闭页面，不算作打开的面板，isHasBack 保持 false。
     */
    public void bindBackAction(final Activity activity, int type) {
        // Unlike the one-argument form, this calls finish() directly, so the activity's
        // onBackPressed logic does not run.
        bindLeftView(0, "返回", new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void bindLeftView(int drawableRes, CharSequence text, OnClickListener l) {
        bindView(mTvLeft, drawableRes, text, l);
        hasBack = false;
    }

    public void bindRightView(int drawableRes, CharSequence text, OnClickListener l) {
        bindView(mTvRight, drawableRes, text, l);
    }

    private void bindView(TextView tv, int drawableRes, CharSequence text, OnClickListener l) {
        // A drawableRes of 0 gives no icon, which is how the back bindings show text only.
        tv.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        tv.setText(text);
        tv.setOnClickListener(l);
        tv.setVisibility(VISIBLE);
    }

    public boolean isHasBack() {
        return hasBack;
    }

    /**
     * 隐藏左侧视图并清除返回状态。
     */
    public void cleanLeftView() {
        mTvLeft.setOnClickListener(null);
        mTvLeft.setVisibility(GONE);
        hasBack = false;
    }
}
