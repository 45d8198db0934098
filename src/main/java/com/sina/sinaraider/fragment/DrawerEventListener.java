/*
 * Passes right-drawer open and close events on to the home fragment. Opening turns off the drawer
 * layout's gestures and closing turns them back on; then each event goes to the fragment's
 * DrawerCallback, if there is one.
 */
package com.sina.sinaraider.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 抽屉监听
 */
class DrawerEventListener implements DrawerLayout.DrawerListener {
    final RaiderHomeFragment fragment;

    DrawerEventListener(RaiderHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        fragment.drawerLayout.setGestureEnabled(false);
        // The fragment's onCreate sets drawerListener to its content fragment; this check skips
        // the call when it is null.
        if (fragment.drawerListener != null) {
            fragment.drawerListener.onDrawerOpened();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        fragment.drawerLayout.setGestureEnabled(true);
        if (fragment.drawerListener != null) {
            fragment.drawerListener.onDrawerClosed();
        }
    }
}
