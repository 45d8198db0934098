/*
 * Base for share-only platforms: holds the launching Activity, the callback and the type a
 * subclass sets in its constructor, and reports share outcomes with code 5. Login state comes from
 * AccountManager rather than from the platform itself.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;

import com.sina.sinagame.share.api.FriendsRequestListener;
import com.sina.sinagame.share.api.Platform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.sina.sinagame.usercredit.AccountManager;

/**
 * 各分享平台的基类：发起的Activity、回调、类型及其配置。只能分享的平台登录、注销不做任何事，
 * 邀请即分享
 */
public abstract class SharePlatform implements Platform {
    private final Activity activity;
    private final ShareCallback callback;
    /**
     * Null until the subclass constructor calls setType; a later setType, as in
     * TencentWeiboPlatform, replaces it.
     */
    private PlatformType type;

    protected SharePlatform(Activity from, ShareCallback cb) {
        activity = from;
        callback = cb;
    }

    protected void setType(PlatformType type) {
        this.type = type;
    }

    @Override
    public PlatformType getType() {
        return type;
    }

    /** 当前类型的配置行 */
    public PlatformInfo getPlatformInfo() {
        return PlatformManager.getInstance().getPlatformInfo(getType());
    }

    public Activity getActivity() {
        return activity;
    }

    public Platform getPlatform() {
        return this;
    }

    public ShareCallback getCallback() {
        return callback;
    }

    /** 分享(5)的成败告诉回调 */
    protected void reportShare(boolean done) {
        // A null callback makes reporting a no-op.
        if (callback == null) {
            return;
        }
        if (done) {
            callback.onSuccess(this, 5);
        } else {
            callback.onError(this, 5);
        }
    }

    @Override
    public void login() {
    }

    /** 保存有该平台未过期的账号即为已登录 */
    @Override
    public boolean isLoggedIn() {
        // True only when AccountManager has an unexpired account whose protocol equals this type's
        // enum name; a null type always gives false.
        return AccountManager.getInstance().getPlatformAccount(getType()) != null;
    }

    @Override
    public void logout() {
    }

    @Override
    public void invite(ShareParams params) {
        // Invite reuses share, so its result is reported with code 5, not 7.
        share(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void refreshFriends(String account, FriendsRequestListener callback) {
    }
}
