/*
 * Sends a share callback to the detail fragment, which reports the platform that was used.
 */
package com.sina.sinaraider.fragment;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * 分享的监听类
 */
class FragmentShareListener extends ShareCallback {
    final RaiderDetailFragment fragment;

    FragmentShareListener(RaiderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShare(PlatformType platform) {
        fragment.reportShare(platform);
    }
}
