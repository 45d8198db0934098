/*
 * Logs any uncaught exception under the application's package name as tag, then passes it on to
 * the default handler that was installed when this handler was constructed.
 */
package com.android.overlay;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录后交给系统默认处理
 */
public class ApplicationUncaughtHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public ApplicationUncaughtHandler(Context context) {
        this.context = context;
        // The default is captured in the constructor, so this object must be built before it is
        // installed as the default handler.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(context.getPackageName(), "uncaught exception in " + thread.getName(), ex);
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
