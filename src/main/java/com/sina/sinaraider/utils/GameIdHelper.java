package com.sina.sinaraider.utils;

import android.content.Context;

/**
 * shell: the common area owns this class; only what the version update calls.
 */
public class GameIdHelper {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
