/*
 * Converts dp and sp values to pixels using the display metrics, and scales a design size to fit a
 * number of columns across the screen width.
 */
package com.sina.sinaraider.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/sp 与像素换算。
 */
public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 16 dp at density 1.5
        // gives 24.
        return (int) (dpValue * scale + 0.5f);
    }

    public static float sp2px(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 按屏宽缩放设计稿尺寸：一行放 columns 个，减去左右边距 marginLeft/marginRight（dp）与
     * 每两个之间的间距 spacing（dp），宽高按 baseWidth:baseHeight 等比。
     *
     * @return {宽, 高}（像素）
     */
    public static int[] getScaledSize(Context context, int baseWidth, int baseHeight, int columns,
            int spacing, int marginLeft, int marginRight) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // At 1080 px, density 3, three columns, 10 dp margins and 5 dp spacing: 1080-60-30=990, so
        // the width is 330.
        int free = dm.widthPixels - dip2px(context, marginLeft + marginRight)
                - dip2px(context, spacing) * (columns - 1);
        int width = free / columns;
        int height = width * baseHeight / baseWidth;
        return new int[] { width, height };
    }
}
