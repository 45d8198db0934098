/*
 * Waits for the article content view's first layout pass, unregisters itself so it fires only
 * once, then calls the fragment's onLayoutReady.
 */
package com.sina.sinaraider.fragment;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ArticleFragment fragment;

	LayoutReadyListener(ArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		fragment.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		fragment.onLayoutReady();
	}
}
