/*
 * Returns the current screen width and height in pixels, read from the display metrics, as a
 * two-element array.
 */
package com.sina.sinaraider.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸。
 */
public class ScreenUtils {

    /**
     * @return {宽, 高}（像素）
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] { dm.widthPixels, dm.heightPixels };
    }
}
