/*
 * Runs MainFragment's startup services and pads the time used up to about one second. Then, if a
 * manager exists and has a splash ad, it adds AdFragment and posts showSplashOrHome after the ad's
 * delay; otherwise it calls showSplashOrHome at once.
 */
package com.sina.sinaraider.fragment;

import android.os.Handler;

import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.constant.AdConstants;

class StartupRunnable implements Runnable {

    final MainFragment owner;

    StartupRunnable(MainFragment outer) {

        owner = outer;
    }

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        owner.startAppLogic();
        owner.isStartupFinished = true;
        // 启动逻辑连同等待共占用约1秒
        long delay = 1000L - (System.currentTimeMillis() - time);
        if (delay < 0) {
            delay = 0;
        }
        try {
            Thread.sleep(delay);
            LogUtils.d("ADLOG", "start fragment sleeptime:" + delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (owner.adManager != null && owner.adManager.hasAd(AdConstants.SPLASH_AD)) {
            owner.showAdFragment();
            long adDelay = AdFragment.DEFAULT_DELAY;
            if (owner.adFragment != null) {
                adDelay = owner.adFragment.getDelay();
            }
            LogUtils.d("ADLOG", "ad fragment sleeptime:" + adDelay * 1000);
            Handler handler = new Handler();
            // The delay is in seconds, so 3 posts after 3000 ms.
            handler.postDelayed(new AdDelayRunnable(this), adDelay * 1000);
        } else {
            owner.showSplashOrHome();
        }
    }

}
