package com.sina.sinaraider.returnmodel;

import java.util.List;

/**
 * 搜索到的问题列表
 */
public class SearchQuestionListModel {
    private int count;
    private List<SearchQuestionItemModel> resultList;

    public int getCount() {
        return count;
    }

    public List<SearchQuestionItemModel> getResultList() {
        return resultList;
    }
}
