/*
 * Sends the share as a WeChat web-page message through an IWXAPI created for the configured Wechat
 * app id, with scene choosing the target.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 分享网页给微信好友。微信app id在PlatformManager.onInitialized时注册
 */
public class WechatPlatform extends SharePlatform {

    /**
     * Subclasses overwrite scene in their constructor, before any share.
     */
    protected int scene = SendMessageToWX.Req.WXSceneSession;

    public WechatPlatform(Activity from, ShareCallback cb) {
        super(from, cb);
        setType(PlatformType.Wechat);
    }

    @Override
    public void share(ShareParams params) {
        LogUtils.d("SHARE", getType() + ".share()");
        // Looked up as Wechat whatever getType returns; without that configuration nothing is sent
        // and an error is reported.
        PlatformInfo info = PlatformManager.getInstance().getPlatformInfo(PlatformType.Wechat);
        boolean sent = false;
        if (info != null) {
            WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(params.getWeb_url()));
            msg.title = params.getTitle();
            msg.description = params.getText();
            if (params.img != null) {
                msg.setThumbImage(params.img);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp makes the transaction string distinct for sends made in different
            // milliseconds.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = scene;
            IWXAPI api = WXAPIFactory.createWXAPI(RunningEnvironment.getInstance().getApplicationContext(),
                    info.getAppId(), false);
            // sendReq's boolean is reported directly, so success means the request was handed off,
            // not that the user finished sharing.
            sent = api.sendReq(req);
        }
        reportShare(sent);
    }
}
