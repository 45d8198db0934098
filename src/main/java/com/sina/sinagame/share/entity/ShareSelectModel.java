/*
 * Plain bean for the share panel's content; OneKeyShare.buildParams copies it into ShareParams
 * with content becoming text and image becoming img, and a null model leaves every ShareParams
 * field but appname null.
 */
package com.sina.sinagame.share.entity;

import android.graphics.Bitmap;

/**
 * 分享面板要分享的内容
 */
public class ShareSelectModel {
    private String title;
    private String content;
    private String imgUrl;
    /**
     * Held as a Bitmap; WechatPlatform uses it as the message thumbnail through ShareParams.img.
     */
    private Bitmap image;
    private String web_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
