/*
 * Opens the attend-game drawer once, on the first global layout after it is registered, removing
 * itself first so that later layouts do not reopen it.
 */
package com.sina.sinaraider.fragment;

import android.view.ViewTreeObserver;

class AttendDrawerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AttendGameFragment fragment;

    AttendDrawerLayoutListener(AttendGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.openDrawer();
    }

}
