/*
 * On the first global layout, when sizes are measured, stores the detail fragment's title layout
 * height as topBarMaxOffset and its Y position as titleBarY. It then removes itself.
 */
package com.sina.sinaraider.fragment;

import android.view.ViewTreeObserver;

/**
 * topBar的布局监听
 */
class TopBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RaiderDetailFragment fragment;

    TopBarLayoutListener(RaiderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.topBarMaxOffset = fragment.titleLayout.getHeight();
        fragment.titleBarY = fragment.titleLayout.getY();
        // ensure this is got called only once
        fragment.titleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
