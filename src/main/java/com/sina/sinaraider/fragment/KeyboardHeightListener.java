/*
 * Global layout listener that measures the fragment's root layout once, works out a height in
 * density units and passes it to the rich editor's b method.
 */
package com.sina.sinaraider.fragment;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.sina.sinaraider.util.DensityUtils;

class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RichEditFragment fragment;

    KeyboardHeightListener(RichEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int paramHeight = fragment.rootLayout.getHeight();
        // The height is the root height minus 20dp converted to pixels, divided by density; e.g.
        // 1200px with a 40px offset at density 2.0 gives 580.
        fragment.keyboardHeight = paramHeight - DensityUtils.dip2px(
                fragment.context, 20.0F);
        fragment.keyboardHeight = fragment.keyboardHeight / fragment.density;
        fragment.richEditor.b((int) fragment.keyboardHeight);
        // 只需测量一次，之后移除监听
        if (Build.VERSION.SDK_INT >= 16) {
            fragment.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
