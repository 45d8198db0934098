/*
 * Advances one page every interval milliseconds through a Runnable posted on the main-thread
 * Handler, optionally wrapping back to the first page. startAutoScroll and stopAutoScroll set the
 * autoScroll flag and post or cancel that task, which reposts itself until removed.
 * dispatchTouchEvent pauses the loop while a finger is down and resumes it on up or cancel. In
 * cycle border mode it also jumps to the opposite end when the user drags past the first or last
 * page.
 */
package com.sina.sinaraider.custom.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {
    /** 滑到两端时不做处理 */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** 滑到两端时循环到另一端 */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    /**
     * Used both before the first step and between steps; a new value takes effect at the next
     * post.
     */
    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean borderAnimation = true;
    /**
     * Only affects manual drags in dispatchTouchEvent; automatic steps use cycle instead.
     */
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean autoScroll;
    /**
     * Set only when a touch paused a running loop, so lifting the finger restarts just what the
     * touch stopped.
     */
    private boolean stoppedByTouch;
    private float downX;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposts after every step, even when scrollOnce did nothing, so the loop ends only
            // through removeCallbacks.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** 自动滚到最后一页后是否回到第一页 */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setSlideBorderMode(int mode) {
        slideBorderMode = mode;
    }

    /** 回到另一端时是否带动画 */
    public void setBorderAnimation(boolean animation) {
        borderAnimation = animation;
    }

    /** 手指按下时暂停轮播，抬起后继续 */
    public void setStopScrollWhenTouch(boolean stop) {
        stopScrollWhenTouch = stop;
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated starts from stacking several loops on the handler.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private int getPageCount() {
        PagerAdapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void scrollOnce() {
        int count = getPageCount();
        // No adapter or a single page leaves nothing to scroll, but the task keeps ticking.
        if (count <= 1) {
            return;
        }
        // With 3 pages: item 0 goes to 1, then 2, then back to 0 only if cycle is on; with cycle
        // off it stays on 2.
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            setCurrentItem(0, borderAnimation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (stopScrollWhenTouch) {
            // Only a running loop is paused, so touching a stopped pager does not start it on
            // release.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        // Recorded on every DOWN so later MOVE events can tell the drag direction.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (action == MotionEvent.ACTION_MOVE && slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
            // 在第一页继续右滑或在最后一页继续左滑时跳到另一端
            int count = getPageCount();
            int current = getCurrentItem();
            float dx = ev.getX() - downX;
            // dx > 0 is a rightward drag. With 4 pages, dragging right on item 0 jumps to item 3;
            // further moves with dx > 0 on item 3 do not jump back.
            if (count > 1 && current == 0 && dx > 0) {
                setCurrentItem(count - 1, borderAnimation);
            } else if (count > 1 && current == count - 1 && dx < 0) {
                setCurrentItem(0, borderAnimation);
            }
        }
        // The event is always passed on, so normal paging still happens after these checks.
        return super.dispatchTouchEvent(ev);
    }
}
