/*
 * A single image URL. It is Serializable like QuestionAttributeModel, so the image list serializes
 * together with it.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 问题中的一张图片
 */
public class ImageModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() {
        return url;
    }
}
