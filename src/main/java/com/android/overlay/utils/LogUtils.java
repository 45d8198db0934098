/*
 * Debug logging wrapper; String.valueOf turns a null message into the text null.
 */
package com.android.overlay.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
