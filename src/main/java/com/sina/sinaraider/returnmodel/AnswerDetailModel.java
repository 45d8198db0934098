package com.sina.sinaraider.returnmodel;

/**
 * shell: 回答详情（qa 负责），这里只为编译
 */
public class AnswerDetailModel {
}
