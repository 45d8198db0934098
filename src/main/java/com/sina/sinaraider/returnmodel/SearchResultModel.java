package com.sina.sinaraider.returnmodel;

/**
 * 搜索结果：攻略与问题
 */
public class SearchResultModel {
    private SearchStrategyListModel raiders;
    private SearchQuestionListModel question;

    public SearchStrategyListModel getRaiders() {
        return raiders;
    }

    public SearchQuestionListModel getQuestion() {
        return question;
    }
}
