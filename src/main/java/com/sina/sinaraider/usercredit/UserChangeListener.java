/*
 * Callback for a user switch or logout, each receiving the affected user id.
 */
package com.sina.sinaraider.usercredit;

/**
 * 当前用户切换或注销后回调，参数为guid（通过RunningEnvironment的UI监听器注册）
 */
public interface UserChangeListener {
    void onUserSwitched(String loginedUserId);

    void onUserLoggedOut(String loggedOutUserId);
}
