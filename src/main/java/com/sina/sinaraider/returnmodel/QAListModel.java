/*
 * Holds the hot and the newest question lists.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表：热门问答（仅第一页）与最新问答
 */
public class QAListModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<QAModel> hotList;
    private ArrayList<QAModel> newList;

    public List<QAModel> getHotList() {
        return hotList;
    }

    public List<QAModel> getNewList() {
        return newList;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach this model. A null argument throws NullPointerException.
     */
    public void setNewList(List<QAModel> newList) {
        this.newList = new ArrayList<QAModel>(newList);
    }
}
