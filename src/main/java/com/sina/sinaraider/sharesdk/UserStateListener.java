/*
 * Callback interface that receives the user item once that user has been removed.
 */
package com.sina.sinaraider.sharesdk;

/**
 * 用户注销后回调（通过RunningEnvironment的UI监听器注册）
 */
public interface UserStateListener {
    void onUserRemoved(UserItem user);
}
