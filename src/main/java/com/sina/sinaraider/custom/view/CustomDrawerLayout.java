package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/** shell: the home area's drawer layout */
public class CustomDrawerLayout extends DrawerLayout {
    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureEnabled(boolean enabled) {
    }

    public void setSwipeEnabled(boolean enabled) {
    }

    public void setDrawerViewId(int id) {
    }

    public void setDrawerMargin(int px) {
    }
}
