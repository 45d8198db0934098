/*
 * Runnable for the up-to-date case: running it only writes a debug line with the local version
 * code under the VersionUpdate tag.
 */
package com.sina.sinaraider.versionupdate;

import com.android.overlay.utils.LogUtils;

/**
 * 已是最新版本：不打扰用户，只记日志
 */
class NoUpdateRunnable implements Runnable {
    final VersionUpdateManager manager;
    final int localVersionCode;

    NoUpdateRunnable(VersionUpdateManager manager, int localVersionCode) {
        this.manager = manager;
        this.localVersionCode = localVersionCode;
    }

    @Override
    public void run() {
        LogUtils.d("VersionUpdate", "already the latest version: " + localVersionCode);
    }
}
