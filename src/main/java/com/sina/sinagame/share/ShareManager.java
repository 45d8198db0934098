/*
 * Process-wide entry for sharing and inviting. choose fires onPlatformChosen, asks PlatformManager
 * for a platform wrapped around a ResultRelay, and remembers it as currentPlatform. goToShare or
 * goToInvite then calls share or invite on that platform. Share screens' activity results must be
 * fed back through onActivityResult, which reaches only the platform chosen last.
 */
package com.sina.sinagame.share;

import android.app.Activity;
import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.api.Platform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.onekey.OneKeyShare;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.PlatformSelectListener;
import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * 分享入口：向平台分享、邀请，提供分享面板。平台的结果在主线程上转给调用方的ShareCallback，
 * 分享(5)或邀请(7)成功时另调onShareSuccess
 */
public class ShareManager {
    private static final ShareManager instance = new ShareManager();
    /** 最近一次分享或邀请所用的平台，分享结果经onActivityResult交给它 */
    private Platform currentPlatform;

    public static ShareManager getInstance() {
        return instance;
    }

    /**
     * If PlatformManager returns no platform, nothing is shared and the callback has only had
     * onPlatformChosen.
     */
    public void goToShare(Activity activity, PlatformType type, ShareParams params, ShareCallback callback) {
        Platform platform = choose(activity, type, callback);
        if (platform != null) {
            platform.share(params);
        }
    }

    public void goToInvite(Activity activity, PlatformType type, ShareParams params, ShareCallback callback) {
        Platform platform = choose(activity, type, callback);
        if (platform != null) {
            platform.invite(params);
        }
    }

    /**
     * 攻略页的分享面板；selectListener为null时面板自己分享
     */
    public OneKeyShare getRaiderPageOneKeyShare(Activity activity, PlatformSelectListener selectListener) {
        return new OneKeyShare(selectListener);
    }

    /** 分享页面收到的结果（如QQ分享返回的10103）交给最近使用的平台 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // currentPlatform is overwritten by every choose call, null included, so a result arriving
        // after a newer share or invite goes to the newer platform or is dropped.
        if (currentPlatform != null) {
            currentPlatform.onActivityResult(requestCode, resultCode, data);
        }
    }

    private Platform choose(Activity activity, PlatformType type, ShareCallback callback) {
        if (callback != null) {
            // Fired before the platform lookup, so it happens even when no platform is returned.
            callback.onPlatformChosen(type);
        }
        // The relay keeps type so onShareSuccess can report which platform succeeded.
        currentPlatform = PlatformManager.getInstance().getPlatform(activity, type, new ResultRelay(type, callback));
        return currentPlatform;
    }

    static class ResultRelay extends ShareCallback {
        final PlatformType type;
        final ShareCallback callback;

        ResultRelay(PlatformType type, ShareCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onSuccess(final Platform platform, final int code) {
            post(new Runnable() {
                public void run() {
                    callback.onSuccess(platform, code);
                    // A login success (1) gets only onSuccess; for 5 or 7, onShareSuccess follows
                    // onSuccess inside the same UI-thread task.
                    if (code == 5 || code == 7) {
                        callback.onShareSuccess(type);
                    }
                }
            });
        }

        @Override
        public void onError(final Platform platform, final int code) {
            post(new Runnable() {
                public void run() {
                    callback.onError(platform, code);
                }
            });
        }

        @Override
        public void onCancel(final Platform platform, final int code) {
            post(new Runnable() {
                public void run() {
                    callback.onCancel(platform, code);
                }
            });
        }

        private void post(Runnable r) {
            // With a null callback every result is dropped here, which is why the posted runnables
            // can call callback without their own null check.
            if (callback != null) {
                RunningEnvironment.getInstance().runOnUiThread(r);
            }
        }
    }
}
