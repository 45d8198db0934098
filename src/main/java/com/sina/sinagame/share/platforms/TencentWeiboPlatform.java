/*
 * Same text share as SinaWeiboPlatform, pointed at a different client app.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;

import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * 通过腾讯微博客户端分享文字与链接
 */
public class TencentWeiboPlatform extends SinaWeiboPlatform {

    public TencentWeiboPlatform(Activity from, ShareCallback cb) {
        super(from, cb);
        setType(PlatformType.TencentWeibo);
        // Set after super, which has already set the inherited package.
        clientPackage = "com.tencent.WBlog";
    }
}
