/*
 * Turns drawer gestures off while the attend-game drawer is open. When the drawer closes it turns
 * them back on and finishes the hosting activity.
 */
package com.sina.sinaraider.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class AttendDrawerListener implements DrawerLayout.DrawerListener {
    final AttendGameFragment fragment;

    AttendDrawerListener(AttendGameFragment fragment) {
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
        // 禁止手势操作
        fragment.drawerLayout.setGestureEnabled(false);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        fragment.drawerLayout.setGestureEnabled(true);
        // With a null activity, only the gestures are turned back on.
        if (fragment.activity!=null) {
            fragment.activity.finish();
        }
    }

}
