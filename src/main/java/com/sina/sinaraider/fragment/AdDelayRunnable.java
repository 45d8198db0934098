package com.sina.sinaraider.fragment;

/**
 * Continues startup with showSplashOrHome once the splash ad's delay has passed.
 */
class AdDelayRunnable implements Runnable {

    final StartupRunnable startupTask;

    AdDelayRunnable(StartupRunnable startupTask) {

        this.startupTask = startupTask;
    }

    @Override
    public void run() {
        startupTask.owner.showSplashOrHome();
    }
}
