package com.sina.sinaraider.returnmodel;

import java.util.ArrayList;

/**
 * 编辑器中组成的问题/回答内容
 */
public class AskContentModel {
    /** 编辑器内容（HTML） */
    private String text;
    /** 纯文本，每张图片一个 [!--IMG_0--] 标记 */
    private String rawContent;
    /** 图片的本地路径，按出现顺序 */
    private ArrayList<String> editorData;
    /** 上传用的内容，第 n 张图片为 &lt;!--IMG_n--&gt; */
    private String convertedContent;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRawContent() {
        return rawContent;
    }

    public void setRawContent(String rawContent) {
        this.rawContent = rawContent;
    }

    public ArrayList<String> getEditorData() {
        return editorData;
    }

    public void setEditorData(ArrayList<String> editorData) {
        this.editorData = editorData;
    }

    public String getConvertedContent() {
        return convertedContent;
    }

    public void setConvertedContent(String convertedContent) {
        this.convertedContent = convertedContent;
    }
}
