package com.sina.sinaraider.fragment;

/**
 * Continues startup with checkAndShowAd once the splash ad's delay has passed.
 */
class AdDelayRunnable implements Runnable {

    final StartupRunnable startupTask;

    AdDelayRunnable(StartupRunnable outer) {

        startupTask = outer;
    }

    @Override
    public void run() {
        startupTask.owner.checkAndShowAd();
    }
}
