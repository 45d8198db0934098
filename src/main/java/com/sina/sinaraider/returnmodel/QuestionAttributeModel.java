/*
 * Wraps the image attachments of a question or answer. The list has no default, so it stays null
 * until filled.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 问题/回答的附加内容（图片）
 */
public class QuestionAttributeModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<ImageModel> images;

    public List<ImageModel> getImages() {
        return images;
    }
}
