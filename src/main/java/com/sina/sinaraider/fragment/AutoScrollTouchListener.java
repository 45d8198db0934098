/*
 * Reports finger state to the fragment's shortcut scroll view. A press resets its touch state to
 * 0, and a drag marks it as scrolling.
 */
package com.sina.sinaraider.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.sina.sinaraider.custom.view.CustomScrollView;

class AutoScrollTouchListener implements View.OnTouchListener
{
	final GameMainPageFragment owner;

	AutoScrollTouchListener(GameMainPageFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        switch (motionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            	owner.shortcutScroll.setTouchState(0);
                break;
            case MotionEvent.ACTION_MOVE:
            	owner.shortcutScroll.setTouchState(CustomScrollView.TOUCH_STATE_SCROLLING);
                break;
        }
        // Returning false leaves the event unconsumed, so the view still receives it for its own
        // scrolling and clicks.
        return false;
    }

}
