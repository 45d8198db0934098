/*
 * Sizes the editor once from the touch panel's laid-out height, then unregisters itself so later
 * layouts leave that height alone.
 */
package com.sina.sinaraider.fragment;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.sina.sinaraider.util.DensityUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AskEditFragment fragment;

    KeyboardLayoutListener(AskEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int height = fragment.touchPanel.getHeight();
        // If 20 dp is 40 px at density 2, a 1000 px panel gives 960 px, and 480 is passed to the
        // editor.
        fragment.editorHeight = height - DensityUtils.dip2px(fragment.activity, (float) 20);
        fragment.editorHeight = fragment.editorHeight / fragment.density;
        fragment.editor.setEditorHeight((int) fragment.editorHeight);
        // removeOnGlobalLayoutListener exists from API 16; older versions use the deprecated name.
        if (Build.VERSION.SDK_INT >= 16) {
            fragment.touchPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            fragment.touchPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
