/*
 * Forwards a statistics event to ActionLogger, passing category as its event and event as its
 * label.
 */
package com.sina.sinaraider.stat;

import android.content.Context;

import com.sina.sinaraider.statistics.ActionLogger;

import java.util.Map;

/**
 * 统计事件（记录到 ActionLogger）。
 */
public class StatisticsUtils {

    public static void onEvent(Context context, String category, String event, Map<String, String> extras) {
        ActionLogger.logEvent(context, category, event, extras);
    }
}
