/*
 * Records statistics events only by writing one debug log line each; nothing else is done with
 * them.
 */
package com.sina.sinaraider.statistics;

import android.content.Context;

import com.android.overlay.utils.LogUtils;

import java.util.Map;

/**
 * 统计事件记录：此版本不接统计 SDK，只写日志。
 */
public class ActionLogger {

    private static final String TAG = "ActionLogger";

    public static void logEvent(Context context, String event, String label, Map<String, String> extras) {
        // Extras are appended only when non-null, so a missing map adds nothing to the line.
        LogUtils.d(TAG, event + " / " + label + (extras != null ? " " + extras : ""));
    }
}
