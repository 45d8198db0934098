/*
 * Snapshot of a failed friend-list request for one platform and account; run looks up the
 * FriendsRequestListeners registered with RunningEnvironment at that moment and calls
 * onRequestFriendsError on each, so listeners registered after posting still hear it.
 */
package com.sina.sinagame.share.platforms;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.api.FriendsRequestListener;

/**
 * 在主线程上把好友列表请求失败告诉界面上的FriendsRequestListener
 */
class FriendsReceivedFailureRunnable implements Runnable {
    final PlatformManager manager;
    final PlatformType ptype;
    final String account;

    FriendsReceivedFailureRunnable(PlatformManager manager, PlatformType ptype, String account) {
        this.manager = manager;
        this.ptype = ptype;
        this.account = account;
    }

    public void run() {
        for (FriendsRequestListener listener : RunningEnvironment.getInstance().getUIListeners(
                FriendsRequestListener.class)) {
            listener.onRequestFriendsError(ptype, account);
        }
    }
}
