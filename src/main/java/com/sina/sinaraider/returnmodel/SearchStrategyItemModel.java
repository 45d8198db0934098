package com.sina.sinaraider.returnmodel;

/**
 * 搜索到的攻略
 */
public class SearchStrategyItemModel extends BaseSearchItemModel {
}
