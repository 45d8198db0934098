/*
 * Handles the status check from startAppLogic, scheduling a version update on the UI thread only
 * when the returned model is in review; a null model or a failure does nothing.
 */
package com.sina.sinaraider.fragment;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.returnmodel.CheckStatusModel;

/**
 * 升级检查,版本更新前判断是否审核
 *
 */
class ReviewCheckListener extends MainFragment.StatusListener {

    final MainFragment owner;

    ReviewCheckListener(MainFragment outer) {
        outer.super();

        owner = outer;
    }

    @Override
    public void onStatusChecked(CheckStatusModel model) {

        if (model != null && model.isReview()) {

            Long delayMillis = 1000L;

            // First launch adds 5 s, so 1000 + 5000 = 6000 ms.
            if (getFirstLaunch()) {
                delayMillis += 5000L;
            }

            LogUtils.d("DLF", ">>>delayMillis=" + delayMillis);
            RunningEnvironment.getInstance().runOnUiThreadDelay(
                    new VersionUpdateRunnable(this), delayMillis);
        }
    }
}
