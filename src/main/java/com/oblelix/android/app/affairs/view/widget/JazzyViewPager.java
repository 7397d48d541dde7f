/*
 * A ViewPager subclass that adds only the TransitionEffect names; paging and construction are the
 * plain ViewPager's.
 */
package com.oblelix.android.app.affairs.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 带切换动画的 ViewPager；代码只用到动画种类 {@link TransitionEffect}，页面切换与 ViewPager 相同。
 */
public class JazzyViewPager extends ViewPager {

    /**
     * 页面切换动画种类。
     */
    public enum TransitionEffect {
        /**
         * The constants are names only, and nothing here applies an animation for them.
         */
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal,
        Stack, ZoomIn, ZoomOut, RotateUp, RotateDown, Accordion
    }

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
