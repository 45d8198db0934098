package com.sina.sinaraider.returnmodel;

/**
 * 搜索到的问题
 */
public class SearchQuestionItemModel extends BaseSearchItemModel {
}
