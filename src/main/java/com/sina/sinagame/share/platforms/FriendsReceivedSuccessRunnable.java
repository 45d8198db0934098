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

    FriendsReceivedSuccessRunnable(PlatformManager pm, PlatformType type, String acc, List<Friend> res) {
        manager = pm;
        ptype = type;
        account = acc;
        friends = res;
    }

    public void run() {
        for (FriendsRequestListener l : RunningEnvironment.getInstance().getUIListeners(
                FriendsRequestListener.class)) {
            l.onRequestFriendsList(ptype, account, friends);
        }
    }
}
