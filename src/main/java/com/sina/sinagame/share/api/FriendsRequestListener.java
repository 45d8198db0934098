/*
 * UI-side receiver of friend-list results; both methods carry the platform type and account so one
 * listener can tell which request each result belongs to.
 */
package com.sina.sinagame.share.api;

import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.List;

/**
 * 平台好友列表的请求结果
 */
public interface FriendsRequestListener {
    void onRequestFriendsList(PlatformType ptype, String account, List<Friend> friends);

    void onRequestFriendsError(PlatformType ptype, String account);
}
