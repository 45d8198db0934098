/*
 * Holds a question's hot and newest answers. Both setters keep the given list reference rather
 * than copying it, so the model shares each list with the caller and a change on either side shows
 * in the other.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 问题的回答列表：热门回答（仅第一页）与最新回答
 */
public class QuestionListModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<QuestionModel> hotList;
    private List<QuestionModel> newList;

    public List<QuestionModel> getHotList() {
        return hotList;
    }

    public void setHotList(List<QuestionModel> hotList) {
        this.hotList = hotList;
    }

    public List<QuestionModel> getNewList() {
        return newList;
    }

    public void setNewList(List<QuestionModel> newList) {
        this.newList = newList;
    }
}
