/*
 * Lets touch handling of a DrawerLayout be switched off wholly, or only for swiping drawers open.
 * onInterceptTouchEvent and onTouchEvent apply the same test before deferring to DrawerLayout.
 * With swipe disabled, a closed drawer can only be opened from code. With gestures disabled, even
 * an open drawer ignores drags and scrim taps.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

/**
 * 抽屉布局：可以关闭手势操作(打开抽屉后禁止拖动和点击遮罩)和边缘滑动打开
 */
public class CustomDrawerLayout extends DrawerLayout {
    /** 是否响应手势 */
    private boolean gestureEnabled = true;
    /** 是否可以从边缘滑出抽屉 */
    private boolean swipeEnabled = true;
    /** 抽屉内容视图id */
    private int drawerViewId;
    /** 抽屉距屏幕边缘的距离(px) */
    private int drawerMargin;

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    /**
     * 关闭后抽屉只能由代码打开
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setDrawerViewId(int id) {
        drawerViewId = id;
    }

    public void setDrawerMargin(int px) {
        drawerMargin = px;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false keeps DrawerLayout from seeing the gesture; an open drawer with swipe
        // disabled still gets normal handling, so it can be dragged or tapped shut.
        if (!gestureEnabled || (!swipeEnabled && !isAnyDrawerOpen())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!gestureEnabled || (!swipeEnabled && !isAnyDrawerOpen())) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAnyDrawerOpen() {
        // isDrawerVisible is also true while a drawer is only partly dragged out, so a drawer
        // mid-slide counts as open.
        return isDrawerVisible(Gravity.LEFT) || isDrawerVisible(Gravity.RIGHT);
    }
}
