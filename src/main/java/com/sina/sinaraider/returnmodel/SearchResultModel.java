/*
 * The top-level search response. Games sit in a bare list, while guides and questions each come
 * wrapped in their own list model, so reaching those hits takes one more step.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索接口的返回：游戏（要求时）、攻略与问题
 */
public class SearchResultModel implements Serializable {
    private List<BaseSearchItemModel> games;
    private SearchStrategyListModel raiders;
    private SearchQuestionListModel question;

    public List<BaseSearchItemModel> getGames() {
        return games;
    }

    public SearchStrategyListModel getRaiders() {
        return raiders;
    }

    public SearchQuestionListModel getQuestion() {
        return question;
    }
}
