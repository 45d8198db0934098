/*
 * Three list item kinds; EMPTY marks the item shown without a section title.
 */
package com.sina.sinaraider.usercredit;

/**
 * 问题详情页列表项的类型：问题本身（无分组标题）、热门回答、最新回答
 */
public enum QuestionType {
    EMPTY, HOT, NEW
}
