/*
 * Lets the owner claim a drag for the strip: setTouchState with TOUCH_STATE_SCROLLING asks all
 * ancestors not to intercept touches, and any other state lets them intercept again.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动的快捷入口条
 */
public class CustomScrollView extends HorizontalScrollView {
    /** 手指在条目上拖动 */
    public static final int TOUCH_STATE_SCROLLING = -1;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0为按下，-1为拖动；拖动时不让外层的纵向滚动抢走手势
     */
    public void setTouchState(int state) {
        if (getParent() != null) {
            // The request goes up the whole parent chain, and ViewGroup clears it at the next
            // ACTION_DOWN, so it has to be set again for each gesture.
            getParent().requestDisallowInterceptTouchEvent(state == TOUCH_STATE_SCROLLING);
        }
    }
}
