/*
 * Wraps the question hits of a search. resultList has no default, so it is null until loaded.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索到的问题列表
 */
public class SearchQuestionListModel implements Serializable {
    private List<SearchQuestionItemModel> resultList;

    public List<SearchQuestionItemModel> getResultList() {
        return resultList;
    }
}
