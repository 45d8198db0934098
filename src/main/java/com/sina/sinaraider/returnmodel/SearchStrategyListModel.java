/*
 * The guide hits of a search. count is a separate value from resultList and need not equal that
 * list's size.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索到的攻略列表
 */
public class SearchStrategyListModel implements Serializable {
    private int count;
    private List<SearchStrategyItemModel> resultList;

    public int getCount() {
        return count;
    }

    public List<SearchStrategyItemModel> getResultList() {
        return resultList;
    }
}
