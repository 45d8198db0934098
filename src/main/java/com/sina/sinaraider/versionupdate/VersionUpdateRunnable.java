/*
 * Carries the version codes and update model to the UI thread. Running it passes them to
 * VersionUpdateManager.handleVersionUpdate along with whatever activity EngineManager reports as
 * current.
 */
package com.sina.sinaraider.versionupdate;

import android.app.Activity;

import com.sina.engine.base.manager.EngineManager;
import com.sina.sinaraider.returnmodel.VersionUpdateModel;

/**
 * 在主线程中，对当前显示的页面弹出更新对话框
 */
class VersionUpdateRunnable implements Runnable {
    final VersionUpdateManager manager;
    final int localVersionCode;
    final int newVersionCode;
    final VersionUpdateModel model;

    VersionUpdateRunnable(VersionUpdateManager manager, int localVersionCode, int newVersionCode,
            VersionUpdateModel model) {
        this.manager = manager;
        this.localVersionCode = localVersionCode;
        this.newVersionCode = newVersionCode;
        this.model = model;
    }

    @Override
    public void run() {
        Activity activity = EngineManager.getInstance().getCurrentActivity();
        // With no current activity there is nothing to show a dialog on, so the update is dropped
        // without any retry.
        if (activity != null) {
            manager.handleVersionUpdate(activity, localVersionCode, newVersionCode, model);
        }
    }
}
