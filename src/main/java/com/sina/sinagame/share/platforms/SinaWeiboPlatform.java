/*
 * Shares by sending an ACTION_SEND text Intent to the app in clientPackage; title and images are
 * not sent.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareCallback;

/**
 * 通过微博客户端分享文字与链接（系统分享Intent）
 */
public class SinaWeiboPlatform extends SharePlatform {

    protected String clientPackage = "com.sina.weibo";

    public SinaWeiboPlatform(Activity from, ShareCallback cb) {
        super(from, cb);
        setType(PlatformType.SinaWeibo);
    }

    @Override
    public void share(ShareParams params) {
        LogUtils.d("SHARE", getType() + ".share()");
        String text = params.getText() == null ? "" : params.getText();
        if (params.getWeb_url() != null && !text.contains(params.getWeb_url())) {
            text = text + " " + params.getWeb_url();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(clientPackage);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // Success is reported as soon as the client opens; if no installed app matches,
            // startActivity throws and an error is reported instead.
            getActivity().startActivity(intent);
        } catch (Exception e) {
            reportShare(false);
            return;
        }
        reportShare(true);
    }
}
