/*
 * WeChat web-page share to the timeline scene; share still reads the Wechat configuration, so only
 * the scene and type differ.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;

import com.sina.sinagame.sharesdk.ShareCallback;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

/**
 * 分享网页到微信朋友圈，使用微信的app id
 */
public class WechatMomentPlatform extends WechatPlatform {

    public WechatMomentPlatform(Activity from, ShareCallback cb) {
        super(from, cb);
        setType(PlatformType.WechatMoment);
        scene = SendMessageToWX.Req.WXSceneTimeline;
    }
}
