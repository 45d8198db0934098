/*
 * One row of the question detail list, holding either the question itself or one of its answers.
 * Unlike most return models it has setters for most fields, so rows can be built or edited in
 * code. bindId has only a getter, so it comes only from loaded data.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.sinaraider.usercredit.QuestionType;

import java.io.Serializable;

/**
 * 问题详情页列表中的一项：问题本身或一条回答
 */
public class QuestionModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String absId;
    /** 回答所属问题的id */
    private String bindId;
    private String abstitle;
    private String content;
    private String author;
    /**
     * A QuestionType value, null until setmType is called.
     */
    private QuestionType mType;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getBindId() {
        return bindId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public QuestionType getmType() {
        return mType;
    }

    public void setmType(QuestionType mType) {
        this.mType = mType;
    }
}
