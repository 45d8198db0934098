/*
 * UserManager calls this after a login, passing the previous guid, or null if there was none.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

/**
 * 用户登录后回调（通过RunningEnvironment的UI监听器注册）
 */
public interface UserChangeListener {
    void onUserAdded(String oldGuid, PlatformType platform, UserItem user);
}
