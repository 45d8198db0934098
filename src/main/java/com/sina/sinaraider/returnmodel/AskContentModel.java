/*
 * Bundles one piece of question or answer content in the several forms the editor produces. Each
 * form is set independently, so nothing keeps text, editorData and convertedContent consistent
 * with one another.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑器整理出的提问/回答内容：文字、原始HTML、图片路径、上传格式的内容
 */
public class AskContentModel implements Serializable {
    private String text;
    private String rawContent;
    private List<String> editorData;
    private String convertedContent;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRawContent(String rawContent) {
        this.rawContent = rawContent;
    }

    public List<String> getEditorData() {
        return editorData;
    }

    /**
     * Stores the given list reference, so later changes to that list show through here.
     */
    public void setEditorData(List<String> editorData) {
        this.editorData = editorData;
    }

    public String getConvertedContent() {
        return convertedContent;
    }

    public void setConvertedContent(String convertedContent) {
        this.convertedContent = convertedContent;
    }
}
