/*
 * A read-only holder for a question or answer: id, title, content and author, plus nested game
 * info and image attachments. It has no setters or constructor arguments, so its fields can only
 * be filled reflectively, for example during deserialization. Its nested types are Serializable
 * too.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

/**
 * 问题或回答的详情
 */
public class AnswerDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String absId;
    /** 问题标题 */
    private String abstitle;
    private String content;
    private String author;
    private GameInfoModel gameInfo;
    private QuestionAttributeModel attribute;

    public String getAbsId() {
        return absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public GameInfoModel getGameInfo() {
        return gameInfo;
    }

    public QuestionAttributeModel getAttribute() {
        return attribute;
    }
}
