/*
 * Records the bottom bar's measured height and Y position in the fragment after a layout pass,
 * then unregisters itself so this happens only once.
 */
package com.sina.sinaraider.fragment;

import android.view.ViewTreeObserver;

class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final RaiderDetailFragment fragment;

	LayoutHeightListener(RaiderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		// Height and Y are valid only after layout, which is why this runs from a global layout
		// callback.
		fragment.bottomBarMaxOffset = fragment.bottomBar.getHeight();
		fragment.bottomBarY = fragment.bottomBar.getY();
		fragment.bottomBarStartY = fragment.bottomBarY;
		fragment.bottomBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
