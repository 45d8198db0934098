/*
 * No-op base; subclasses override only the events they need. Through ShareManager, onSuccess,
 * onError and onCancel arrive on the UI thread, and onShareSuccess follows onSuccess for codes 5
 * and 7.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.api.Platform;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * 平台与分享面板的回调，默认什么都不做。平台回调的code：1登录 2注销 5分享 6资料 7邀请
 */
public class ShareCallback {
    public void onSuccess(Platform platform, int code) {
    }

    public void onError(Platform platform, int code) {
    }

    public void onCancel(Platform platform, int code) {
    }

    /** 分享面板上选中了平台 */
    public void onShare(PlatformType platform) {
    }

    /** 分享或邀请成功 */
    public void onShareSuccess(PlatformType platform) {
    }

    /** 开始向该平台分享或邀请 */
    public void onPlatformChosen(PlatformType platform) {
    }
}
