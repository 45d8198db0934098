/*
 * Posted by ReviewCheckListener after its delay; when run, asks MainFragment to request a version
 * update.
 */
package com.sina.sinaraider.fragment;

class VersionUpdateRunnable implements Runnable {

    final ReviewCheckListener listener;

    VersionUpdateRunnable(ReviewCheckListener listener) {

        this.listener = listener;
    }

    @Override
    public void run() {
        // 版本檢查
        listener.owner.requestVersionUpdate();

    }

}
