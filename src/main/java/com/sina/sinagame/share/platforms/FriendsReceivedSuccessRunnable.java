/*
 * Carries a received friend list for one platform and account; run passes it to every
 * FriendsRequestListener registered with RunningEnvironment at the time it runs.
 */
package com.sina.sinagame.share.platforms;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.api.FriendsRequestListener;
import com.sina.sinagame.share.entity.Friend;

import java.util.List;

/**
 * 在主线程上把新收到的好友告诉界面上的FriendsRequestListener
 */
class FriendsReceivedSuccessRunnable implements Runnable {
    final PlatformManager manager;
    final PlatformType ptype;
    final String account;
    final List<Friend> friends;

    FriendsReceivedSuccessRunnable(PlatformManager manager, PlatformType ptype, String account, List<Friend> friends) {
        this.manager = manager;
        this.ptype = ptype;
        this.account = account;
        // The list is stored by reference and the same object goes to every listener, so a
        // listener that changes it changes what later listeners see.
        this.friends = friends;
    }

    public void run() {
        for (FriendsRequestListener listener : RunningEnvironment.getInstance().getUIListeners(
                FriendsRequestListener.class)) {
            listener.onRequestFriendsList(ptype, account, friends);
        }
    }
}
