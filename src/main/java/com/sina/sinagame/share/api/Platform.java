/*
 * Contract every share platform implements; ShareManager calls share or invite and forwards
 * activity results, and SharePlatform supplies defaults for everything except share.
 */
package com.sina.sinagame.share.api;

import android.content.Intent;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * 分享平台：登录、注销、分享、邀请、好友列表
 */
public interface Platform {
    PlatformType getType();

    void login();

    boolean isLoggedIn();

    void logout();

    void invite(ShareParams params);

    void share(ShareParams params);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void refreshFriends(String account, FriendsRequestListener callback);
}
