/*
 * Mutable bag of share content read differently by each platform: WechatPlatform uses img as the
 * thumbnail, QZoneShareRunnable uses imgUrl, and the Weibo platforms send only text and web_url.
 * Any field may be null.
 */
package com.sina.sinagame.share.entity;

import android.graphics.Bitmap;

/**
 * 一次分享或邀请的内容：标题、文字、链接、图片
 */
public class ShareParams {
    public String title;
    public String text;
    public String web_url;
    public String imgUrl;
    public Bitmap img;
    public String appname;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAppname() {
        return appname;
    }
}
