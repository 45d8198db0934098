/*
 * A callback fired by AccountInfoManager after it stores a refreshed nickname.
 */
package com.sina.sinaraider.sharesdk;

/**
 * 当前用户资料（昵称）从服务端刷新后回调，参数为guid
 */
public interface OnUserInfoChangedListener {
    void onUserInfoChanged(String guid);
}
