/*
 * Concrete no-op base; override onPlatformSelected to run the share yourself.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

/**
 * 分享面板上选中平台时回调，由调用方自己完成分享
 */
public class PlatformSelectListener {
    public void onPlatformSelected(PlatformType platform) {
    }
}
