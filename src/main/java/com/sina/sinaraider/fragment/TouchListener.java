/*
 * On finger down, marks the current scroll position as the base for scroll deltas and clears
 * hasPreviousNews; on finger up, calls the fragment's hook. Returning false lets the view handle
 * the touch as usual.
 */
package com.sina.sinaraider.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
	final RaiderDetailFragment fragment;

	TouchListener(RaiderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			fragment.hook();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.lastScrollY = fragment.currentScrollY;
			fragment.hasPreviousNews = false;
		}
		return false;
	}
}
